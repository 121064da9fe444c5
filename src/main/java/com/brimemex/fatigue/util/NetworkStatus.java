/*
 * Reports the active network type from ConnectivityManager. getInstance builds a new object on
 * every call, and that object holds only the application context.
 */
package com.brimemex.fatigue.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型，无网络为-1
 */
public class NetworkStatus {

    private final Context context;

    private NetworkStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NetworkStatus getInstance(Context context) {
        return new NetworkStatus(context);
    }

    /** ConnectivityManager.TYPE_*，未连接为-1 */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network and a network that exists but is not connected all
        // end in -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
