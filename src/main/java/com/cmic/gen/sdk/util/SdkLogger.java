/*
 * Static wrapper over android.util.Log that writes error, debug and info messages only after
 * setEnabled(true), because enabled starts out false.
 */
package com.cmic.gen.sdk.util;

import android.util.Log;

//Sdk日志工具类
public class SdkLogger {

    private static boolean enabled;
    private static final SdkLogger instance = new SdkLogger();

    public static void error(String tag, String msg) {
        if (enabled) {
            // Concatenating with "" turns a null msg into the text "null" before Log receives it.
            Log.e("CMCC-SDK:" + tag, "" + msg);
        }
    }

    public static void setEnabled(boolean SetEnabled) {
        enabled = SetEnabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d("CMCC-SDK:" + tag, "" + msg);
        }
    }


    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i("CMCC-SDK:" + tag, "" + msg);
        }
    }
}
