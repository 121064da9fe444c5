/*
 * Completion listener that OneSDKNativeActivity.onStop passes as the only argument to
 * OneGlobalSDK.onStop, after super.onStop, without the activity.
 */
package com.evrivel.ue;

import com.wellevia.one.global.IOneGlobalSDKCallback;

class StopCompleteCallback implements IOneGlobalSDKCallback.ICompleteCallback {
    final OneSDKNativeActivity activity;

    StopCompleteCallback(OneSDKNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }
}
