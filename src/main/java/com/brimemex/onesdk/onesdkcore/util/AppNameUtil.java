/*
 * Reads the app's label, version name and version code from the package manager. The two version
 * readers share getPackageInfo, which turns any lookup failure into null, so callers get fallbacks
 * instead of exceptions.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppNameUtil {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives an empty string both when the package can't be read and when it has no
        // versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
