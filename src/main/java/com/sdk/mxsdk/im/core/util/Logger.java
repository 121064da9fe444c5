/*
 * Wraps android.util.Log behind a static debug switch that silences d, v and printMethodInfo,
 * while e always writes.
 */
package com.sdk.mxsdk.im.core.util;

import android.content.Context;
import android.util.Log;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Log of the IM SDK; debug and verbose lines only when debug is on.
 */
public class Logger {
    private static final String TAG = "MXSDK";
    /**
     * Starts false, so only errors are logged until setDebug(true) runs.
     */
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        // Goes through d, so the init line appears only if setDebug(true) ran first.
        d(TAG, "log init " + context.getPackageName());
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printMethodInfo(String tag, Method method, Object[] args, String direction) {
        if (sDebug) {
            // Null args print as "()"; otherwise direction "in", method send and args [1, a] give
            // "in send[1, a]".
            Log.d(tag, direction + " " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
        }
    }
}
