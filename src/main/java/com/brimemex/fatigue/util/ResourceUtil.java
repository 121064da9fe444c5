/*
 * Looks up resource ids by name and type in the app's own package, plus two small display helpers.
 */
package com.brimemex.fatigue.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.WindowManager;

/**
 * 按名称查找资源
 */
public class ResourceUtil {

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /** 标题字体 */
    public static Typeface getTypeface(Context context) {
        // Ignores the context and always returns the bold default typeface.
        return Typeface.DEFAULT_BOLD;
    }

    /** 窗口是否允许内容延伸到短边刘海区域 */
    public static boolean isCutoutModeEdges(Activity activity) {
        // A null activity counts as false.
        return activity != null && activity.getWindow().getAttributes().layoutInDisplayCutoutMode
                == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    private static int getIdentifier(Context context, String name, String type) {
        // The platform returns 0 when no resource of that name and type exists, so callers must
        // check for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
