/*
 * Gates the chat SDK's debug and info logcat lines behind one static switch, under the tag
 * WMChatSDK.
 */
package com.wellevia.chat.util;

import android.util.Log;

/**
 * Logcat output of the chat SDK, off until switched on. A message is formatted only when
 * arguments are given, so a message passed alone is logged as is, even with a '%' in it.
 */
public final class ChatLogUtils {
    private static final String TAG = "WMChatSDK";
    private static boolean sEnable = false;

    public static boolean isEnable() {
        return sEnable;
    }

    public static void setDebuggable(boolean enable) {
        sEnable = enable;
    }

    public static void debug(String format, Object... params) {
        // The switch is checked before formatting, so disabled logging never builds the string.
        if (sEnable) {
            Log.d(TAG, format(format, params));
        }
    }

    public static void info(String format, Object... params) {
        if (sEnable) {
            Log.i(TAG, format(format, params));
        }
    }

    private static String format(String format, Object... params) {
        // With arguments, "uid=%s" and 42 log "uid=42". A null or empty argument array logs format
        // untouched.
        return params != null && params.length > 0 ? String.format(format, params) : format;
    }
}
