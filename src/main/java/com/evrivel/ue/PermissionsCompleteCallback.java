/*
 * Completion listener that OneSDKNativeActivity.onRequestPermissionsResult passes to OneGlobalSDK
 * with the request code, permissions and grant results, after super runs.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class PermissionsCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    PermissionsCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
