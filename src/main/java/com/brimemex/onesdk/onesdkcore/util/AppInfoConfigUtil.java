/*
 * Reads an app id and key from the private preferences file named in PREFS.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * An app id and key kept in the app's preferences, which init takes over the game's own pair.
 */
public final class AppInfoConfigUtil {
    private static final String PREFS = "onesdk_app_info";

    public static int getAppIdFromPrefs(Context context) {
        // Gives 0 when no id was stored; appKey falls back to an empty string in the same way.
        return prefs(context).getInt("appId", 0);
    }

    public static String getAppKeyFromPrefs(Context context) {
        return prefs(context).getString("appKey", "");
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
