/*
 * Shows download notifications: a one-off start or stop message on one channel, and a progress
 * notification on a low-importance channel that is updated as the download runs. The three public
 * send methods drive it, and each first ensures the notification manager, progress channel and
 * shared progress builder exist, created lazily from ContextProvider's context. Progress updates
 * rewrite the shared builder's title and text and repost it under a fixed id. Stopping cancels
 * that id before posting the end message. Exceptions are caught and logged.
 */
package com.wellevia.component.download.status;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wellevia.component.notification.core.NotificationTextConfig;

public class DownloadStatusHelper {
    private static NotificationManager notificationManager;
    /**
     * Shared by every progress post; it starts with the initializing text and is later overwritten
     * by sendUpdateProgressAction.
     */
    private static Notification.Builder progressBuilder;
    private static NotificationChannel statusChannel;
    /**
     * A main-thread handler, created on the first start, that runs the permission request.
     */
    private static Handler handler;

    private static void ensureNotificationManager() {
        // The progress channel and builder are created only alongside the manager, on the first
        // call that finds a context.
        if (notificationManager == null) {
            Context context = ContextProvider.getContext();
            if (context == null) {
                return;
            }
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ensureProgressChannel(context);
        }
    }

    private static void ensureProgressChannel(Context context) {
        if (progressBuilder == null) {
            String channelId = "DownloadProgress";
            String channelName = context.getString(R.string.wellevia_component_download_status_channel_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            progressBuilder = new Notification.Builder(context, channelId);
            // The channel is registered under "DownloadProgress", the same id the builder was
            // given, so progress posts land on it.
            notificationManager.createNotificationChannel(channel);

            String title = context.getString(R.string.wellevia_component_download_status_title);
            String text = context.getString(R.string.wellevia_component_download_status_initializing);
            progressBuilder.setContentTitle(title).setContentText(text);

            int appIconId = DownloadFormatter.getAppIconResId(context);
            progressBuilder.setSmallIcon(appIconId);
        }
    }

    private static void showStartStopNotification(boolean willStart) {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return;
        }
        // The start/stop channel is created on first use and reused. Both messages share id
        // 109876488, so an end message replaces a start message.
        if (statusChannel == null) {
            String channelId = "DownloadStartOrStop";
            String channelName = context.getString(R.string.wellevia_component_download_status_channel_name);
            statusChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(statusChannel);
        }
        Notification.Builder builder = new Notification.Builder(context, "DownloadStartOrStop");
        if (willStart) {
            builder.setContentTitle(context.getString(R.string.wellevia_component_download_status_start));
        } else {
            builder.setContentTitle(context.getString(R.string.wellevia_component_download_status_end));
        }
        builder.setSmallIcon(DownloadFormatter.getAppIconResId(context));
        notificationManager.notify(109876488, builder.build());
    }

    private static void showProgressNotification() {
        Context context = ContextProvider.getContext();
        if (context == null) {
            return;
        }
        // When NotificationTextConfig reports notifications as disabled, nothing is posted.
        boolean isNotificationEnabled = NotificationTextConfig.isNotificationEnabled(context);
        Log.d("DownloadStatusHelper", "isNotificationEnabled " + isNotificationEnabled);
        if (!isNotificationEnabled) {
            return;
        }
        if (notificationManager != null && isNotificationEnabled) {
            // Id 109876487 is the progress slot that sendStopDownloadAction cancels.
            notificationManager.notify(109876487, progressBuilder.build());
        }
    }

    public static void sendStartDownloadAction() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The activity is captured on the calling thread, while the permission request itself
            // runs later on the main thread.
            final Activity currentActivity = ContextProvider.getCurrentActivity();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentActivity != null) {
                        if (!NotificationTextConfig.isNotificationEnabled(currentActivity)) {
                            NotificationPermissionHelper.requestNotificationPermission(currentActivity);
                        }
                    }
                }
            });

            Log.d("DownloadStatusHelper", "sendStartDownloadAction:" + System.currentTimeMillis());
            // The manager and channels are set up before the start notice and the first progress
            // post use them.
            ensureNotificationManager();
            showStartStopNotification(true);
            showProgressNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendStopDownloadAction() {
        try {
            Log.d("DownloadStatusHelper", "sendStopDownloadAction:" + System.currentTimeMillis());
            ensureNotificationManager();
            // Removes the progress notification before the end message is posted.
            notificationManager.cancel(109876487);
            showStartStopNotification(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendUpdateProgressAction(long totalBytes, double progress, long speed) {
        try {
            Log.d("DownloadStatusHelper", "sendUpdateProgressAction:" + System.currentTimeMillis());
            Context context = ContextProvider.getContext();
            if (context == null) {
                return;
            }
            ensureNotificationManager();
            // Remaining seconds are the unfinished bytes divided by speed. 1,000,000 total at
            // progress 0.4 and speed 10,000 gives 60, shown as 00:01:00.
            String remainingTime = DownloadFormatter.formatDuration((long) (totalBytes * (1 - progress) / speed));
            // Progress is taken as a fraction. With the numbers above, the title reads
            // 390.6K/976.6K.
            String download = DownloadFormatter.formatSize((long) (totalBytes * progress));
            String total = DownloadFormatter.formatSize(totalBytes);
            progressBuilder.setContentTitle(context.getString(R.string.wellevia_component_download_status_downloading_title, download + "/" + total));

            String speedString = DownloadFormatter.formatSize(speed);
            progressBuilder.setContentText(context.getString(R.string.wellevia_component_download_status_downloading_content, speedString, remainingTime));
            showProgressNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
