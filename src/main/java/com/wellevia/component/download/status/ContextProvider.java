/*
 * Finds a Context without one being passed in. The Application comes from reflection on the
 * platform's ActivityThread, and the current Activity comes from asking game-engine classes in
 * turn. Both results are kept in static fields. The activity is held weakly, so it can be
 * collected, and either value is looked up again only when missing.
 */
package com.wellevia.component.download.status;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 上下文工具
 *
 */
public abstract class ContextProvider {
    private static WeakReference activityRef;
    private static Application application;

    public static Activity getCurrentActivity() {
        // Lookup order is the unreal class, then ue4, then Unity, and the first non-null activity
        // wins. If all three fail, the reference holds null, so the next call searches again.
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference(findUnrealActivity());
            if (activityRef.get() == null) {
                activityRef = new WeakReference(findUe4Activity());
                if (activityRef.get() == null) {
                    activityRef = new WeakReference(findUnityActivity());
                }
            }
        }
        return (Activity) activityRef.get();
    }

    public static Application getApplication() {
        if (application == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getMethod("currentActivityThread");
                // currentActivityThread is static, so it is invoked with a null receiver.
                Object currentActivityThread = method.invoke(null);
                if (null != currentActivityThread) {
                    Method getApplicationMethod = currentActivityThread.getClass().getMethod("getApplication");
                    Object app = getApplicationMethod.invoke(currentActivityThread);
                    // If any reflective step throws, application stays null and the lookup is
                    // retried on the next call.
                    application = (Application) app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    public static Context getContext() {
        Context context = getApplication();
        // The Application is preferred; the activity is used only when the reflective lookup
        // returned null.
        return context == null ? getCurrentActivity() : context;
    }

    private static Activity findUe4Activity() {
        try {
            // Get is called as a static method; a missing class or method is logged and gives
            // null.
            Class clazz = Class.forName("com.evrivel.ue4.GameActivity");
            Method method = clazz.getMethod("Get");
            return (Activity) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Activity findUnrealActivity() {
        try {
            Class clazz = Class.forName("com.evrivel.unreal.GameActivity");
            Method method = clazz.getMethod("Get");
            return (Activity) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Activity findUnityActivity() {
        try {
            Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
            Field field = clazz.getField("currentActivity");
            // currentActivity is a public static field, so it is read with a null instance.
            return (Activity) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
