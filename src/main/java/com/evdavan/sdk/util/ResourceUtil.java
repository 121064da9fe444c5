/*
 * Every lookup goes through getId, which searches under the context's package name. The typed
 * helpers only fix the type argument, so an unknown name yields 0 rather than an exception, and
 * callers must handle 0.
 */
package com.evdavan.sdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; an id of 0 means there is none.
 */
public class ResourceUtil {

    public static int getId(Context context, String name, String type) {
        // getIdentifier resolves by name at runtime. An unknown name or type returns 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The string of that name, or "" when there is none. */
    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        // The id 0 is checked first because getString(0) would throw Resources.NotFoundException.
        return id == 0 ? "" : context.getString(id);
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }
}
