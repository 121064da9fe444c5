/*
 * Adapts views to the status bar: pads a title view down by the system status-bar height, and
 * switches the light-status-bar flag that selects dark icons.
 */
package com.evdavan.sdk.util.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    /** Moves the title below the status bar by its height. */
    public static void adjustTitle(View title) {
        // Reads the platform's status_bar_height dimen by name; when it is missing, the top
        // padding becomes 0.
        int id = title.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : title.getResources().getDimensionPixelSize(id);
        // Sets the padding rather than adding to it, so repeated calls do not stack, and any
        // earlier top padding is lost.
        title.setPadding(title.getPaddingLeft(), height, title.getPaddingRight(), title.getPaddingBottom());
    }

    /** Dark status bar icons on a light background, or light ones. */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; other system UI flags already on the decor view
        // are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
