/*
 * Decides whether a token must be reported again. A token equal to the stored one is re-saved
 * without upload unless over a day old. Otherwise it fetches the device id, and the callback calls
 * saveToken, which continues to OpenPushStep.
 */
package com.wellevia.push.task;

import android.content.Context;

import com.wellevia.push.dispatch.SupportClientProxyManager;
import com.wellevia.push.exception.PushException;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.Log2;

class UploadTokenStep extends BaseStep {
    String token;

    @Override
    public void execute(Context context) {
        Log2.info("the token is " + this.token);
        if (this.token.equals(CoreInfoManager.getInstance().getToken(context.getApplicationContext()))) {
            long lastUpdateTime = CoreInfoManager.getInstance().getTokenTime(context.getApplicationContext());
            long currentTime = System.currentTimeMillis();
            // A stored time of zero or less also skips upload. Example: a token last stored 25
            // hours ago exceeds the 86,400,000 ms limit and is uploaded again.
            if (lastUpdateTime <= 0 || currentTime - lastUpdateTime <= OneDay_Millis) {
                Log2.info("push token is validate and same,no need to upload");
                saveToken(context);
                return;
            } else {
                Log2.info("push token is over one day, need to upload again");
            }
        }
        try {
            // The proxy's ROM type becomes the platform code stored by DeviceIdCallback after the
            // fetch succeeds.
            int platformCode = SupportClientProxyManager.getInstance().getProxy().getRomType();
            CoreInfoManager.getInstance().getDeviceId(context, new DeviceIdFetcher(this, context, platformCode));
        } catch (PushException e) {
            e.printStackTrace();
            notifyFail(-1, e.getMessage());
        }
    }

    public UploadTokenStep(String token) {
        this.token = token;
    }

    /**
     * Reached from both the skip path and the device-id callback, so every success path stores the
     * token before opening push.
     */
    final void saveToken(Context context) {
        CoreInfoManager.getInstance().setToken(context, this.token);
        this.nextStep = new OpenPushStep();
        executeNext(context);
    }

    private static final long OneDay_Millis = 24 * 60 * 60 * 1000;
}
