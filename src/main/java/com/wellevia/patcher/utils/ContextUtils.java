/*
 * Resolves a Context for code that has none passed in, preferring the process Application and
 * falling back to a running Activity. getApplication reads it through
 * ActivityThread.currentActivityThread by reflection and caches the first non-null result in a
 * static field. getActivity tries three static engine accessors in a fixed order and keeps the
 * first hit only weakly, so a destroyed activity can be collected and looked up again later. Every
 * reflective lookup catches its exceptions and yields null instead.
 */
package com.wellevia.patcher.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ContextUtils {

    /**
     * Set only by a successful lookup; while it is null, each getApplication call retries the
     * reflection.
     */
    private static Application sApplication = null;

    /**
     * Held weakly so the cache does not keep the activity alive; once the referent is cleared,
     * getActivity repeats the whole lookup.
     */
    private static WeakReference<Activity> sActivityWeakReference = null;

    @SuppressLint("PrivateApi")
    public static Activity getActivity() {
        if (sActivityWeakReference != null && sActivityWeakReference.get() != null) {
            return sActivityWeakReference.get();
        }

        // Lookup order is the unreal GameActivity, then the ue4 GameActivity, then
        // UnityPlayer.currentActivity, each tried only when the earlier one returned null. The
        // field is replaced even with an empty reference, so the next call searches again.
        sActivityWeakReference = new WeakReference<>(getUe5Activity());
        if (sActivityWeakReference.get() == null) {
            sActivityWeakReference = new WeakReference<>(getUe4Activity());
            if (sActivityWeakReference.get() == null) {
                sActivityWeakReference = new WeakReference<>(getUnityActivity());
            }
        }

        return sActivityWeakReference.get();
    }

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                // ActivityThread is not public API, hence the reflection and the PrivateApi
                // suppression.
                Class<?> temp = Class.forName("android.app.ActivityThread");

                Method getActivityThreadMethod = temp.getMethod("currentActivityThread", new Class[]{});

                Object activitythread = getActivityThreadMethod.invoke(null, new Object[]{});
                // A null ActivityThread skips the lookup and leaves the cache empty for the next
                // call.
                if (activitythread != null) {
                    Method getApplication = activitythread.getClass().getMethod("getApplication", new Class[]{});
                    sApplication = (Application) getApplication.invoke(activitythread, new Object[]{});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApplication;
    }

    public static Context getContext() {
        // Null only when the application lookup and all three activity lookups fail.
        Context context = getApplication();
        if (context == null) {
            context = getActivity();
        }
        return context;
    }

    @SuppressLint("PrivateApi")
    private static Activity getUe4Activity() {
        Activity activity = null;
        try {
            Class<?> clazz = Class.forName("com.evrivel.ue4.GameActivity");
            // Static no-argument Get, so invoke takes a null receiver; a missing class or method
            // throws, is caught, and gives null.
            Method method = clazz.getMethod("Get", new Class[]{});
            activity = (Activity) method.invoke(null, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    @SuppressLint("PrivateApi")
    private static Activity getUe5Activity() {
        Activity activity = null;
        try {
            Class<?> clazz = Class.forName("com.evrivel.unreal.GameActivity");
            Method method = clazz.getMethod("Get", new Class[]{});
            activity = (Activity) method.invoke(null, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    @SuppressLint("PrivateApi")
    private static Activity getUnityActivity() {
        Activity activity = null;
        try {
            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Field currentActivity = clazz.getField("currentActivity");
            // currentActivity is a static field, so get is passed null.
            activity = (Activity) currentActivity.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }
}
