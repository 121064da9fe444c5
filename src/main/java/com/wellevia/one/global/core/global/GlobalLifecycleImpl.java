/*
 * Forwards host activity and application lifecycle events to the platform SDK, then signals
 * completion through the given callback. Only the create, resume, pause, restart, destroy,
 * new-intent and activity-result events reach GlobalSDKUIPlatform, and most other handlers only
 * invoke the callback. At application start, onApplicationOnCreate stores the Application in
 * GlobalCache and initializes GlobalSdk, but only in the main process. Because of this,
 * GlobalImpl.init later keeps that context instead of the activity.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.application.GlobalSdk;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ILifeCycleAPI;

public class GlobalLifecycleImpl implements ILifeCycleAPI {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // The platform receives the activity's own launch intent, and savedInstanceState is not
        // passed on.
        GlobalSDKUIPlatform.getInstance().onCreate(activity, activity.getIntent());
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // The platform call finishes before onComplete, so the platform sees the event before the
        // caller continues.
        GlobalSDKUIPlatform.getInstance().onResume(activity);
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        GlobalSDKUIPlatform.getInstance().onPause(activity);
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onStop(IOneGlobalSDKCallback.ICompleteCallback callback) {

    }

    @Override
    public void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        GlobalSDKUIPlatform.getInstance().onRestart(activity);
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        GlobalSDKUIPlatform.getInstance().onDestroy(activity);
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent, IOneGlobalSDKCallback.ICompleteCallback callback) {
        GlobalSDKUIPlatform.getInstance().onNewIntent(activity, newIntent);
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback exitCallback) {
        // Returns false for every key, so no event is reported as consumed here.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // The request code, result code and data intent are forwarded unchanged before completion
        // is signalled.
        GlobalSDKUIPlatform.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onRelease(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Skipped for a null application and for secondary processes, so GlobalSdk.init runs only
        // in the main process.
        if (application == null || !isMainProcess(application)) {
            return;
        }
        // Stored before any activity exists, so GlobalImpl.init, which sets the context only when
        // it is empty, keeps this Application context.
        GlobalCache.getDefault().setContext(application);
        GlobalSdk.init(application);
    }

    public boolean isMainProcess(Context context) {
        // Application.getProcessName is a static Android API (API level 28 and up) naming the
        // current process.
        String myProcName = Application.getProcessName();
        // An app's main process is named after its package by default, so equality marks the main
        // process. A null context or process name yields false.
        return context != null && context.getPackageName().equals(myProcName);
    }
}
