/*
 * Last step of the chain. It asks the shared proxy to enable push, then reports success, with the
 * device id and token, or failure to the start callback. A missing proxy is reported as error -1.
 */
package com.wellevia.push.task;

import android.content.Context;

import com.wellevia.push.dispatch.OpenCallback;
import com.wellevia.push.dispatch.SupportClientProxyManager;
import com.wellevia.push.exception.PushException;
import com.wellevia.push.utils.Log2;

class OpenPushStep extends BaseStep {

    @Override
    public void execute(Context context) {

        Log2.info("PushStepOpen execute open with third platforms");
        try {
            SupportClientProxyManager.getInstance().getProxy().openPush(context, new OpenCallback() {
                @Override
                public void onSuccess() {
                    Log2.info("PushStepOpen open success");
                    notifySuccess();
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Log2.info("PushStepOpen open fail :" + errorCode);
                    notifyFail(errorCode, errorMsg);
                }
            });
        } catch (PushException e) {
            e.printStackTrace();
            notifyFail(-1, e.getMessage());
        }
    }
}
