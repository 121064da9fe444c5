/*
 * Runs the same platform phone-binding flow as StartBindPhone, but success reports the phone read
 * from the current account rather than the string given to the callback. Failure passes the
 * platform's code and message through unchanged, and cancellation reports -2 with a fixed message.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class StartBindOrChangeBindPhone implements SupportFunction {

    @Override
    public void callFunction(final Activity activity, OneSDKParam param, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().startBindPhone(activity, new EvdavanPlatform.OnBindPhoneListener() {
            @Override
            public void onSuccess(String phone) {
                if (listeners != null && listeners.length > 0) {
                    // The callback's phone argument is ignored. The value comes from
                    // getCurrentAccount at callback time, which requires a current account to
                    // exist at that moment.
                    listeners[0].onOneSDKListenerCallBack(0, EvdavanPlatform.getInstance().getCurrentAccount(activity).getPhone());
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
        return "evdavan_startBindOrChangeBindPhone";
    }
}
