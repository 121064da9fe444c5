/*
 * Completion listener that OneSDKNativeActivity.onResume creates with itself and passes to
 * OneGlobalSDK.onResume, after super.onResume returns.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class ResumeCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    ResumeCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
