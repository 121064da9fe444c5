/*
 * Keeps the in-app clipboard consent in a private SharedPreferences file and mirrors it in the
 * static granted field. isGranted loads the field lazily, refreshState reloads it and can withdraw
 * consent first, and requestPermission answers from the field or shows a confirm or cancel dialog.
 */
package com.wellevia.permission.opencore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.wellevia.permission.open.OnePermissionListener;

/**
 * In-app consent for the pseudo-permission "android.permission.CLIPBOARD", which the system does not
 * know. The answer is stored in SharedPreferences and held in memory until refreshState reads it
 * again.
 */
public abstract class ClipboardPermission {

    private static final String PERMISSION = "android.permission.CLIPBOARD";
    private static final String PREFS_NAME = "wellevia_permission";

    /**
     * Stays null until the first read. It is a Boolean so that "not loaded" differs from "not
     * granted".
     */
    private static Boolean granted;

    /**
     * Both static methods are synchronized on the class, so a lazy load and a reload never
     * interleave on the cached value.
     */
    static synchronized boolean isGranted(Context context) {
        if (granted == null) {
            refreshState(context, false);
        }
        return granted;
    }

    /**
     * Reads the stored consent again; with close it is withdrawn first.
     */
    public static synchronized void refreshState(Context context, boolean close) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (close) {
            preferences.edit().putBoolean(PERMISSION, false).apply();
        }
        // A missing key reads as false, so a fresh install starts without consent.
        granted = preferences.getBoolean(PERMISSION, false);
    }

    /**
     * Answers at once when consent was given before, otherwise asks in a dialog whose title is
     * tips[0] and message tips[1]. Only a confirmation is stored.
     */
    static void requestPermission(final Activity activity, String[] tips, final OnePermissionListener listener) {
        if (isGranted(activity)) {
            answer(listener, true);
            return;
        }
        // Cancel stores nothing, so the dialog appears again on the next request.
        new AlertDialog.Builder(activity)
                .setTitle(tips[0])
                .setMessage(tips[1])
                .setCancelable(false)
                .setPositiveButton(PermissionConfigReader.getConstant(activity, "wellevia_permission_perm_confirm"), (dialog, which) -> {
                    // apply updates the in-memory preferences at once, so the refreshState call
                    // right after it already reads true.
                    activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERMISSION, true).apply();
                    refreshState(activity, false);
                    answer(listener, true);
                })
                .setNegativeButton(PermissionConfigReader.getConstant(activity, "wellevia_permission_perm_cancel"), (dialog, which) -> answer(listener, false))
                .show();
    }

    private static void answer(OnePermissionListener listener, boolean isGranted) {
        // A null listener is allowed, and the result is then dropped.
        if (listener != null) {
            listener.onPermissionResult(PERMISSION, isGranted);
        }
    }
}
