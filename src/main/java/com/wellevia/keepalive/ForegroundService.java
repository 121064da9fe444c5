/*
 * A foreground Service that shows an ongoing notification to keep the process running while the
 * game is in the background, optionally looping a silent sound. KeepAliveManager binds to it,
 * calls startForegroundNow through LocalBinder, and checks the static serviceState (1 after
 * onStartCommand, 0 after onDestroy) before stopping it. Each start path calls
 * startForegroundNotification, which builds the notification from KeepAliveManager's content text
 * and the app label. onStartCommand decides from KeepAliveManager's registered, foregroundStarted
 * and activity-gone state whether to keep running, and below Android 12 onDestroy may bind the
 * service again.
 */
package com.wellevia.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.wellevia.component.download.status.ContextProvider;
import com.wellevia.component.download.status.DownloadFormatter;
import com.wellevia.component.download.status.R;
import com.wellevia.component.notification.LocaleNotification;
import com.wellevia.component.notification.utils.NotificationLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundService extends Service {
    private final LocalBinder binder = new LocalBinder();

    /**
     * 0 means not started or destroyed, 1 means onStartCommand has run; static so
     * KeepAliveManager.stopService2 can read it without a service reference.
     */
    public static AtomicInteger serviceState = new AtomicInteger(0);
    /**
     * The same id that KeepAliveManager.getForegroundId passes to
     * NotificationHelper.cancelNotification, so the ongoing notification can be removed from
     * outside the service.
     */
    public static int foregroundNotificationId = 100000;
    /**
     * Static and set before the channel is created, so creation is attempted at most once per
     * process even if it throws; later retries skip it.
     */
    private static boolean channelCreated = false;
    private MediaPlayer mutePlayer;

    public ForegroundService() {
    }

    public abstract class ServiceBase extends Service {
    }

    /**
     * KeepAliveManager 是否还在正常运行，没有被销毁,如果返回true,service正常运行
     */
    private boolean shouldKeepAlive() {
        try {
            boolean b = !KeepAliveManager.getInstance().isActivityGone();
            NotificationLogger.debug("app running:" + b);
            // Keep alive only if the game Activity still exists, start() has registered the
            // manager and foreground mode was requested; any exception answers true so the service
            // keeps running instead of stopping.
            return b && KeepAliveManager.getInstance().isRegistered() && KeepAliveManager.getInstance().isForegroundStarted();
        } catch (Throwable e) {
            NotificationLogger.debug(e.toString());
            return true;
        }
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource;
            // getString(0) then throws and the method returns null.
            int stringId = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(stringId);
        } catch (Throwable e) {
            NotificationLogger.debug(e.toString());
        }

        return null;
    }

    private void startForegroundNotification() {
        // Retries the whole build-and-startForeground sequence until it succeeds or three attempts
        // have thrown; failures are only logged, so the service can run without a foreground
        // notification.
        int tryTimes = 0;
        while (true) {
            tryTimes++;
            try {
                int sdkInt = Build.VERSION.SDK_INT;

                String CHANNEL_ID = "MyKeepAlive";
                if (channelCreated == false) {
                    channelCreated = true;
                    String CHANNEL_NAME = "MyKeepAlive";
                    //创建通知渠道 NotificationChannel
                    NotificationChannel channel1 = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                    NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(channel1);
                }

                Notification.Builder notificationBuilder = new Notification.Builder(this, CHANNEL_ID);

                Context context = ContextProvider.getContext();
                // 先检查是否有自定义的game_notification_icon
                int iconResource = context.getResources().getIdentifier(
                        "game_notification_icon", // 小图标资源名
                        "drawable", // 小图标资源类型
                        context.getPackageName()  // 包名
                );
                // getIdentifier returns 0 when no drawable named game_notification_icon exists, so
                // the app launcher icon is used instead.
                if (iconResource == 0) {
                    iconResource = DownloadFormatter.getAppIconResId(context);
                }
                // 设置小图标
                notificationBuilder.setSmallIcon(iconResource);

                // 设置notification 的内容
                String downloadingInfo = KeepAliveManager.getInstance().getContentText();
                // With no content text from KeepAliveManager.start, the app name is used for both
                // title and text.
                if (TextUtils.isEmpty(downloadingInfo)) {
                    downloadingInfo = getAppName(this);
                }
                String appName = getAppName(this);
                // 标题为应用名，内容为下载中的提示
                notificationBuilder.setContentTitle(appName);
                notificationBuilder.setContentText(downloadingInfo);

                // 启动回游戏Activity
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    intent.setPackage(null);
                    // FLAG_ACTIVITY_NEW_TASK lets the launcher Activity start from outside an
                    // existing task when the notification is tapped.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Android 12 and later require the mutability flag on a PendingIntent;
                    // immutable since nothing fills in the intent later.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingIntent);
                }
                // setOngoing keeps the user from swiping the notification away while the service
                // is in the foreground.
                notificationBuilder.setWhen(System.currentTimeMillis())
                        .setTicker("KeepAppAlive")
                        .setOngoing(true)
                        .setAutoCancel(true);

                // From API 34 startForeground must name a foreground service type, and it has to
                // match a type declared for the service in the manifest or the call throws and the
                // retry loop runs.
                if (sdkInt >= 34) {
                    // android 14
                    startForeground(foregroundNotificationId, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(foregroundNotificationId, notificationBuilder.build());
                }
                break;
            } catch (Throwable e) {
                NotificationLogger.debug("fail to startForeground:" + e);
                if (tryTimes >= 3) {
                    NotificationLogger.debug("fail to startForeground: tryTimes 3");
                    break;
                }
            }
        }
    }

    /**
     * Creates the looping player once and reuses it; playback starts on a new thread, and the
     * isPlaying checks here and in startMuteSound make a call while already playing do nothing.
     */
    private void playMuteSound() {
        if (!LocaleNotification.isEnableMuteMusic()) {
            NotificationLogger.debug("LocaleNotification.shouldPlayMuteSound() returns false");
            return;
        }
        NotificationLogger.debug("LocaleNotification.shouldPlayMuteSound() returns true");
        // 播放静默音乐
        try {
            if (mutePlayer == null) {
                mutePlayer = MediaPlayer.create(getApplicationContext(), R.raw.mute);
                mutePlayer.setLooping(true);
            }
            if (mutePlayer != null && !mutePlayer.isPlaying()) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startMuteSound();
                    }
                });
                thread.start();
            }

        } catch (Throwable e) {
            NotificationLogger.debug(e.toString());
        }
    }

    /**
     * Called from onDestroy; the player is stopped but the field keeps the same instance.
     */
    private void stopMuteSound() {
        if (mutePlayer != null && mutePlayer.isPlaying()) {
            NotificationLogger.debug("stop play music");
            mutePlayer.stop();
        }
    }

    /**
     * Called by KeepAliveManager through LocalBinder right after it calls startForegroundService,
     * so the service reaches startForeground promptly.
     */
    public void startForegroundNow() {
        startForegroundNotification();
    }

    public void startMuteSound() {
        if (mutePlayer != null && !mutePlayer.isPlaying()) {
            NotificationLogger.debug("start play music");
            mutePlayer.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationLogger.debug("ForegroundService start, sdk version：" + Build.VERSION.SDK_INT);
        // A service launched with startForegroundService must call startForeground within a few
        // seconds, so onCreate posts the notification at once; if the game Activity is already
        // gone it is removed again right after.
        startForegroundNotification();
        if (KeepAliveManager.getInstance().isActivityGone()) {
            NotificationLogger.debug("app is destroyed, stop");
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMuteSound();
        NotificationLogger.debug("KeepAliveManager stop service");
        // Reset before the restart check so stopService2 treats this instance as no longer
        // running.
        serviceState.set(0);
        // Restart only below Android 12, where starting a foreground service from the background
        // is not restricted, and only while the manager is registered, foreground mode is on and
        // the game Activity is stopped but not gone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // 仅在 Android 12 以下自动重启
            if (KeepAliveManager.getInstance().isRegistered() &&
                    KeepAliveManager.getInstance().isForegroundStarted() &&
                    KeepAliveManager.getInstance().isActivityStopped() &&
                    !KeepAliveManager.getInstance().isActivityGone()) {
                NotificationLogger.debug("KeepAliveManager restart service");
                KeepAliveManager.getInstance().bindForegroundService();
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Posted on every start command, which also refreshes the notification text.
        startForegroundNotification();
        serviceState.set(1);
        if (shouldKeepAlive()) {
            playMuteSound();
        } else {
            // Stopping runs on a new thread; stopService2 stops only when serviceState is 1, which
            // was set just above.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    KeepAliveManager.getInstance().stopService2();
                }
            });
            thread.start();
        }
        // START_NOT_STICKY: the system won't recreate the service after killing its process.
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        NotificationLogger.debug("ForegroundService onTimeout");
        stopSelf();
        stopForeground(true);
    }

    /**
     * Hands the live service instance to clients bound in the same process, which is what
     * KeepAliveManager's cast of the IBinder depends on.
     */
    public class LocalBinder extends Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }
}
