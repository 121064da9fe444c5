/*
 * Runs one init request on the main thread. It installs the caller's callbacks on the adapter,
 * then either replays a finished init result or starts the real core SDK init. The adapter's
 * volatile initState picks the path, and InitCallbackAdapter later moves it to success or failure.
 * The task also carries the activity, appId and appKey that the callback adapters reuse once init
 * succeeds.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.SdkLogger;

class InitTask implements Runnable {

    final MainlandSdkAdapter adapter;
    final IOneGlobalSDKCallback.IInitCallback initCallback;
    final IOneGlobalSDKCallback.ILoginCallback loginCallback;
    final IOneGlobalSDKCallback.ILogoutCallback logoutCallback;
    final Activity activity;
    final int appId;
    final String appKey;

    InitTask(MainlandSdkAdapter adapter,
             IOneGlobalSDKCallback.IInitCallback initCallback,
             IOneGlobalSDKCallback.ILoginCallback loginCallback,
             IOneGlobalSDKCallback.ILogoutCallback logoutCallback,
             Activity activity, int appId, String appKey) {
        this.adapter = adapter;
        this.initCallback = initCallback;
        this.loginCallback = loginCallback;
        this.logoutCallback = logoutCallback;
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // 回调都要设置
        adapter.initCallback = initCallback;
        // Callbacks are replaced on every call, even when no real init follows, so core SDK events
        // reach the most recent caller's callbacks.
        adapter.loginCallback = loginCallback;
        adapter.logoutCallback = logoutCallback;
        SdkLogger.info("init start ");

        if (adapter.initState == MainlandSdkAdapter.InitState.INIT_SUCCESS) {
            SdkLogger.info("init has success to callback ");
            if (adapter.initCallback != null) {
                adapter.initCallback.onInitSucceed();
            }
            return;
        }
        if (adapter.initState == MainlandSdkAdapter.InitState.INIT_FAILED) {
            SdkLogger.info("init has failed to callback ");
            if (adapter.initCallback != null) {
                adapter.initCallback.onInitFailed(adapter.initError);
            }
            return;
        }
        // INIT_ING means an init is already under way; this call only swaps in new callbacks, and
        // those receive its result.
        if (adapter.initState != MainlandSdkAdapter.InitState.NOT_INIT) {
            return;
        }
        SdkLogger.info("it start to real init only once");
        // Set before the core SDK is called, so any later task sees the init as running and does
        // not start a second one.
        adapter.initState = MainlandSdkAdapter.InitState.INIT_ING;
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        // 设置channel_id
        GlobalSdkManager.getInstance().setChannel(appId);
        // Each adapter holds this task but reads the callbacks from the adapter's fields when an
        // event arrives, not from this task.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkInit(
                appId, appKey,
                new InitCallbackAdapter(this),
                new LoginCallbackAdapter(this),
                new LogoutCallbackAdapter(this));
    }
}
