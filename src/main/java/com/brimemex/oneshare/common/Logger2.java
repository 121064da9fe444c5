/*
 * Static wrappers over android.util.Log: the methods without a tag argument log under the fixed
 * tag, and log writes at debug level under the caller's tag.
 */
package com.brimemex.oneshare.common;

import android.util.Log;

/**
 * 分享模块日志
 */
public class Logger2 {
    private static final String TAG = "OneShare";

    public static void init() {
        Log.i(TAG, "logger ready");
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Same as error: both write at error level under the fixed tag.
     */
    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
