/*
 * Keeps one process-wide result listener and hands each dispatched result to it on the main
 * thread, whatever thread calls dispatchResult.
 */
package com.wellevia.push.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushLogger {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ResultListener callback = null;

    public static void d(String msg) {

    }

    public static void setCallback(ResultListener callback) {
        PushLogger.callback = callback;
    }

    public static void dispatchResult(final Context context, final int errorCode, final String errorMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so one set after posting still
                // gets the result; with none set, the result is dropped.
                if (callback != null) {
                    callback.onResult(context, errorCode, errorMsg);
                }
            }
        });
    }

    public interface ResultListener {
        void onResult(Context context, int errorCode, String errorMsg);
    }
}
