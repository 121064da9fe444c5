/*
 * Static lookups of the device and app details placed into requests: ids come from DeviceUtils,
 * model and system from Build, and version data from the package manager.
 */
package com.brimemex.fatigue.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.wellevia.framework.base.device.DeviceUtils;

/**
 * 请求中携带的设备与应用信息
 */
public class DeviceInfo2 {

    /** 设备类型：Android */
    private static final int DEVICE_TYPE_ANDROID = 2;

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceUUID(context);
    }

    public static String getUdid(Context context) {
        return DeviceUtils.getDfgaUdid(context);
    }

    /** Android没有IDFA */
    public static String getIdfa(Context context) {
        return "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSys() {
        // Gives, for example, "Android 13" on a device whose release string is 13.
        return "Android " + Build.VERSION.RELEASE;
    }

    public static int getDeviceType() {
        return DEVICE_TYPE_ANDROID;
    }

    /**
     * Both version getters return a neutral value, an empty name or code 0, when the package
     * lookup fails.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        // Any failure becomes null, so callers fall back instead of throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
