/*
 * Keeps a list of live activities whose class carries @Skinnable, filled by application lifecycle
 * callbacks that init registers, and applySkin recreates them on the main thread. The list is
 * guarded by the engine's lock, and applySkin works on a copy of it.
 */
package com.brimemex.support.skin.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.support.skin.annotation.Skinnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪标注了@Skinnable的Activity，皮肤变化后重建它们，使其按新皮肤取资源
 */
public class SkinEngine {

    private static final SkinEngine INSTANCE = new SkinEngine();

    private final List<Activity> skinnables = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set once init has registered the callbacks, so repeated init calls register no second set.
     */
    private boolean registered;

    public static SkinEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Without an Application context nothing is registered, so the list stays empty and
        // applySkin does nothing.
        if (registered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (activity.getClass().isAnnotationPresent(Skinnable.class)) {
                            synchronized (SkinEngine.this) {
                                skinnables.add(activity);
                            }
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        synchronized (SkinEngine.this) {
                            // Removing an activity that was never in the list changes nothing, so
                            // every destroy can be handled the same way.
                            skinnables.remove(activity);
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    /**在主线程重建所有换肤Activity*/
    public void applySkin() {
        final List<Activity> activities;
        synchronized (this) {
            // Copied because recreate destroys and creates activities, which removes the old
            // instance from the live list and adds the new one while the loop is running.
            activities = new ArrayList<>(skinnables);
        }
        if (activities.isEmpty()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : activities) {
                    // Activities that began finishing between the copy and this posted run are
                    // skipped.
                    if (!activity.isFinishing()) {
                        activity.recreate();
                    }
                }
            }
        });
    }
}
