/*
 * Static lookups of device and app details for request payloads, where failures are logged and
 * become empty strings or cached defaults instead of exceptions. Version name and code are read
 * from the PackageManager once and kept in static fields.
 */
package com.wellevia.component.gcode.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;

import com.wellevia.framework.base.device.DeviceUtils;

import java.util.Locale;

public class DeviceInfo2 {
    private static String cachedVersionName = "";
    /**
     * 1 marks a code not yet read, so an app whose real versionCode is 1 is looked up again on
     * every call.
     */
    private static int cachedVersionCode = 1;

    /**
     * An Exception gives an empty string at once; only a thrown Error falls back to getDeviceUUID,
     * which itself returns empty on any failure.
     */
    public static String getDeviceUuid(Context context) {
        try {
            return DeviceUtils.getDeviceUUID_v2(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } catch (Error e2) {
            try {
                return DeviceUtils.getDeviceUUID(context);
            } catch (Exception e3) {
                e3.printStackTrace();
                return "";
            } catch (Error e22) {
                e22.printStackTrace();
                return "";
            }
        }
    }

    public static String getDeviceType() {
        // Spaces are stripped, e.g. a model of Pixel 7 is returned as Pixel7; getDeviceModel
        // returns the same value.
        return Build.MODEL != null ? Build.MODEL.replaceAll(" ", "") : "unknown";
    }

    public static String getDeviceModel() {
        return Build.MODEL != null ? Build.MODEL.replaceAll(" ", "") : "unknown";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUdid(Context context) {
        try {
            return DeviceUtils.getDfgaUdid(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the same value as getUdid.
     */
    public static String getIdfa(Context context) {
        try {
            return DeviceUtils.getDfgaUdid(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        if (cachedVersionCode == 1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // If the lookup fails, the cache keeps 1 and the next call tries again.
                cachedVersionCode = packageManager.getPackageInfo(context.getPackageName(), 16384).versionCode;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return cachedVersionCode;
    }

    public static String getLanguage() {
        Locale l = Locale.getDefault();
        // Joins language and country with a dash, e.g. en-US; a locale without a country gives
        // en-.
        return l.getLanguage() + "-" + l.getCountry();
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(cachedVersionName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                String versionName = packageManager.getPackageInfo(context.getPackageName(), 16384).versionName;
                // A null versionName is stored as empty, which leaves the cache looking unfilled,
                // so the lookup repeats on the next call.
                if (versionName == null) {
                    cachedVersionName = "";
                } else {
                    cachedVersionName = versionName;
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return cachedVersionName;
    }
}
