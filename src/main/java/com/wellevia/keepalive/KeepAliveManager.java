/*
 * Singleton that follows the game Activity's lifecycle and starts or stops ForegroundService
 * around it. start registers the lifecycle callbacks and a screen receiver; when the game Activity
 * stops during a download, startForegroundIfEnabled binds to the service, and the connection
 * callback calls startForegroundService and startForegroundNow, then unbinds. When the game
 * Activity starts again, closeForeground stops the service, finishes the one-pixel Activity and
 * cancels the notification. ForegroundService reads registered, foregroundStarted, activityStopped
 * and isActivityGone to decide whether to keep running or restart itself.
 */
package com.wellevia.keepalive;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.wellevia.component.notification.LocaleNotification;
import com.wellevia.component.notification.bean.DownloadState;
import com.wellevia.component.notification.utils.NotificationLogger;

/**
 * 获取unity/ue4的activity，用来启动前后台服务
 */
public class KeepAliveManager implements Application.ActivityLifecycleCallbacks {

    private static final Object lock = new Object();
    /**
     * Cached by getActivity on first use and only assigned there while null, so a recreated game
     * Activity does not replace it.
     */
    private Activity currentActivity;
    /**
     * volatile so reads from other threads, such as ForegroundService's checks, see the latest
     * value.
     */
    private volatile boolean registered = false;
    private volatile boolean foregroundStarted = false;
    private String contentText;
    private int counter = 0;
    private int unusedFlagA = -1;
    private int unusedFlagB = -1;
    private int unusedFlagC = -1;
    private int unusedFlagD = -1;
    /**
     * Both set only from lifecycle callbacks for Activities that isGameActivity accepts.
     */
    private boolean activityStopped = false;
    private boolean activityDestroyed = false;
    /**
     * Holder idiom: the JVM creates INSTANCE lazily and once, on the first getInstance call.
     */
    private static abstract class InstanceHolder {
        static final KeepAliveManager INSTANCE = new KeepAliveManager();
    }

    /**
     * Registers only once, so later calls neither change contentText nor re-register; needs
     * getActivity() to find the game Activity or the call throws NullPointerException.
     */
    public void start(String txt) {
        if (!registered) {
            contentText = txt;
            registered = true;
            getActivity().getApplication().registerActivityLifecycleCallbacks(this);
            OnePixelManager.getInstance().registerScreenReceiver(getActivity());
        }
        // 是否已经在后台，如果没有，则等activity退出后再启动
        if (isActivityStopped()) {
            startForegroundIfEnabled();
        }
    }

    public void stopService2() {
        try {
            // Stop only when onStartCommand has run; exceptions, such as no game Activity being
            // found, are logged and ignored.
            if (ForegroundService.serviceState.get() == 1) {
                Intent intent = new Intent(getActivity(), ForegroundService.class);
                getActivity().stopService(intent);
            }
        } catch (Throwable e) {
            NotificationLogger.debug(e.toString());
        }
    }

    private void closeForeground() {
        // The service is stopped only if this manager started it, but the notification is
        // cancelled on every call, so it is removed even with foreground mode off.
        if (foregroundStarted) {
            NotificationLogger.debug("close");
            foregroundStarted = false;
            stopService2();
            OnePixelManager.getInstance().finishOnePixelActivity();
        }
        //如果选择关闭，则把通知也cancel掉
        try {
            NotificationHelper.cancelNotification(getForegroundId());
        } catch (Throwable e) {
            NotificationLogger.debug("Cancel Notification " + e);
        }
    }

