/*
 * Starts the platform's phone-binding flow and relays its outcome to the first listener. Success
 * passes the callback's phone string with code 0, and failure passes the platform's code and
 * message unchanged. Cancellation reports -2 with a fixed message. The param argument is not read,
 * and nothing is stored between calls.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class StartBindPhone implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().startBindPhone(activity, new EvdavanPlatform.OnBindPhoneListener() {
            @Override
            public void onSuccess(String phone) {
                if (listeners != null && listeners.length > 0) {
                    // The phone is forwarded as a plain string, not wrapped in JSON the way the
                    // passport binder's result is.
                    listeners[0].onOneSDKListenerCallBack(0, phone);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(errorCode, errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(-2, "user cancel");
                }
            }
        });
    }

    @Override
    public String getFunctionName() {
        return "evdavan_startBindPhone";
    }

}
