/*
 * Tells whether an activity or context can still be used for UI work.
 */
package com.evdavan.sdk.util;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {

    /** Neither finishing nor destroyed. */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActive(Context context) {
        // Any non-null context that is not an Activity counts as active, and null never does.
        return context instanceof Activity ? isActive((Activity) context) : context != null;
    }
}
