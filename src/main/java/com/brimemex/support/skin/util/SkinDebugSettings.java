/*
 * log writes only while setDebug(true) is in effect; logging is off until then.
 */
package com.brimemex.support.skin.util;

import android.util.Log;

/**
 * 换肤调试开关，打开后输出日志
 */
public class SkinDebugSettings {

    private static final String TAG = "SkinSupport";

    /**
     * volatile, so a setDebug on one thread is seen by log on other threads.
     */
    private static volatile boolean debug;

    public static void setDebug(boolean debug) {
        SkinDebugSettings.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
