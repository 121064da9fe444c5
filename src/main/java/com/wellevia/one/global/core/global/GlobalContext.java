/*
 * Holds one process-wide application Context and a weakly held Activity in a singleton that is
 * created on first use. setContext keeps only the application context, so passing an Activity
 * never keeps that Activity alive through this field. getActivity returns the cached Activity
 * while it is still reachable. Otherwise it looks one up by reflection from engine player classes
 * and caches what it finds, so setActivityRef is optional.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

class GlobalContext {

    private Context context;

    /**
     * Weak so that a destroyed Activity can be garbage-collected; once it is cleared, getActivity
     * falls back to the reflective lookup.
     */
    private WeakReference<Activity> activityRef;


    private GlobalContext() {}

    public Context getContext(){
        return context;
    }

    /**
     * A null argument is ignored, and any context stored earlier stays in place.
     */
    public void setContext(Context context){
        if (context != null){
            this.context = context.getApplicationContext();
        }
    }

    public void setActivityRef(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static GlobalContext getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Tries the static Get() of com.evrivel.ue4 first, then com.evrivel.unreal. Returns null
     * if neither works.
     */
    private static Activity findGameActivity() {
        try {
            Class activityClass = Class.forName("com.evrivel.ue4.GameActivity");
            Method getMethod = activityClass.getMethod("Get");
            return (Activity) getMethod.invoke(null);
        } catch (Exception e) {
            try {
                Class activityClass = Class.forName("com.evrivel.unreal.GameActivity");
                Method getMethod = activityClass.getMethod("Get");
                return (Activity) getMethod.invoke(null);

            } catch (Exception e1) {
                return null;
            }
        }
    }

    /**
     * Reads the static currentActivity field of UnityPlayer. A missing class or field prints a
     * stack trace and yields null; an unset field also yields null.
     */
    private static Activity findUnityActivity() {
        try {
            Class activityClass = Class.forName("com.unity3d.player.UnityPlayer");
            Field activityField = activityClass.getField("currentActivity");
            return (Activity) activityField.get(null);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }


    /**
     * The lookup order is cached reference, then the two GameActivity classes, then UnityPlayer.
     * Only a non-null result replaces the cache.
     */
    public Activity getActivity() {
        // 先尝试从弱引用获取
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }

        // 弱引用中没有，尝试自动查找
        Activity activity = findGameActivity();
        if (activity == null) {
            activity = findUnityActivity();
        }

        // 找到了就缓存
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        }
        return activity;
    }


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once.
     */
    private static class SingletonHolder {
        private static GlobalContext INSTANCE = new GlobalContext();
    }

}
