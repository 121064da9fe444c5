/*
 * Stateless helpers that read the context's display metrics and configuration, or that measure and
 * re-lay out views.
 */
package com.evdavan.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes and screen facts.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        // The result is rounded, not truncated: at density 1.5, 3 dp gives 4.5, which becomes 5
        // px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Large and extra-large screens count as tablets. */
    public static boolean isTablet(Activity activity) {
        // The mask isolates the screen-size class, so both the large and extra-large classes pass
        // the comparison.
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Makes the list as tall as all its rows, so it shows them without scrolling. */
    public static void adjustListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is requested without a recycled view and measured unconstrained, so its
            // natural height is what gets summed.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 40 px with a 2 px divider give 120 + 4 = 124.
        height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        // When the list has no layout params yet, only the minimum height carries the total.
        if (listView.getLayoutParams() != null) {
            listView.getLayoutParams().height = height;
        }
        listView.setMinimumHeight(height);
    }

    /** Lays the activity's window out again after a popup has covered it. */
    public static void refreshDisplay(Context context) {
        // A context that is not an Activity has no window to relayout here, so it is skipped.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().requestLayout();
        }
    }
}
