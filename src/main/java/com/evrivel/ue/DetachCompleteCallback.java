/*
 * Completion listener that OneSDKNativeActivity.onDetachedFromWindow passes as the only argument
 * to OneGlobalSDK.onDetachedFromWindow, after super runs.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class DetachCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    DetachCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
