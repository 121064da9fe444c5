/*
 * Static holder of the game activity used across the core; it holds one value at a time, and each
 * setGameActivity replaces it.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.app.Activity;

/**
 * Holds the game activity that initOneSDKAPI registered.
 */
public final class OneSDKContext {
    private static Activity sGameActivity;

    public static Activity getGameActivity() {
        return sGameActivity;
    }

    public static void setGameActivity(Activity activity) {
        sGameActivity = activity;
    }

    /**
     * False until an activity is set, and false again after null is set.
     */
    public static boolean isRegisterActivity() {
        return sGameActivity != null;
    }
}
