/*
 * Finds the running game engine Activity by reflection: findGameActivity tries the Unity player
 * class, then two Unreal GameActivity class names, and reads a static field from the first class
 * that loads. isGameActivity is a separate test on the class name, which KeepAliveManager's
 * lifecycle callbacks use to ignore other Activities.
 */
package com.wellevia.keepalive;

import android.app.Activity;

import com.wellevia.component.notification.utils.NotificationLogger;

import java.lang.reflect.Field;

/**
 * 定位unity/ue4的activity，用来启动前后台服务
 */
public abstract class ActivityLocator {

    private static Activity getActivityField(Class clz) {
        try {
            Field field = clz.getDeclaredField("_activity");
            field.setAccessible(true);
            // The Class object is passed as the receiver; for a static field Field.get ignores it
            // and reads the static value, while an instance field would throw and end in the catch
            // with null.
            return (Activity) field.get(clz);
        } catch (Throwable e) {
            NotificationLogger.error(e.toString());
        }
        return null;
    }

    private static Class loadClass(String className) {
        Class clz = null;
        try {
            // Any failure, such as ClassNotFoundException when that engine isn't in the app, is
            // swallowed so the caller can simply try the next candidate.
            clz = Class.forName(className);
        } catch (Throwable e) {
        }
        return clz;
    }

    public static Activity findGameActivity() {
        // unity
        Class clz = loadClass("com.unity3d.player.UnityPlayer");
        if (clz != null) {
            return getCurrentActivityField(clz);
        }
        // ue4
        clz = loadClass("com.evrivel.ue4.GameActivity");
        if (clz != null) {
            return getActivityField(clz);
        }
        // 新版 ue 引擎
        clz = loadClass("com.evrivel.unreal.GameActivity");
        if (clz != null) {
            return getActivityField(clz);
        }
        // Reached only when none of the three classes loads; a class that loads but whose field
        // read fails returns null earlier without trying the others.
        NotificationLogger.error("Failed to GetContext");

        return null;
    }

    public static boolean isGameActivity(Activity activity) {
        boolean isUE = false;
        if (activity != null) {
            String className = activity.getClass().getName();
            // Case-sensitive substring test on the fully qualified name; "ue" matches anywhere, so
            // any class whose package or name contains those two letters counts as a game
            // Activity.
            if (className.contains("Unity")
                    || className.contains("ue")
                    || className.contains("unreal")) {
                isUE = true;
            }
        }
        return isUE;
    }

    private static Activity getCurrentActivityField(Class clz) {
        try {
            // Unlike getActivityField, setAccessible is not called here, so the read only succeeds
            // if currentActivity is accessible; otherwise the exception is logged and null
            // returned.
            Field field = clz.getDeclaredField("currentActivity");
            return (Activity) field.get(clz);
        } catch (Throwable e) {
            NotificationLogger.error(e.toString());
        }
        return null;
    }
}
