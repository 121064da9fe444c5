/*
 * Completion listener that OneSDKNativeActivity.onRestart creates with itself and passes to
 * OneGlobalSDK.onRestart, after super.onRestart returns.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class RestartCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    RestartCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
