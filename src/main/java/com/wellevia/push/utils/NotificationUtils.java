/*
 * Tells whether the app may post notifications. A null context or a missing NotificationManager is
 * reported as not allowed.
 */
package com.wellevia.push.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 系统通知权限
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }
}
