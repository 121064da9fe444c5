/*
 * Tells whether the app for a share platform id is installed by looking up its package. A null
 * context or an id outside the table answers false without any lookup.
 */
package com.brimemex.oneshare.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {

    /**
     * The app of each platform id of ShareAction (0 to 7); an unknown id has none.
     */
    private static final String[] PACKAGES = {
            "com.tencent.mm", "com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq", "com.tencent.mobileqq",
            "tv.danmaku.bili", "com.taptap", "com.brimemex.htassistant"
    };

    public static boolean isInstalled(int platformId, Context context) {
        if (context == null || platformId < 0 || platformId >= PACKAGES.length) {
            return false;
        }
        try {
            // Only presence matters: flags 0 ask for basic info, and NameNotFoundException means
            // the app is not installed.
            context.getPackageManager().getPackageInfo(PACKAGES[platformId], 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
