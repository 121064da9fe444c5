/*
 * Reports whether the device has a connected active network, using ConnectivityManager.
 */
package com.evdavan.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil2 {

    private final Context context;

    private NetworkUtil2(Context context) {
        this.context = context;
    }

    public static NetworkUtil2 getInstance(Context context) {
        // Every call builds a new instance around the given context; nothing is shared between
        // calls.
        return new NetworkUtil2(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
