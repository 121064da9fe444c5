/*
 * Base of the start-up chain: a step runs, may assign nextStep, then calls executeNext, and
 * reports its outcome to MainPushClient's start callback.
 */
package com.wellevia.push.task;

import android.content.Context;

import com.wellevia.push.dispatch.MainPushClient;
import com.wellevia.push.manager.CoreInfoManager;

abstract class BaseStep implements PushStep {
    protected PushStep nextStep;

    protected void notifyFail(int errorCode, String errorMsg) {
        if (MainPushClient.getInstance().getStartCallBack() != null) {
            MainPushClient.getInstance().getStartCallBack().onFail(errorCode, errorMsg);
        }
    }

    protected void notifySuccess() {
        if (MainPushClient.getInstance().getStartCallBack() != null) {
            String deviceId = CoreInfoManager.getInstance().getDeviceId();
            String token = CoreInfoManager.getInstance().getToken();
            // The registered flag is set only when a start callback exists, so success with no
            // callback leaves it unset.
            CoreInfoManager.getInstance().setHasRegister();
            MainPushClient.getInstance().getStartCallBack().onSuccess(deviceId, token);
        }
    }

    /**
     * With no next step assigned, the chain simply ends here.
     */
    public final void executeNext(Context context) {
        if (nextStep != null) {
            nextStep.execute(context);
        }

    }
}
