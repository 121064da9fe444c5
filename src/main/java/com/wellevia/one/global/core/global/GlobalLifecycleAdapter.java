/*
 * Bridges a host app's activity and application lifecycle events into the SDK by implementing
 * LifecycleApi. A subset of events (activity result, new intent, create, resume, pause, restart,
 * destroy) is forwarded to the GlobalSDKUIPlatform singleton, and most methods then invoke the
 * caller's completion callback when one is given. The other events only complete the callback. At
 * application start, the shared context is stored and GlobalSdk is initialised, but only in the
 * app's main process.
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
import com.wellevia.one.global.api.LifecycleApi;

public class GlobalLifecycleAdapter implements LifecycleApi {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback cb) {
        // The platform handler runs first, so the completion callback fires only after this call
        // returns; a null cb is allowed and just skipped.
        GlobalSDKUIPlatform.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback cb) {
        // No SDK work is done for saved state, but the callback is still completed so a caller
        // waiting on it can continue.
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback cb) {
        GlobalSDKUIPlatform.getInstance().onNewIntent(activity, intent);
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults, IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback existCallback) {
        // Reports the key as not handled, and the exit callback is never invoked, so the caller
        // keeps its own key handling.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev, IOneGlobalSDKCallback.ICompleteCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback cb) {
        // The activity's own launch intent is forwarded, so activity must be non-null here.
        GlobalSDKUIPlatform.getInstance().onCreate(activity, activity.getIntent());
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback cb) {
        GlobalSDKUIPlatform.getInstance().onResume(activity);
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback cb) {
        GlobalSDKUIPlatform.getInstance().onPause(activity);
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback cb) {
        GlobalSDKUIPlatform.getInstance().onRestart(activity);
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onStop(IOneGlobalSDKCallback.ICompleteCallback cb) {

    }

    @Override
    public void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback cb) {
        GlobalSDKUIPlatform.getInstance().onDestroy(activity);
        if (cb != null) {
            cb.onComplete();
        }
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // The null check and process check limit init to the main process. For example, package
        // "com.example.app" running as process "com.example.app:push" does not match, so it is
        // skipped.
        if (application != null && isMainProcess(application)) {
            // The application context is stored before init. GlobalSdkAdapter.init later fills
            // the context only when empty, so this one is kept.
            GlobalContext.getInstance().setContext(application);
            GlobalSdk.init(application);
        }
    }

    public boolean isMainProcess(Context context) {
        // Application.getProcessName is a static platform call available from API level 28.
        String currentProcessName = Application.getProcessName();
        // A null context returns false before getPackageName is reached, and only an exact match
        // between package and process name counts.
        return context != null && context.getPackageName().equals(currentProcessName);
    }

    @Override
    public void onRelease(IOneGlobalSDKCallback.ICompleteCallback cb) {
        // Nothing is torn down here; release just completes the callback.
        if (cb != null) {
            cb.onComplete();
        }
    }
}
