/*
 * Bridges the host's Android lifecycle and input events to the OneSDK API object held by
 * OneSDKManagerAPI.INSTANCE. Each override fetches that object with getOneSDKAPI() and passes the
 * event along with an adapter. The adapter turns the SDK's IOneSDKAPICallback completion or exit
 * notice into the matching IOneGlobalSDKCallback call, and skips it when the caller passed null.
 * onCreate is the only method that calls initOneSDKAPI, and it does so with the activity before
 * forwarding. onStart and onStop also notify OneFunctionSDK first. The class keeps no fields, so
 * any shared state lives in the manager singleton.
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
import com.wellevia.one.global.api.LifecycleApi;

/**
 * Forwards lifecycle events to the OneSDK API.
 */

public class OneSDKGlobalDelegate implements LifecycleApi {


    /**
     * Returns true only when the context's package name equals the name of the running process; a
     * null context short-circuits to false before getPackageName is reached. Example: in a process
     * named com.example:push with package com.example, the strings differ and the result is false.
     */
    public boolean isMainProcess(Context context) {
        String currentProcessName = Application.getProcessName();
        boolean isInMainProcess = (context != null) && context.getPackageName().equals(currentProcessName);
        return isInMainProcess;
    }

    /**
     * Passes the motion event through unchanged; the anonymous adapter is needed because the SDK
     * takes its own callback type, and it relays completion only if the caller supplied a
     * callback.
     */
    @Override
    public void dispatchTouchEvent(final MotionEvent ev, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().dispatchTouchEvent(ev, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Forwards the request code, result code and result Intent, then completes through the same
     * null-guarded relay.
     */
    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onActivityResult(requestCode, resultCode, data,new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Does nothing, so the SDK gets no application-level notice; its setup happens in onCreate
     * instead.
     */
    @Override
    public void onApplicationOnCreate(Application application) {
    }

    /**
     * The caller's callback runs only if the SDK invokes onComplete on the adapter, not simply
     * because this method returned.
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
     * Hands the new Configuration to the SDK as is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onConfigurationChanged(newConfig,  new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Calls initOneSDKAPI with the activity before getOneSDKAPI, and none of the other methods
     * here initialize the manager; savedInstanceState is null on a first launch and is forwarded
     * as is.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);

        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onCreate( savedInstanceState, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Notifies the SDK of destruction; completion flows back through the adapter.
     */
    @Override
    public void onDestroy(final Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {

        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onDestroy( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {

                if (callback != null) {
                    callback.onComplete();
                }
            }
        });



    }

    /**
     * Relays the detach notice the same way onAttachedToWindow relays attach.
     */
    @Override
    public void onDetachedFromWindow(final IOneGlobalSDKCallback.ICompleteCallback callback) {

        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onDetachedFromWindow( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {

                if (callback != null) {
                    callback.onComplete();
                }
            }
        });

    }

    /**
     * Returns whatever boolean the SDK's onKeyDown returns, so the host's key handling follows the
     * SDK's answer; the adapter relays two separate exit outcomes, onGameHasExitView and
     * onChannelHasExitView, each null-guarded on its own.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event,final IOneGlobalSDKCallback.IExitCallback callback) {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onKeyDown(keyCode, event, new IOneSDKAPICallback.IExitCallback() {
            @Override
            public void onGameHasExitView() {
                if (callback != null) {
                    callback.onGameHasExitView();
                }
            }

            @Override
            public void onChannelHasExitView() {
                if (callback != null) {
                    callback.onChannelHasExitView();
                }
            }
        });
    }

    /**
     * Forwards only the new Intent.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onNewIntent( intent, new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onPause(final Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {

        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onPause( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Relays the release request and its completion; no activity is involved.
     */
    @Override
    public void onRelease(final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRelease( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Passes the arrays straight through; as Android delivers them, permissions and grantResults
     * line up index by index.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                 new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onRestart(final Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRestart( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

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
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onResume( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Android keeps only values written into outState before the host's onSaveInstanceState
     * returns, so data the SDK adds later from an asynchronous path would not be saved.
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
    public void onStart(final Activity activity, final IOneGlobalSDKCallback.ICompleteCallback callback) {

        // OneFunctionSDK is told about start before the OneSDK API is.
        OneFunctionSDK.onStart();
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onStart( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    @Override
    public void onStop(final IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Same order as onStart: OneFunctionSDK stops first, then the OneSDK API.
        OneFunctionSDK.onStop();
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onStop( new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}
