/*
 * Package-private singleton that stores the application context and finds the host game's current
 * Activity. getCurActivity prefers the activity given to setCurActivity while it is still alive.
 * Otherwise it asks engine classes by reflection and caches what it finds. The activity is held
 * weakly, so the cache does not keep a finished Activity in memory.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

class GlobalCache {
    private Context context;
    private WeakReference<Activity> curActivity;

    private GlobalCache() {

    }

    public static GlobalCache getDefault() {
        return Holder.cache;
    }

    /**
     * Tries a static no-argument Get() on one class name, then on a second. A failure in both
     * returns null.
     */
    private static Activity getUEActivity() {
        Activity activity = null;
        try {
            Class<?> cls = Class.forName("com.evrivel.ue4.GameActivity");
            Method method = cls.getMethod("Get");
            activity = (Activity) method.invoke(null);
        } catch (Exception e) {
            try {
                Class<?> cls = Class.forName("com.evrivel.unreal.GameActivity");
                Method method = cls.getMethod("Get");
                activity = (Activity) method.invoke(null);
            } catch (Exception e1) {
            }
        }
        return activity;
    }

    /**
     * Reads a public static currentActivity field; on failure it prints the stack trace and
     * returns null.
     */
    private static Activity getUnityActivity() {
        Activity activity = null;
        try {
            Class<?> cls = Class.forName("com.unity3d.player.UnityPlayer");
            Field field = cls.getField("currentActivity");
            activity = (Activity) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public Activity getCurActivity() {
        // A cleared reference, or one built from a null activity, falls through to the reflective
        // lookups.
        if (curActivity != null && curActivity.get() != null) return curActivity.get();
        Activity activity = getUEActivity();
        if (activity == null)
            activity = getUnityActivity();
        if (activity != null)
            curActivity = new WeakReference<>(activity);
        return activity;
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void setCurActivity(Activity curActivity) {
        this.curActivity = new WeakReference<>(curActivity);
    }

    private static class Holder {
        private static GlobalCache cache = new GlobalCache();
    }
}
