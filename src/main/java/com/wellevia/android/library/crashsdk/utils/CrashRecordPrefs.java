/*
 * Tracks crashes and recovery for each launch in the "CRASHRECOVER" preferences, with keys built
 * from the value stored under last_init_time. markCrashed writes "<time>_crashed". markRecovered
 * writes "<time>_recovered" only when a crashed key already exists for the same time, so
 * isRecovered and getRecoveredTime answer for the latest init time. Every access goes through one
 * cached SharedPreferences held in a static field. last_init_time must be stored through
 * putLongValue before marking, or every key is built from 0.
 */
package com.wellevia.android.library.crashsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class CrashRecordPrefs {
    public static String lastInitTimeKey = "last_init_time";
    public static String recoveredSuffix = "_recovered";
    public static String crashedSuffix = "_crashed";
    public static SharedPreferences prefs;

    public static void putLongValue(Context context, String key, Long value) {
        putValue(context, key, value);
    }

    /**
     * Returns 0 for a missing key, and the marker methods then use that 0 as the time part of
     * their keys.
     */
    public static Long getLongValue(Context context, String key) {
        return getPrefs(context).getLong(key, 0);
    }

    public static Long getLongValue(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Example: if last_init_time holds 1000, this checks whether the key "1000_recovered" exists.
     */
    public static boolean isRecovered(Context context) {
        long value = getLongValue(context, lastInitTimeKey);
        String key = value + recoveredSuffix;
        return hasKey(context, key);
    }

    public static boolean hasKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    /**
     * Also removes last_init_time, so every later key lookup is built from 0.
     */
    public static void clearAll(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.clear().apply();
    }

    /**
     * A value of any other type, or null, matches no branch and writes nothing. Each branch opens
     * its own editor and applies it separately.
     */
    public static void putValue(Context context, String key, Object value) {
        if (value instanceof String) {
            getPrefs(context).edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            getPrefs(context).edit().putInt(key, (int) value).apply();
        } else if (value instanceof Long) {
            getPrefs(context).edit().putLong(key, (long) value).apply();
        } else if (value instanceof Float) {
            getPrefs(context).edit().putFloat(key, (float) value).apply();
        } else if (value instanceof Boolean) {
            getPrefs(context).edit().putBoolean(key, (boolean) value).apply();
        } else if (value instanceof Set) {
            getPrefs(context).edit().putStringSet(key, (Set<String>) value).apply();
        }
    }


    /**
     * Returns 0 when no recovery has been recorded for the latest init time.
     */
    public static Long getRecoveredTime(Context context) {
        Long lastInitTime = getLongValue(context, lastInitTimeKey);
        return getLongValue(context, lastInitTime + recoveredSuffix);
    }


    /**
     * The instance is created from the first Context passed in, and the Context argument of later
     * calls is not used.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("CRASHRECOVER", Context.MODE_PRIVATE);
        }
        return prefs;
    }


    /**
     * The time is in seconds since the epoch, and a second crash with the same init time
     * overwrites the first.
     */
    public static void markCrashed(Context context) {
        Long lastInitTime = getLongValue(context, lastInitTimeKey);
        // 记录该时间戳crash了
        putLongValue(context, lastInitTime + crashedSuffix, System.currentTimeMillis() / 1000);
    }

    /**
     * 若上次初始化的时间戳已crash且尚未标记recovered，则记录当前时间为recovered时间
     */
    public static void markRecovered(Context context) {
        // Only the first recovery is recorded for each init time, so a later call keeps the
        // earlier recovered time.
        Long lastInitTime = getLongValue(context, lastInitTimeKey);
        // 检查该时间戳是否有crash, 且还没recover过
        if (hasKey(context, lastInitTime + crashedSuffix) && !hasKey(context, lastInitTime + recoveredSuffix)) {
            // 记录该时间戳已经recover过了
            putLongValue(context, lastInitTime + recoveredSuffix, System.currentTimeMillis() / 1000);
        }

    }
}
