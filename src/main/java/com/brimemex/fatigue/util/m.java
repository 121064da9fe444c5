/*
 * Returns the app version name through DeviceInfo2, which is empty when the lookup fails.
 */
package com.brimemex.fatigue.util;

import android.content.Context;

/**
 * 应用信息
 */
public class m {

    /** 应用版本名 */
    public static String d(Context context) {
        return DeviceInfo2.getAppVersionName(context);
    }
}
