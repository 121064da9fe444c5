/*
 * Completion listener that OneSDKNativeActivity.onAttachedToWindow passes as the only argument to
 * OneGlobalSDK.onAttachedToWindow, after super runs.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class AttachCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    AttachCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
