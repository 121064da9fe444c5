/*
 * Declares the hooks a host uses to forward Application and Activity lifecycle, input,
 * configuration, permission and activity-result events. Every method except onApplicationOnCreate
 * takes a callback: most take an ICompleteCallback, while onKeyDown takes an IExitCallback and
 * also returns a boolean.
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

/**
 * 需要透传回去的生命周期事件处理
 */
public interface ILifeCycleAPI {

    /**
     * The only hook that receives the Application and takes no callback.
     */
    void onApplicationOnCreate(Application application);

    void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    /**
     * Unlike onStart and onPause, it receives no Activity, so an implementation has to rely on an
     * Activity it received earlier if it needs one.
     */
    void onStop(IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    /**
     * It is the only hook with a return value. Following Android's onKeyDown convention, the
     * boolean can tell the host whether the key event was handled.
     */
    boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback exitCallback);

    void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback callback);

    void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onRequestPermissionsResult(int requestCode,
                                    String[] permissions,
                                    int[] grantResults,
                                    IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    /**
     * Returns void, unlike Activity.dispatchTouchEvent, so it cannot consume the touch through a
     * return value.
     */
    void dispatchTouchEvent(MotionEvent ev, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

    /**
     * Has no matching Android Activity callback and receives only an ICompleteCallback.
     */
    void onRelease(IOneGlobalSDKCallback.ICompleteCallback pICompleteCallback);

}
