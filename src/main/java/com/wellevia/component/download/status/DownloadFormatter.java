/*
 * Helpers for the download notification: they return the app's icon resource id and format
 * durations and byte sizes.
 */
package com.wellevia.component.download.status;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.text.DecimalFormat;

public abstract class DownloadFormatter {
    public static int getAppIconResId(Context context) {
        int iconId = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure leaves the id at 0.
            iconId = packageInfo.applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconId;
    }

    public static String formatDuration(long time) {
        // Splits seconds into zero-padded hours, minutes and seconds. 3725 gives 01:02:05, and
        // hours are not capped, so 360000 gives 100:00:00.
        long ss = time % 60;
        String rss = ss < 10 ? ("0" + ss) : String.valueOf(ss);
        time = time / 60;
        long mm = time % 60;
        String mms = mm < 10 ? ("0" + mm) : String.valueOf(mm);
        time = time / 60;
        long HH = time;
        String HHs = HH < 10 ? ("0" + HH) : String.valueOf(HH);
        return HHs + ":" + mms + ":" + rss;
    }

    public static String formatSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "K", "M", "G", "T"};
        // The unit index is the floor of the base-1024 exponent. 1536 gives index 1 and value 1.5,
        // printed "1.5K" in an English locale, while 1000 stays at index 0.
        int index = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat format = new DecimalFormat("#,##0.#");
        double value = size / Math.pow(1024, index);
        return format.format(value) + units[index];
    }
}
