/*
 * Receives the core SDK's init result for one InitTask, records it in the shared
 * MainlandSdkAdapter state and forwards it to whichever game init callback is currently stored on
 * the adapter.
 */
package com.wellevia.one.global.core.mainland;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;

class InitCallbackAdapter implements IOneSDKAPICallback.IInitCallback {

    final InitTask initTask;

    InitCallbackAdapter(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onInitFailed(String msg) {
        // The error is kept so that a later init call, which finds INIT_FAILED, can replay
        // onInitFailed with the same message.
        initTask.adapter.initError = msg;
        initTask.adapter.initState = MainlandSdkAdapter.InitState.INIT_FAILED;
        if (initTask.adapter.initCallback != null) {
            initTask.adapter.initCallback.onInitFailed(msg);
        }
    }

    @Override
    public void onInitSucceed() {

        // init fatigue sdk
        initTask.adapter.initFatigueSdk(initTask.activity, initTask.appId, initTask.appKey);

        // The fatigue SDK is configured before the game hears of success, so extension calls made
        // from onInitSucceed find it set up.
        if (initTask.adapter.initCallback != null) {
            initTask.adapter.initCallback.onInitSucceed();
        }
        initTask.adapter.initState = MainlandSdkAdapter.InitState.INIT_SUCCESS;

        // hide floatView
        if (OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonIsSupportFunction("evdavan_hideFloatView")) {
            OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_hideFloatView", null);
        }
    }
}
