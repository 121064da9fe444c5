/*
 * Asks the platform whether the current account is an adult and reports the answer as text with
 * code 0.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * Whether the current account is an adult's: "true" or "false".
 */
public class IsAdult implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // String.valueOf of a boolean gives exactly "true" or "false", so the game compares
        // strings. No login check is made first.
        SupportFunction.callBack(listeners, 0, String.valueOf(EvdavanPlatform.getInstance().isAdult(activity)));
    }

    @Override
    public String getFunctionName() {
        return "evdavan_isAdult";
    }
}
