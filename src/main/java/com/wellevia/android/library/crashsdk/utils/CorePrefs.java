/*
 * Stores a process start time and an integer version value in the private "CRASHCORE" preferences
 * file. Each getter reads the key that its setter writes, and returns 0 when nothing has been
 * stored yet.
 */
package com.wellevia.android.library.crashsdk.utils;

import android.content.Context;

public class CorePrefs {
    public static final String PREFS_NAME = "CRASHCORE";

    public interface CorePrefKeys {
        String PROCESS_START_TIME_KEY = "PROCESS_STARTTIME";
        String VERSION_NAME_KEY = "VERSION_NAME";
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void setProcessStartTime(Context context, long time) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(CorePrefKeys.PROCESS_START_TIME_KEY, time).apply();
    }

    /**
     * 0 also serves as the "never set" value, so a stored 0 cannot be told apart from an absent
     * one.
     */
    public static long getProcessStartTime(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(CorePrefKeys.PROCESS_START_TIME_KEY, 0);
    }

    public static void setVersionName(Context context, int versionName) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(CorePrefKeys.VERSION_NAME_KEY, versionName).apply();
    }

    public static int getVersionName(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(CorePrefKeys.VERSION_NAME_KEY, 0);
    }
}
