/*
 * Adapts the host game's activity and window events to the SDK object returned by
 * OneSDKManagerAPI.INSTANCE.getOneSDKAPI(). Each method forwards its arguments and wraps the
 * caller's IOneGlobalSDKCallback in an IOneSDKAPICallback that relays completion back. onCreate
 * alone calls initOneSDKAPI with the activity before forwarding. Every other forwarder looks up
 * getOneSDKAPI() as it stands at call time, so in this class onCreate is the call that sets that
 * object up. onStart and onStop also notify OneFunctionSDK before the main SDK. The class holds no
 * fields of its own; any shared state lives in the two SDK singletons.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ILifeCycleAPI;

public class MainlandLifecycle implements ILifeCycleAPI {

    /**
     * Passes the raw MotionEvent to the SDK. The method returns nothing, so the caller only learns
     * that the SDK reported completion.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent ev, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().dispatchTouchEvent(ev, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                // A null callback is allowed: the SDK is still notified, and its completion is
                // simply dropped. Every forwarder below uses the same guard.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Not part of ILifeCycleAPI. It returns true only when the current process name equals the
     * package name, which is the default name of an app's main process. A null context yields
     * false.
     */
    public boolean isMainProcess(Context context) {
        // Application.getProcessName is a static platform call available from API level 28.
        String processName = Application.getProcessName();
        return context != null && context.getPackageName().equals(processName);
    }

    /**
     * Only the request code, result code and result data are handed to the SDK.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onActivityResult(requestCode, resultCode, data, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    /**
     * Attaching to and detaching from the window carry no arguments, so only the completion
     * callback is bridged.
     */
    @Override
    public void onAttachedToWindow(final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onAttachedToWindow(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Hands the new Configuration to the SDK as received, for example after a rotation or a locale
     * change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onConfigurationChanged(newConfig, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * This is the only forwarder that initialises the SDK manager: it gives the activity to
     * initOneSDKAPI, then forwards the saved-state bundle, which is null on a fresh launch.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Runs before the getOneSDKAPI() lookup on the next line, so that lookup happens after the
        // activity has been handed to the manager.
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onCreate(savedInstanceState, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Signals destruction to the SDK with no arguments besides the completion bridge.
     */
    @Override
    public void onDestroy(Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onDestroy(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow(final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onDetachedFromWindow(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Unlike the other forwarders, this one bridges an exit callback with two outcomes and returns
     * a value.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, final IOneGlobalSDKCallback.IExitCallback callback) {
        // The boolean comes straight from the SDK, so whether the key press counts as consumed is
        // decided there, not here.
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onKeyDown(keyCode, event, new IOneSDKAPICallback.IExitCallback() {
            @Override
            public void onChannelHasExitView() {
                // Relayed when the SDK reports onChannelHasExitView.
                if (callback != null) {
                    callback.onChannelHasExitView();
                }
            }

            @Override
            public void onGameHasExitView() {
                // Relayed when the SDK reports the other exit outcome, onGameHasExitView.
                if (callback != null) {
                    callback.onGameHasExitView();
                }
            }
        });
    }

    /**
     * Only the new intent is passed on to the SDK.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onNewIntent(intent, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Pause, and resume below, forward nothing beyond the completion bridge.
     */
    @Override
    public void onPause(Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onPause(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Release takes no activity and goes straight to the SDK's onRelease.
     */
    @Override
    public void onRelease(final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRelease(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * The arrays are passed through as received; permissions and grantResults are parallel, so
     * index i of one matches index i of the other.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRequestPermissionsResult(requestCode, permissions, grantResults, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onRestart(Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRestart(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * The platform hands back the bundle that onSaveInstanceState earlier passed to the SDK.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRestoreInstanceState(savedInstanceState, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onResume(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * outState is passed on before the platform stores the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onSaveInstanceState(outState, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onStart(Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        // OneFunctionSDK is notified before the main SDK, and onStop below keeps the same order.
        OneFunctionSDK.onStart();
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onStart(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Takes no Activity, unlike onStart.
     */
    @Override
    public void onStop(final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneFunctionSDK.onStop();
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onStop(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

}
