/*
 * Mirrors Android Activity callbacks. Each takes the same arguments as the Activity method plus an
 * ICompleteCallback for when OneSDK has finished with the event. OneSDKChannelBase has matching
 * hooks that take the same callbacks.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * The activity lifecycle calls the game forwards to OneSDK.
 */
public interface IOneSDKLifecycleAPI extends IProguard {
    void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback callback);

    void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback callback);

    void onConfigurationChanged(Configuration newConfig, IOneSDKAPICallback.ICompleteCallback callback);

    void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * Deprecated form without the Bundle; the other onCreate takes savedInstanceState as
     * Activity.onCreate does.
     */
    @Deprecated
    void onCreate(IOneSDKAPICallback.ICompleteCallback callback);

    void onDestroy(IOneSDKAPICallback.ICompleteCallback callback);

    void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * Unlike the other methods, this returns a boolean and takes an IExitCallback, so a key press
     * can be reported as consumed and the exit view handled.
     */
    boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback callback);

    void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback callback);

    void onPause(IOneSDKAPICallback.ICompleteCallback callback);

    void onRelease(IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * The three permission arguments are the ones Activity.onRequestPermissionsResult receives,
     * passed through with the callback.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback callback);

    void onRestart(IOneSDKAPICallback.ICompleteCallback callback);

    void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback);

    void onResume(IOneSDKAPICallback.ICompleteCallback callback);

    void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback callback);

    void onStart(IOneSDKAPICallback.ICompleteCallback callback);

    void onStop(IOneSDKAPICallback.ICompleteCallback callback);
}
