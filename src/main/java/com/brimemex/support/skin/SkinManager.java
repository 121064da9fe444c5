/*
 * A process-wide singleton that changes the app skin. It sends load requests to SkinLoader
 * strategies keyed by an int (-1 default, 0 APK), which run on SkinExecutors.EXECUTOR. init must
 * run first: it stores the application context and registers the loaders. Until then the map is
 * empty, so loadSkin and preloadSkin do nothing. Results come back through SkinLoadCallback on the
 * executor's thread, and a failed load resets SkinResourceHelper.
 */
package com.brimemex.support.skin;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brimemex.support.skin.engine.SkinEngine;
import com.brimemex.support.skin.executor.SkinExecutors;
import com.brimemex.support.skin.loader.ApkSkinLoader;
import com.brimemex.support.skin.loader.DefaultSkinLoader;
import com.brimemex.support.skin.loader.SkinLoader;
import com.brimemex.support.skin.util.SkinDebugSettings;

public class SkinManager {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance.
     */
    private static volatile SkinManager instance;

    private final SparseArray<SkinLoader> loaders = new SparseArray<>();

    private Context context;

    private SkinManager() {}

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept; SkinEngine still receives the context that was
        // passed in. A null context throws here.
        this.context = context.getApplicationContext();
        registerLoaders();
        SkinEngine.getInstance().init(context);
    }

    public void setDebugMode(boolean debug){
        SkinDebugSettings.setDebug(debug);
    }

    /**注册加载器*/
    private void registerLoaders() {
        // Calling init again replaces both loaders with new instances.
        loaders.put(-1, new DefaultSkinLoader());
        loaders.put(0, new ApkSkinLoader());
    }

    /**
     * Returns the live array, so changes made by the caller affect which strategies loadSkin
     * finds.
     */
    public SparseArray<SkinLoader> getLoaders() {
        return loaders;
    }

    public Context getContext() {
        return context;
    }

    /**清除皮肤，恢复成默认皮肤*/
    public void clearSkin() {
        // An empty name with the default strategy -1 restores the default skin.
        loadSkin("", -1);
    }

    /**加载皮肤*/
    public void loadSkin(String skinName, int skinLoaderStrategy) {
        loadSkin(skinName, null, skinLoaderStrategy);
    }

    /**加载皮肤*/
    public void loadSkin(final String skinName, final SkinLoadCallback callback,
                         final int skinLoaderStrategy) {
        // An unregistered strategy returns without running the callback, so the caller gets no
        // result.
        final SkinLoader loader = loaders.get(skinLoaderStrategy);
        if (loader == null) {
            return;
        }
        SkinExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String skin = loader.load(context, skinName);
                    // An empty result resets using this loader, while an exception calls the reset
                    // that takes no argument; both report the same failure message.
                    if (TextUtils.isEmpty(skin)) {
                        SkinResourceHelper.getInstance().reset(loader);
                        if (callback != null) {
                            callback.onFailed("皮肤资源获取失败");
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SkinResourceHelper.getInstance().reset();
                    if (callback != null) {
                        callback.onFailed("皮肤资源获取失败");
                    }
                }
            }
        });
    }

    /**预加载皮肤*/
    public void preloadSkin(final String skinName, int skinLoaderStrategy) {
        // Preload errors are only printed; no callback exists to report them.
        final SkinLoader loader = loaders.get(skinLoaderStrategy);
        if (loader == null) {
            return;
        }
        SkinExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loader.preload(context, skinName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface SkinLoadCallback {

        void onSuccess();

        void onFailed(String errorMessage);
    }

}
