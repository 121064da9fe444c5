/*
 * Static facade that forwards every call to PermissionManager or ClipboardPermission and adds no
 * logic of its own.
 */
package com.wellevia.permission.open;

import android.app.Activity;
import android.content.Context;

import com.wellevia.permission.opencore.ClipboardPermission;
import com.wellevia.permission.opencore.PermissionManager;

/**
 * Public entry points of the permission library, over PermissionManager.
 */
public class OnePermissionUtil {

    /**
     * Private, so the class cannot be instantiated.
     */
    private OnePermissionUtil() {
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        return PermissionManager.hasPermission(context, permission);
    }

    /**
     * @return JSON array string of {id, title, desc} for the game, or ""
     */
    public static String getPermissions(Context context, String game) {
        return PermissionManager.getPermissionList(context, game);
    }

    public static void openApplicationSettings(Activity activity) {
        PermissionManager.openAppSettings(activity);
    }

    /**
     * Withdraws the in-app consent to read the clipboard.
     */
    public static void closeClipboardPermission(Context context) {
        // close=true writes false into the stored consent and reloads the cache, so the next
        // clipboard request shows its dialog again.
        ClipboardPermission.refreshState(context, true);
    }

    public static void requestPermission(Activity activity, String permission, OnePermissionListener listener) {
        PermissionManager.requestPermission(activity, permission, listener);
    }

    /**
     * @param tips [title, in-game explanation, text after denial]; empty entries come from the config file
     */
    public static void requestPermission(Activity activity, String permission, String[] tips, OnePermissionListener listener) {
        // tips is passed on unchanged.
        PermissionManager.requestPermissionWithTips(activity, permission, tips, listener);
    }
}
