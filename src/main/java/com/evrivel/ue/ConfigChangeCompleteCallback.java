/*
 * Completion listener that OneSDKNativeActivity.onConfigurationChanged hands with the new
 * Configuration to OneGlobalSDK.onConfigurationChanged, after super handles the change.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class ConfigChangeCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    ConfigChangeCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
