/*
 * Keeps one receiver instance and a list of observers shared by all callers. registerReceiver
 * attaches that instance to connectivity broadcasts once. On each broadcast, onReceive reads the
 * active network and tells every observer either its type or a disconnect. Observers may be added
 * before or after registration, but they only hear broadcasts that arrive while the receiver is
 * registered.
 */
package com.sdk.mxsdk.im.core.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity changes and tells the registered observers.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    /**
     * Guarded by the synchronized register and unregister methods, so the receiver is attached at
     * most once.
     */
    private static boolean sRegistered;
    /**
     * Copy-on-write list, so onReceive can iterate while observers are added or removed without
     * ConcurrentModificationException.
     */
    private final List<NetStateChangeObserver> mObservers = new CopyOnWriteArrayList<>();

    public static synchronized void registerReceiver(Context context) {
        if (!sRegistered) {
            context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            sRegistered = true;
        }
    }

    public static synchronized void unRegisterReceiver(Context context) {
        // Does nothing when not registered or given a null context, so repeat calls have no
        // effect.
        if (sRegistered && context != null) {
            context.unregisterReceiver(INSTANCE);
            sRegistered = false;
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and already listed observers are ignored, so each observer is notified at most once
        // per broadcast.
        if (observer != null && !INSTANCE.mObservers.contains(observer)) {
            INSTANCE.mObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        for (NetStateChangeObserver observer : mObservers) {
            // A null manager or null network info counts as disconnected.
            if (info != null && info.isConnected()) {
                observer.onNetConnected(typeOf(info));
            } else {
                observer.onNetDisconnected();
            }
        }
    }

    private static NetworkType typeOf(NetworkInfo info) {
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // Mobile subtypes outside the listed ones, including unknown, map to 3G; for example HSPA
        // gives NETWORK_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.NETWORK_2G;
            default:
                return NetworkType.NETWORK_3G;
        }
    }
}
