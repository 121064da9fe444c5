/*
 * Static helper that posts and cancels notifications through the game Activity's
 * NotificationManager on the DownloadProgress channel. buildNotification assembles the shared
 * parts (launch intent, channel, icon, priority, auto-cancel); showNotification and
 * showNotificationWithId post plain text, and showDownloadProgress adds a progress bar and three
 * detail lines filled from NotificationTextConfig templates. The Activity and NotificationManager
 * are looked up once and cached, so each call depends on ActivityLocator finding the game
 * Activity.
 */
package com.wellevia.keepalive;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.wellevia.component.download.status.DownloadFormatter;
import com.wellevia.component.notification.core.NotificationTextConfig;
import com.wellevia.component.notification.utils.NotificationLogger;

import java.util.Locale;

public abstract class NotificationHelper {


    private static Activity activity;
    private static NotificationManager notificationManager;
    /**
     * showNotification increments before posting, so the first automatic id is 100001, one above
     * ForegroundService's fixed 100000.
     */
    private static int notificationId = 100000;
    // android 12以前也需要创建NotificationChannel
    private static boolean channelCreated = false;
    private static int smallIconRes = 0;
    /**
     * Valid only when red, green and blue each lie in 0..255; the -1 defaults fail that test, so
     * no color is set.
     */
    private static int ledColor = -1;
    private static int ledBlue = -1;
    private static int ledGreen = -1;
    private static int ledRed = -1;

    private static Notification.Builder buildNotification(String title, String content) {
        PendingIntent contentIntent;
        Intent notificationIntent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());

        // In Android 31+, the PendingIntent contructor includes a flag for specifying mutable/immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, 0);
        }

        String CHANNEL_ID = "DownloadProgress";
        // Created once per process; its id differs from ForegroundService's, so the two channels
        // are separate.
        if (channelCreated == false) {
            channelCreated = true;
            String CHANNEL_NAME = "Download";
            //创建通知渠道 NotificationChannel
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(channel);
        }

        Notification.Builder builder = new Notification.Builder(getActivity(), CHANNEL_ID);

        builder.setContentTitle(title);
        // Null or empty content leaves the text unset, showing only the title.
        if (content != null && !content.equals("")) {
            builder.setContentText(content);
        }
        builder.setContentIntent(contentIntent);

        // Cached only when found; a 0 result is looked up again on the next build.
        if (smallIconRes == 0) {
            smallIconRes = ResourceLookup.getResourceId(getActivity(), "game_notification_icon", "drawable", getActivity().getPackageName());
        }

        int smallIcon = smallIconRes;
        // Fallback order: game_notification_icon drawable, then the application icon, then mipmap
        // app_icon, then mipmap ic_launcher.
        if (smallIcon == 0) {
            // if "game_notification_icon" is not defined, we use the application icon
            try {
                smallIcon = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), 0).icon;
            } catch (Throwable e) {
                // Not likely it will be here
                e.printStackTrace();
            }
        }
        if (smallIcon == 0) {
            // in case the application was not compiled with icon defined
            smallIcon = ResourceLookup.getResourceId(getActivity(), "app_icon", "mipmap", getActivity().getPackageName());
        }
        if (smallIcon == 0) {
            smallIcon = ResourceLookup.getResourceId(getActivity(), "ic_launcher", "mipmap", getActivity().getPackageName());
        }
        if (smallIcon == 0) {
            // not likely it will be here
            NotificationLogger.debug("tmpNotificationSmallIcon icon is 0");
        }
        builder.setSmallIcon(smallIcon);

        if (hasValidLedColors()) {
            builder.setColor(ledColor);
        }

        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);

        return builder;
    }

    private static Activity getActivity() {
        if (activity == null) {
            activity = ActivityLocator.findGameActivity();
        }
        return activity;
    }

    public static int showNotification(String text, String content) {
        // continuously increase index for new notification
        notificationId++;

        // When the incremented id reaches Integer.MAX_VALUE it is reset, and that call posts with
        // id 100000.
        if (notificationId == Integer.MAX_VALUE)
            notificationId = 100000;

        return showNotificationWithId(notificationId, text, content);
    }

    /**
     * Posting with an id already in use replaces that notification.
     */
    public static int showNotificationWithId(int index, String text, String content) {
        if (content != null)
            NotificationLogger.debug("notification: title=" + text + " text=" + content + " id=" + index);
        else
            NotificationLogger.debug("notification: title=" + text + " id=" + index);
        Notification notification = buildNotification(text, content).build();

        getNotificationManager().notify(index, notification);
        return index;
    }
    public static int showDownloadProgress(int index, long totalSize, double percentage, long bytesPerSecond){
        String title = NotificationTextConfig.getTextInfo().getProgress().getTitle();
        String text = NotificationTextConfig.getTextInfo().getProgress().getPercentage();
        // Locale.US keeps a dot for parseDouble; 0.4567 gives "45.67%", while 0.5 gives "50.0%"
        // because the parsed double prints one trailing zero.
        String downloadingProgress = text.replace("${percentage}",
                Double.parseDouble(String.format(Locale.US, "%.2f", percentage * 100)) + "%");

        Notification.Builder builder = buildNotification(title, downloadingProgress);
        // 设置更新进度
        builder.setProgress(100, (int)(percentage*100), false);

        String bytesPerSecondStr = DownloadFormatter.formatSize(bytesPerSecond);
        // 计算预计还需要多长时间下载
        long needTime = (long) ((1-percentage) * totalSize / bytesPerSecond);
        String needTimeStr =DownloadFormatter.formatDuration(needTime);
        // 根据百分比计算已下载的大小
        long downloadedSize = (long) (totalSize * percentage);

        String downloadedSizeStr = DownloadFormatter.formatSize(downloadedSize);
        String totalSizeStr = DownloadFormatter.formatSize(totalSize);

        String attachText = NotificationTextConfig.getTextInfo().getProgress().getDetail();
        // 分割之后得到text[0]{current/total},text[1]{speed},text[2]{time}
        String[] texts = attachText.split("(?<=\\})");

        String tmpText = texts[0].replace("${current/total}", downloadedSizeStr + "/" + totalSizeStr);
        builder.setStyle(new Notification.InboxStyle().addLine(tmpText)
                .addLine(texts[1].replace("${speed}", bytesPerSecondStr +"/s"))
                .addLine(texts[2].replace("${time}", needTimeStr)));
        // Later updates to the same id don't sound or vibrate again.
        builder.setOnlyAlertOnce(true);

        Notification notification = builder.build();
        getNotificationManager().notify(index, notification);
        return index;
    }


    public static void cancelNotification(int index) {
        getNotificationManager().cancel(index);
    }

    public static boolean hasValidLedColors() {
        return ledRed >= 0 && ledRed <= 255 && ledGreen >= 0 && ledGreen <= 255 && ledBlue >= 0 && ledBlue <= 255;
    }

    private static NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

}
