/*
 * Completion listener that OneSDKNativeActivity.onActivityResult builds with itself and passes to
 * OneGlobalSDK.onActivityResult with the request code, result code and data.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class ActivityResultCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    ActivityResultCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
