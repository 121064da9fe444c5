/*
 * Application for the global-path tests: it resets the SDK's process state, then starts the SDK.
 */
package com.wellevia.one.global;

import android.app.Application;
import android.content.res.AssetManager;

/**
 * A game built for the global path: its package has no "oneConfig" asset, and its Application starts
 * the SDK. Each test runs in a new process (the SDK's process-wide state starts empty).
 */
public class GlobalGame extends Application {
    private AssetManager assets;

    @Override
    public void onCreate() {
        super.onCreate();
        Engine.newProcess();
        OneGlobalSDK.getDefault().onApplicationOnCreate(this);
    }

    @Override
    public AssetManager getAssets() {
        try {
            if (assets == null) {
                assets = AssetManager.class.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return assets;
    }
}
