/*
 * Gates every log call on one static debug flag. setDebug can set the flag either way, but
 * checkDebugFile can only turn it on. Messages go through String.valueOf, so a null message logs
 * as "null".
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * OneSDK's log: written only while debug is on.
 */
public final class LogUtil {
    private static final String TAG = "OneSDK";
    /**
     * A file of this name in the external storage root turns debug on at initOneSDKAPI.
     */
    private static final String DEBUG_FILE = "onesdk_debug";
    private static boolean sDebug;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void checkDebugFile() {
        try {
            // Any exception is logged as a warning even while debug is off, and leaves the flag
            // unchanged.
            if (new File(Environment.getExternalStorageDirectory(), DEBUG_FILE).exists()) {
                sDebug = true;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    public static void logGameUsedMethod(String method) {
        // Logged under the OneSDK tag, so it appears only while debug is on.
        d(TAG, "game calls " + method);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