    public static KeepAliveManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static int getForegroundId() {
        return ForegroundService.foregroundNotificationId;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void startForegroundIfEnabled() {
        if (!LocaleNotification.isEnableForegroundService()) {
            NotificationLogger.debug("LocaleNotification.shouldStartForegroundService() returns false");
            return;
        }
        // Notifications must be enabled for the foreground notification to show; foregroundStarted
        // is set before binding so repeated stop callbacks don't bind twice.
        if (areNotificationsEnabled2() && registered && !foregroundStarted) { // 未进入前台才进入service启动前台，已经前台则无需再重复拉起
            NotificationLogger.debug("open");
            foregroundStarted = true;
            bindForegroundService();
        }
    }

    public Activity getActivity() {
        if (currentActivity == null) {
            currentActivity = ActivityLocator.findGameActivity();
        }
        return currentActivity;
    }

    public String getContentText() {
        return contentText;
    }

    public boolean isActivityStopped() {
        return activityStopped;
    }

    public boolean isActivityGone() {
        // No Activity ever found counts as gone; otherwise both the lifecycle flag and the
        // Activity's own isDestroyed must be true.
        if (currentActivity == null) {
            return true;
        }
        return activityDestroyed && currentActivity.isDestroyed();
    }

    public boolean areNotificationsEnabled2() {
        NotificationManager notificationManager = getNotificationManager();
        return notificationManager.areNotificationsEnabled();
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isForegroundStarted() {
        return foregroundStarted;
    }

    /**
     * Reverse of start; closeForeground runs even when start was never called.
     */
    public void unregister() {
        if (registered) {
            registered = false;
            getActivity().getApplication().unregisterActivityLifecycleCallbacks(this);
            OnePixelManager.getInstance().unregisterScreenReceiver(getActivity());
        }
        closeForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (ActivityLocator.isGameActivity(activity)) {
            // A newly created game Activity clears the destroyed flag that isActivityGone checks.
            this.activityDestroyed = false;
            NotificationLogger.debug("onActivityCreated " + activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            NotificationLogger.debug("onActivityDestroyed " + activity);
            this.activityDestroyed = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            NotificationLogger.debug("onActivityPaused " + activity);
        }
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            // On API 29 and later both this and onActivityStarted run for each start, so
            // closeForeground runs twice; the second call finds foregroundStarted false and only
            // cancels the notification again.
            this.activityStopped = false;
            NotificationLogger.debug("onActivityPostStarted " + activity);
            closeForeground();
        }
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            this.activityStopped = true;
            NotificationLogger.debug("onActivityPostStopped " + activity + "   " + LocaleNotification.getDownloadStates());
            // Foreground mode is only requested while a download is in progress; stopping at other
            // times leaves the service off.
            if (LocaleNotification.getDownloadStates() == DownloadState.DOWNLOADING) {
                startForegroundIfEnabled();
            }
        }
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            NotificationLogger.debug("onActivityPreDestroyed " + activity);
            this.activityDestroyed = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            NotificationLogger.debug("onActivityResumed " + activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (ActivityLocator.isGameActivity(activity)) {
            NotificationLogger.debug("onActivitySaveInstanceState " + activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            this.activityStopped = false;
            NotificationLogger.debug("onActivityStarted " + activity);
            closeForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ActivityLocator.isGameActivity(activity)) {
            this.activityStopped = true;
            NotificationLogger.debug("onActivityStopped " + activity + "   " + LocaleNotification.getDownloadStates());
            if (LocaleNotification.getDownloadStates() == DownloadState.DOWNLOADING) {
                startForegroundIfEnabled();
            }
        }
    }

    /**
     * Binding with BIND_AUTO_CREATE creates the service and runs its onCreate; once connected, the
     * service is started with startForegroundService and promoted directly, then unbound so only
     * its started state keeps it running.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
            NotificationLogger.debug("onBindingDied");
        }

        @Override
        public void onNullBinding(ComponentName name) {
            NotificationLogger.debug("onNullBinding");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 绑定 ForegroundService的服务
            try {
                ForegroundService.LocalBinder binder = (ForegroundService.LocalBinder) service;
                ForegroundService foregroundService = binder.getService();
                Intent intent = new Intent(getActivity(), ForegroundService.class);
                getActivity().startForegroundService(intent);
                // service
                foregroundService.startForegroundNow();
                getActivity().unbindService(this);
            } catch (Throwable e) {
                NotificationLogger.debug("startForeground failed: " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            NotificationLogger.debug("onServiceDisconnected");
        }
    };

    /**
     * If bindService throws, the service is started directly instead, and its onCreate and
     * onStartCommand post the foreground notification.
     */
    public void bindForegroundService() {
        Intent intent = new Intent(getActivity(), ForegroundService.class);
        try {
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            NotificationLogger.debug("bindService failed: " + e.getMessage());
            try {
                getActivity().startForegroundService(intent);
            } catch (Throwable e2) {
                NotificationLogger.debug("startService failed: " + e2.getMessage());
            }
        }
    }
}
