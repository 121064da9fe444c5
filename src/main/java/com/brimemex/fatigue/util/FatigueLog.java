/*
 * Thin wrappers over android.util.Log at debug and error level.
 */
package com.brimemex.fatigue.util;

import android.util.Log;

/**
 * 防沉迷模块日志
 */
public class FatigueLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
