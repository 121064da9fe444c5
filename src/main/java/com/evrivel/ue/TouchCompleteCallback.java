/*
 * Completion listener built for every touch event: OneSDKNativeActivity.dispatchTouchEvent hands
 * it to OneGlobalSDK before normal dispatch and returns the result of that dispatch.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class TouchCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    TouchCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
