/*
 * Reports device state as display strings or raw numbers: free and total external storage, this
 * process's PSS, total and available device RAM, and battery percentage. Storage figures come from
 * StatFs on the external storage root, as block size times block count. Memory figures come from
 * ActivityManager. Text values go through MessageUtils2.formatString, so the decimal separator is
 * always ".". The storage methods fall back to "-1" or 0 when external storage is not mounted.
 */
package com.wellevia.android.library.crashsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SystemInfo {

    /**
     * 可用存储空间
     */
    public static String getExternalFreeSpace() {
        String spaceStr = "-1";
        //是否有外部存储
        boolean isExternal = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isExternal) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // Both factors are converted to double before multiplying, so the product cannot
            // overflow a long. Dividing by 1024³ gives binary gigabytes. For example, 4096-byte
            // blocks times 2,621,440 available blocks is 10,737,418,240 bytes, shown as "10.00 G".
            double space = (double) blockSize * (double) availableBlocks;
            spaceStr = MessageUtils2.formatString("%.2f G", space / (1024.0 * 1024.0 * 1024.0));
        }
        return spaceStr;
    }

    /**
     * Returns 0 rather than -1 when storage is not mounted, so an unmounted volume looks the same
     * as a full one.
     */
    public static double getExternalFreeBytes() {
        boolean isExternal = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isExternal) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            double space = (double) blockSize * (double) availableBlocks;
            return space;
        }
        return 0d;
    }


    /**
     * 全部存储空间
     */
    public static String getExternalTotalSpace() {
        String spaceStr = "-1";
        boolean isExternal = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isExternal) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSizeLong();
            // Counts all blocks on the volume instead of only the available ones.
            long totalBlocks = stat.getBlockCountLong();
            double space = (double) blockSize * (double) totalBlocks;
            spaceStr = MessageUtils2.formatString("%.2f G", space / (1024.0 * 1024.0 * 1024.0));
        }
        return spaceStr;
    }

    public static double getExternalTotalBytes() {
        boolean isExternal = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isExternal) {
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            double space = (double) blockSize * (double) totalBlocks;
            return space;
        }
        return 0d;
    }


    /**
     * 计算进程使用的物理内存
     */
    public static String getProcessMemoryText(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The array holds one entry for this process, and getTotalPss is in kilobytes. For
        // example, 2,097,152 kB exceeds 1024×1024 and is shown as "2.00 G", while 51,200 kB is
        // shown as "50.00 M".
        final Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{
                android.os.Process.myPid()
        });
        // Stays "" if the system returns no entry.
        String des = "";
        if (memInfo.length > 0) {
            if (memInfo[0].getTotalPss() > 1024 * 1024) {
                des = MessageUtils2.formatString("%.2f G", memInfo[0].getTotalPss() / (1024 * 1024f));
            } else {
                des = MessageUtils2.formatString("%.2f M", memInfo[0].getTotalPss() / 1024f);
            }
        }
        return des;
    }

    public static String getTotalMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // totalMem is in bytes, and float division keeps the fraction of a gigabyte.
        return MessageUtils2.formatString("%.2f G", Float.valueOf(mi.totalMem / (1024.0f * 1024.0f * 1024.0f)));
    }

    /**
     * 得到手机当前剩余电量
     */
    public static String getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is the remaining charge as a whole percentage, so a value of 85
        // becomes "85%".
        int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return batteryLevel + "%";
    }

    public static String getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes and is converted the same way as totalMem.
        return MessageUtils2.formatString("%.2f G", Float.valueOf(mi.availMem / (1024.0f * 1024.0f * 1024.0f)));
    }


}
