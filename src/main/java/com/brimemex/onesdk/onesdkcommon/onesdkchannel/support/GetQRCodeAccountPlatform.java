/*
 * Reports the platform's QR code account platform for the activity as decimal text, always with
 * code 0.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The platform the account logged in on by QR code (3 = simulator).
 */
public class GetQRCodeAccountPlatform implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // String.valueOf turns the platform's number into text, so a value of 3 reaches the
        // listener as "3" and the game must parse it back.
        SupportFunction.callBack(listeners, 0, String.valueOf(EvdavanPlatform.getInstance().getQRCodeAccountPlatform(activity)));
    }

    @Override
    public String getFunctionName() {
        return "evdavan_getQRCodeAccountPlatform";
    }
}
