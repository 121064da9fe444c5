/*
 * Returns the width of the activity's display metrics in pixels, not dp.
 */
package com.wellevia.activity.utils;

import android.app.Activity;

public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
