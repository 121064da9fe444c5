/*
 * Creates platform share handlers by reflection and gives each one the config map stored by init,
 * so init must run before createPlatform. When the Tencent SDK class is on the classpath, init
 * also calls its static setIsPermissionGranted(true). If that class or method is missing, the
 * exception is printed and ignored.
 */
package com.brimemex.oneshare.core;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 各个平台的初始化入口
 */
public class PlatformLoader {
    private static Map<String, ConfigEntry> handlers;

    public static <T extends Initializer> T createPlatform(Class<T> cls, Activity activity) {
        T platform = null;
        try {
            // newInstance needs an accessible no-argument constructor on the handler class.
            platform = cls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        assert platform != null;
        platform.init(activity, handlers);
        return platform;
    }

    public static void init(Map<String, ConfigEntry> handlers) {
        PlatformLoader.handlers = handlers;
        try {
            Class<?> TencentClz = Class.forName("com.tencent.tauth.Tencent");
            Method method = TencentClz.getDeclaredMethod("setIsPermissionGranted", boolean.class);
            method.invoke(null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Initializer {
        void init(Activity activity, Map<String, ConfigEntry> handlers);
    }
}
