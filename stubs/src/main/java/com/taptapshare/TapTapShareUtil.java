/*
 * Stand-in for TapTap's share SDK checks (com.taptapshare); the SDK is not served by a registry. The TapTap app is
 * com.taptap; it supports sharing when it takes an ACTION_SEND.
 */
package com.taptapshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public class TapTapShareUtil {
    static final String TAPTAP = "com.taptap";

    public static boolean checkTapTapInstall(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(TAPTAP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkTapTapSupportShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(TAPTAP).setType("image/*");
        return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
