/*
 * An eager singleton that holds one pending listener at a time: setOnRealNameResultListener
 * replaces any earlier one, notifyResult hands over the code and forgets the listener, and
 * getRealNameInfo builds the form's text from a string resource.
 */
package com.evdavan.sdk.manager;

import android.content.Context;

import com.evdavan.sdk.bean.RealNameInfo;
import com.evdavan.sdk.util.ResourceUtil;

/**
 * Carries the outcome of the real-name form (0 done, -1 left) to whoever opened it.
 */
public class RealNameManager {

    /** The activity that hosts real-name screens says whether it is full screen. */
    public interface HostActivity {
        boolean isFullScreen();
    }

    public interface OnRealNameResultListener {
        void onResult(int code);
    }

    private static final RealNameManager INSTANCE = new RealNameManager();

    private OnRealNameResultListener listener;

    public static RealNameManager getInstance() {
        return INSTANCE;
    }

    public void setOnRealNameResultListener(OnRealNameResultListener listener) {
        this.listener = listener;
    }

    /** Reaches the listener once; a second result goes nowhere. */
    public void notifyResult(int code) {
        OnRealNameResultListener current = listener;
        // The field is cleared before the call, so a listener that registers a new one from inside
        // onResult keeps it instead of having it wiped.
        listener = null;
        if (current != null) {
            current.onResult(code);
        }
    }

    public RealNameInfo getRealNameInfo(Context context) {
        return new RealNameInfo(ResourceUtil.getString(context, "lib_real_name_tips"));
    }
}
