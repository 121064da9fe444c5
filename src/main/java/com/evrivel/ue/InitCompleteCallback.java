/*
 * Completion listener that OneSDKNativeActivity.onCreate gives to OneGlobalSDK.onCreate, only
 * after OneGlobalBridge.initOne has received the app id and key.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class InitCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    InitCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
