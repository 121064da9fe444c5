/*
 * Contract for channel functions the game reaches by name: getFunctionName gives the name and
 * callFunction does the work. The implementations in this package report through the static
 * callBack helper rather than calling listeners themselves.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * A channel function the game calls by name through onesdkCommonCallFunction.
 */
public interface SupportFunction {
    /**
     * If no listeners are passed, Java supplies an empty array, which callBack accepts.
     */
    void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners);

    String getFunctionName();

    /**
     * Only the first listener hears the result; none is fine.
     */
    static void callBack(IOneSDKListener[] listeners, int code, String msg) {
        // As a static interface method, callBack is not inherited, so implementations call it as
        // SupportFunction.callBack.
        if (listeners != null && listeners.length > 0 && listeners[0] != null) {
            listeners[0].onOneSDKListenerCallBack(code, msg);
        }
    }
}
