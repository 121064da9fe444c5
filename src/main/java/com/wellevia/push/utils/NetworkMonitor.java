/*
 * Reports whether the device has a connected active network, through one shared instance that
 * holds no state. A missing ConnectivityManager and having no active network both count as
 * offline.
 */
package com.wellevia.push.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用
 */
public class NetworkMonitor {

    private static final NetworkMonitor instance = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
