/*
 * Logs notification messages at debug or error level under one tag, only while
 * OneDebugUtil.isDebug() is true; otherwise messages are dropped.
 */
package com.wellevia.component.notification.utils;

import android.util.Log;

import com.wellevia.debugsdk.OneDebugUtil;

public abstract class NotificationLogger {
    public static void debug(String msg) {
        if (isDebugEnabled()) {
            Log.d("WpNotificationLog", msg);
        }
    }

    private static boolean isDebugEnabled() {
        return OneDebugUtil.isDebug();
    }

    public static void error(String msg) {
        if (isDebugEnabled()) {
            Log.e("WpNotificationLog", msg);
        }
    }
}
