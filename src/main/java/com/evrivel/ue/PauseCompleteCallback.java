/*
 * Completion listener that OneSDKNativeActivity.onPause creates with itself and hands to
 * OneGlobalSDK.onPause, after super.onPause returns.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class PauseCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    PauseCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
