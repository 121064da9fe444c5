// Stand-in for the TapTap SDK device helpers (not served by any registry): reads each value from Android.
package com.taptap.sdk.kit.internal.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceUtils {
    public static int getPackageVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getPackageVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** Width and height in pixels. */
    public static int[] getDeviceSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSType() {
        return "android";
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }

    /** Apps may not read the IMEI since Android 10; the refusal gives null. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getCPUAbi() {
        return Build.SUPPORTED_ABIS.length == 0 ? null : Build.SUPPORTED_ABIS[0];
    }

    public static String getCPUHardware() {
        return Build.HARDWARE;
    }

    public static long getRemainingRomSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getDeviceTotalRom(Context context) {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getRemainingRamSize(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getDeviceTotalRam(Context context) {
        return memoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
