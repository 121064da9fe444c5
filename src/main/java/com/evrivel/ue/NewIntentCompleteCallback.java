/*
 * Completion listener that OneSDKNativeActivity.onNewIntent passes with itself and the new Intent
 * to OneGlobalSDK.onNewIntent, after super.onNewIntent.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class NewIntentCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    NewIntentCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
