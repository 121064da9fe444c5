/*
 * Posts one plain notification on the "NormalNotification" channel. showNotification first runs
 * createChannel, which also caches the system NotificationManager that postNotification needs,
 * then sets title and text on a lazily built shared builder and posts it. Every post uses the same
 * notification id, so each call replaces the notification already shown. Nothing is posted when
 * the user has turned notifications off for the app.
 */
package com.wellevia.component.notification.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.wellevia.component.download.status.ContextProvider;
import com.wellevia.component.download.status.DownloadFormatter;

public abstract class NotificationHelper {
    private static NotificationManager notificationManager;

    public static Notification.Builder notificationBuilder = null;

    public static void showNotification(String title, String text) {
        createChannel();
        Notification.Builder builder = getBuilder();
        builder.setContentTitle(title);
        builder.setContentText(text);
        postNotification(builder);
    }

    /**
     * getIdentifier returns 0 when no drawable named "game_notification_icon" exists, so the app
     * icon is used instead.
     */
    private static Notification.Builder getBuilder() {
        if (notificationBuilder != null) {
            return notificationBuilder;
        }

        Context context = ContextProvider.getContext();
        // Built once and reused, so each call only overwrites title and text; the channel id must
        // match the one created in createChannel.
        notificationBuilder = new Notification.Builder(context, "NormalNotification");

        int resId = context.getResources().getIdentifier("game_notification_icon", "drawable", context.getPackageName());
        notificationBuilder.setSmallIcon(resId == 0 ? DownloadFormatter.getAppIconResId(ContextProvider.getContext()) : resId);

        return notificationBuilder;
    }

    private static void postNotification(Notification.Builder builder) {
        if (!NotificationTextConfig.isNotificationEnabled(ContextProvider.getContext())) {
            return;
        }
        notificationManager.notify(109876488, builder.build());
    }


    static private void createChannel() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return;
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationChannel notificationChannel = new NotificationChannel("NormalNotification", "Game Notification", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
    }
}
