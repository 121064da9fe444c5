// Stand-in for the TapTap SDK network helpers (not served by any registry): reads the active network from Android.
package com.taptap.sdk.kit.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /** "WIFI", "MOBILE"... or "NONE" when nothing is connected. */
    public static String getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /** The mobile network's subtype ("LTE"...), or the connection type when it has none. */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "NONE";
        }
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.isEmpty() ? info.getTypeName() : subtype;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
