/*
 * Thin alias that returns the device id from DeviceInfo2.
 */
package com.brimemex.fatigue.util;

import android.content.Context;

public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return DeviceInfo2.getDeviceId(context);
    }
}
