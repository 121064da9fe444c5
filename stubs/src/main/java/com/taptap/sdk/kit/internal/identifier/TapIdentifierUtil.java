// Stand-in for the TapTap SDK identifiers (not served by any registry): an install id kept in the app's
// preferences, the Android id, a device id derived from it, and the signed-in player's open id (no TapTap sign-in
// is in this bundle, so none).
package com.taptap.sdk.kit.internal.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.taptap.sdk.kit.internal.TapTapKit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TapIdentifierUtil {
    public static String getInstallUUID() {
        SharedPreferences prefs = TapTapKit.context.getSharedPreferences("tap_identifier", Context.MODE_PRIVATE);
        String id = prefs.getString("install_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_uuid", id).apply();
        }
        return id;
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getUniqueDeviceId(Context context) {
        String androidId = getAndroidID(context);
        String seed = androidId == null ? getInstallUUID() : androidId + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getOpenId() {
        return null;
    }
}
