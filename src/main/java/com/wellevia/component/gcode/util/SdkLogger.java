/*
 * Thin wrappers over Android Log at debug and error level, with wp_log_console as the default tag
 * that RequestSigner also uses for errors.
 */
package com.wellevia.component.gcode.util;

import android.util.Log;

public class SdkLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        log("wp_log_console", msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
