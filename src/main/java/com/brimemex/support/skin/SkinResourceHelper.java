/*
 * Single shared holder of the current skin's Resources, package and optional name suffix, which
 * loaders set through setSkin and clear through reset. getColor and getDrawable look a name up in
 * the skin first, then fall back to the app's own resource of the plain name. Every skin change
 * asks SkinEngine to recreate the tracked activities so they read their resources again.
 */
package com.brimemex.support.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.brimemex.support.skin.engine.SkinEngine;
import com.brimemex.support.skin.loader.SkinLoader;
import com.brimemex.support.skin.util.SkinDebugSettings;

/**
 * 当前皮肤的资源：按名称先在皮肤中查找，找不到时使用应用自身的资源
 */
public class SkinResourceHelper {

    private static final SkinResourceHelper INSTANCE = new SkinResourceHelper();

    private Resources skinResources;
    private String skinPackage;
    private String skinSuffix;
    private SkinLoader loader;

    public static SkinResourceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param suffix 内置皮肤的资源名后缀，皮肤包为null
     */
    public synchronized void setSkin(Resources resources, String packageName, String suffix, SkinLoader loader) {
        skinResources = resources;
        skinPackage = packageName;
        skinSuffix = suffix;
        this.loader = loader;
        SkinDebugSettings.log("skin set: " + packageName + " " + suffix);
        SkinEngine.getInstance().applySkin();
    }

    /**恢复默认皮肤*/
    public void reset() {
        reset(null);
    }

    /**恢复该加载器的默认皮肤*/
    public synchronized void reset(SkinLoader loader) {
        // The engine is asked to recreate activities only if a skin was active; the loader is
        // stored either way.
        boolean changed = skinResources != null;
        skinResources = null;
        skinPackage = null;
        skinSuffix = null;
        this.loader = loader;
        SkinDebugSettings.log("skin reset");
        if (changed) {
            SkinEngine.getInstance().applySkin();
        }
    }

    public int getColor(Context context, String name) {
        synchronized (this) {
            // The lookup runs under the lock so it reads the fields from a single setSkin
            // together; the fallback uses no skin state and runs outside the lock.
            int id = skinId(name, "color");
            if (id != 0) {
                return skinResources.getColor(id, null);
            }
        }
        // If neither lookup finds the name, the id is 0 and Resources throws NotFoundException.
        return context.getResources().getColor(appId(context, name, "color"), null);
    }

    public Drawable getDrawable(Context context, String name) {
        synchronized (this) {
            int id = skinId(name, "drawable");
            if (id != 0) {
                return skinResources.getDrawable(id, null);
            }
        }
        return context.getResources().getDrawable(appId(context, name, "drawable"), null);
    }

    private int skinId(String name, String type) {
        if (skinResources == null) {
            return 0;
        }
        // With suffix "dark", the name "bg" is looked up as "bg_dark"; getIdentifier returns 0
        // when the name is absent, which sends the caller to the fallback.
        return skinResources.getIdentifier(skinSuffix == null ? name : name + "_" + skinSuffix, type, skinPackage);
    }

    private static int appId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
