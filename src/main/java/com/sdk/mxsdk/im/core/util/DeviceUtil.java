/*
 * Builds a JSON string of the device id, brand, model, Android release and package name.
 */
package com.sdk.mxsdk.im.core.util;

import android.content.Context;
import android.os.Build;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device description sent to the core at init.
 */
public class DeviceUtil {
    public static String getDeviceInfo(Context context, String deviceId) {
        JSONObject info = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null deviceId leaves deviceId
            // out instead of failing.
            info.put("deviceId", deviceId);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", "Android " + getSystemVersion());
            info.put("package", context.getPackageName());
        } catch (JSONException e) {
            Logger.e("DeviceUtil", e.toString());
        }
        return info.toString();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
