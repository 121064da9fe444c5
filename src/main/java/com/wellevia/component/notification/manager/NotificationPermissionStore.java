/*
 * Remembers in private shared preferences whether notification permission was rejected, reading
 * false until set. The preferences open when the class loads, so ContextProvider must already have
 * a context by first use.
 */
package com.wellevia.component.notification.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevia.component.download.status.ContextProvider;

public abstract class NotificationPermissionStore {
    private static SharedPreferences prefs = ContextProvider.getContext().getSharedPreferences("preference_app_info", Context.MODE_PRIVATE);

    public static void setNotificationRejected(boolean value) {
        prefs.edit().putBoolean("preference_permission_notification_reject", value).apply();
    }

    public static boolean isNotificationRejected() {
        return prefs.getBoolean("preference_permission_notification_reject", false);
    }
}
