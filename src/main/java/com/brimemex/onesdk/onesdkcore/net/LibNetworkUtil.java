/*
 * Tells which kind of network the device is connected to, using the system ConnectivityManager;
 * getInstance builds a new instance on every call.
 */
package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class LibNetworkUtil {
    private final Context context;

    private LibNetworkUtil(Context context) {
        // Keeps the application context, so an activity passed in is not held by the instance.
        this.context = context.getApplicationContext();
    }

    public static LibNetworkUtil getInstance(Context context) {
        return new LibNetworkUtil(context);
    }

    /**
     * The ConnectivityManager type of the connected network, or -1 when there is none.
     */
    public int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Three cases give -1: no ConnectivityManager, no active network, or one that exists but
        // is not connected.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
