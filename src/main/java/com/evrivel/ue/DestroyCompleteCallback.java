/*
 * Completion listener given to OneGlobalSDK.onDestroy, which OneSDKNativeActivity.onDestroy calls
 * before super.onDestroy rather than after it.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class DestroyCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    DestroyCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
