/*
 * Completion listener that OneSDKNativeActivity.onRestoreInstanceState passes with the restored
 * Bundle to OneGlobalSDK.onRestoreInstanceState, after super runs.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class RestoreStateCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    RestoreStateCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
