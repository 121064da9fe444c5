/*
 * Resolves drawables and colors by name, either from the app's resources under the context's theme
 * through ResourceUtil, or, for the skin methods, through the SkinResourceHelper singleton.
 */
package com.evdavan.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brimemex.support.skin.SkinResourceHelper;

/**
 * Drawables and colours by resource name, of the app or of the loaded skin.
 */
public class DrawableUtil {

    public static Drawable getDrawable(Context context, String name) {
        // An unknown name gives id 0, and Resources.getDrawable throws NotFoundException for it.
        return getDrawableById(context, ResourceUtil.getDrawableId(context, name));
    }

    public static Drawable getDrawableById(Context context, int id) {
        // The theme is passed so that theme attributes inside the drawable resolve.
        return context.getResources().getDrawable(id, context.getTheme());
    }

    /** A fresh copy, so one view's bounds or state never change another's. */
    public static Drawable getBackgroundDrawable(Context context, String name) {
        return getDrawable(context, name).mutate();
    }

    public static int getColor(Context context, String name) {
        // Uses the same name rules as the drawable lookup; an unknown name likewise throws
        // NotFoundException.
        return context.getResources().getColor(ResourceUtil.getColorId(context, name), context.getTheme());
    }

    /** From the loaded skin when it has one of that name, else the app's own. */
    public static Drawable getSkinDrawable(Context context, String name) {
        return SkinResourceHelper.getInstance().getDrawable(context, name);
    }

    public static int getSkinColor(Context context, String name) {
        return SkinResourceHelper.getInstance().getColor(context, name);
    }
}
