/*
 * A thin wrapper over android.util.Log in which only debug output is gated; info, warning and
 * error always log.
 */
package com.evdavan.sdk.util;

import android.util.Log;

/**
 * The account SDK's log; debug output only while the tag "Evdavan" is loggable at DEBUG.
 */
public class Logger2 {

    public static boolean isDebug() {
        // This is checked on each d call, so enabling the tag takes effect at once. The tag passed
        // to d is not the one that is checked.
        return Log.isLoggable("Evdavan", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
