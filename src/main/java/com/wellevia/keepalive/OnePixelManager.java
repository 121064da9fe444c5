/*
 * Lazily created singleton that owns a screen on/off broadcast receiver and a weak reference to
 * the live OnePixelActivity. KeepAliveManager registers and unregisters the receiver with its game
 * Activity and calls finishOnePixelActivity when leaving foreground mode; OnePixelActivity hands
 * itself in through setActivity.
 */
package com.wellevia.keepalive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.wellevia.component.notification.utils.NotificationLogger;

import java.lang.ref.WeakReference;

/**
 * 实现onePixel的管理类，单例
 */
class OnePixelManager {
    private static OnePixelManager instance;
    private static final Object LOCK = new Object();
    private ScreenReceiver screenReceiver;
    /**
     * Weak so the manager doesn't keep a finished OnePixelActivity in memory; get() returns null
     * once it is collected.
     */
    private WeakReference activityRef;

    public static OnePixelManager getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new OnePixelManager();
                }
            }
        }
        return instance;
    }

    public void registerScreenReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        // KeepAliveManager calls this only from start while not registered, so one receiver is
        // registered per start/unregister cycle.
        screenReceiver = new ScreenReceiver();
        context.registerReceiver(screenReceiver, intentFilter);
    }

    public void finishOnePixelActivity() {
        if (activityRef == null) {
            return;
        }
        synchronized (LOCK) {
            if (activityRef != null) {
                Activity activity = (Activity) activityRef.get();
                if (activity != null) {
                    activity.finish();
                }

                // Cleared after finishing so a repeated call does nothing until setActivity runs
                // again.
                activityRef = null;
            }
        }
    }

    public void startOnePixelActivity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, OnePixelActivity.class);
            context.startActivity(intent);
        } catch (Throwable e) {
            NotificationLogger.debug("failed to startOnePixelActivity " + e);
        }
    }

    public void setActivity(OnePixelActivity activity) {
        synchronized (LOCK) {
            activityRef = new WeakReference(activity);
        }
    }

    public void unregisterScreenReceiver(Context context) {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
        }

    }

}
