/*
 * Completion listener passed with the outgoing Bundle to OneGlobalSDK.onSaveInstanceState, after
 * super.onSaveInstanceState has run on the same Bundle.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class SaveStateCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    SaveStateCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
