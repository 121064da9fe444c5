/*
 * Mirrors Android Activity and Application lifecycle events so that a host can forward each one to
 * the SDK from the override of the same name. Each activity hook carries an ICompleteCallback so
 * the caller can learn when handling ends. onApplicationOnCreate takes the Application and no
 * callback, and onKeyDown returns a boolean and reports through IExitCallback.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellevia.one.global.IOneGlobalSDKCallback;

public interface LifecycleApi {
    void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback);

    /**
     * Takes no Activity, unlike onStart and onPause; onSaveInstanceState, onRestoreInstanceState,
     * onRelease, onConfigurationChanged and the window and touch hooks also take none.
     */
    void onStop(IOneGlobalSDKCallback.ICompleteCallback callback);

    void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback);

    /**
     * Has no matching Activity callback of the same name.
     */
    void onRelease(IOneGlobalSDKCallback.ICompleteCallback callback);

    void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback callback);

    /**
     * Takes the raw arrays from the platform's permission result; permissions and grantResults
     * line up by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onApplicationOnCreate(Application application);

    /**
     * Returns a boolean as the platform key handler does, so the host's onKeyDown can return it
     * directly.
     */
    boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback callback);

    void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback callback);

    void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback callback);

    /**
     * Returns void, unlike the platform method it mirrors, so the host still supplies its own
     * return value.
     */
    void dispatchTouchEvent(MotionEvent ev, IOneGlobalSDKCallback.ICompleteCallback callback);
}
