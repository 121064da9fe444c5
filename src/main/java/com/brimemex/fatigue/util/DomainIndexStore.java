/*
 * Persists the chosen ace domain index in a private preferences file.
 */
package com.brimemex.fatigue.util;

import android.content.Context;

/**
 * 记住当前使用的ace域名序号
 */
public class DomainIndexStore {

    private static final String PREFS = "fatigue_domain";
    private static final String KEY_ACE_INDEX = "ace_domain_index";

    /**
     * Returns 0 until an index has been saved.
     */
    public static int getAceDomainIndex(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_ACE_INDEX, 0);
    }

    public static void saveAceDomainIndex(Context context, int index) {
        // apply updates memory at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_ACE_INDEX, index).apply();
    }
}
