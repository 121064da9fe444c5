/*
 * Supplies two random identifiers: a device ID, cached in memory and saved in private shared
 * preferences so it outlives the process, and a group ID kept only in memory for the process
 * lifetime. Newly generated IDs are 32 hex characters, made from a UUID with its dashes removed.
 */
package com.wellevia.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UnifyUtil {
    private static final String SP_NAME = "WP_COMMON_UNIFY";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";
    private static volatile String mDeviceID = null;
    private static volatile String mGroupID = null;

    /**
     * Lookup order is the memory cache, then the stored value, then a new ID. Without a context or
     * preferences, the new ID is cached but never stored.
     */
    public synchronized static String getDeviceID(Context context) {
        if (!isNull(mDeviceID))
            return mDeviceID;
        if (context == null) {
            mDeviceID = UUID.randomUUID().toString().replace("-", "");
            return mDeviceID;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            mDeviceID = UUID.randomUUID().toString().replace("-", "");
            return mDeviceID;
        }

        mDeviceID = sp.getString(KEY_DEVICE_ID, null);
        if (!isNull(mDeviceID)) {
            return mDeviceID;
        }

        mDeviceID = UUID.randomUUID().toString().replace("-", "");
        // commit() writes synchronously, so the ID is saved before it is returned.
        sp.edit().putString(KEY_DEVICE_ID, mDeviceID).commit();

        return mDeviceID;
    }

    /**
     * Double-checked locking on the volatile field creates only one group ID, even when threads
     * race.
     */
    public static String getGroupID() {
        if (mGroupID == null) {
            synchronized (UnifyUtil.class) {
                if (mGroupID == null) {
                    mGroupID = UUID.randomUUID().toString().replace("-", "");
                }
            }
        }
        return mGroupID;
    }

    /**
     * Empty strings and the literal "null" in any case count as absent, so a stored value like
     * that is replaced.
     */
    private static boolean isNull(String string) {
        return string == null || string.isEmpty() || "null".equalsIgnoreCase(string);
    }
}
