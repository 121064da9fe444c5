/*
 * Writes the SDK's Android log lines under one tag. Two volatile switches, which any thread may
 * flip, gate the output. Every level checks logEnable, and debug output also needs debugEnabled.
 * init turns debugEnabled on for a debuggable app but never turns it off, so init should run
 * before relying on that default.
 */
package com.wellevia.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Arrays;

/**
 * 推送 SDK 的日志：setLogEnable 控制全部输出，debug 级别另需 setDebugEnabled（或可调试的应用）
 */
public class Log2 {
    private static final String TAG = "PushSDK";
    private static volatile boolean logEnable = true;
    private static volatile boolean debugEnabled = false;

    public static void init(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debugEnabled = true;
        }
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String msg) {
        if (logEnable && debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void debugWithArgs(String msg, Object[] args) {
        // The argument list is built into the string before debug checks the switches.
        debug(msg + " " + Arrays.toString(args));
    }

    public static void info(String msg, Object... args) {
        if (logEnable) {
            // Arguments are appended as a bracketed list only when some were given, e.g. info("x",
            // 1, 2) logs "x [1, 2]" while info("x") logs "x".
            Log.i(TAG, args.length == 0 ? msg : msg + " " + Arrays.toString(args));
        }
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void logFormat(String format, Object... args) {
        if (logEnable) {
            Log.i(TAG, String.format(format, args));
        }
    }

    public static void warn(String msg) {
        if (logEnable) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (logEnable) {
            // String.valueOf turns a null message into the text "null".
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
