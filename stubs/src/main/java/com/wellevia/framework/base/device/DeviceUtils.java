// Stand-in for the maker's base framework device ids (not served by any registry): one random id per install,
// made on first use and kept in SharedPreferences; every form of the call answers that id.
package com.wellevia.framework.base.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevia.framework.base.ad.BaseframeworkAccessType;

import java.util.UUID;

public class DeviceUtils {
    private static final String PREFS = "wellevia_framework_device";
    private static final String KEY_UUID = "device_uuid";

    public interface OnGetDeviceUUIDCallback {
        void onResult(String deviceId);
    }

    /** Returns null without a context, since there is nowhere to keep the id. */
    public static synchronized String getDeviceUUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }

    /** Both regions answer the same install id, at once on the calling thread. */
    public static void getDeviceUUID(Context context, BaseframeworkAccessType accessType, OnGetDeviceUUIDCallback callback) {
        String id = getDeviceUUID(context);
        if (callback != null) {
            callback.onResult(id);
        }
    }

    public static String getDeviceUUID_v2(Context context) {
        return getDeviceUUID(context);
    }

    public static String getDfgaUdid(Context context) {
        return getDeviceUUID(context);
    }
}
