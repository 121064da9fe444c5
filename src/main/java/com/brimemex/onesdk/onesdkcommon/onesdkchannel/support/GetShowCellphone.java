/*
 * Passes the platform's shown cellphone for the activity to the first listener unchanged. No login
 * check is made, so code 0 is reported whatever the platform returns.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The current account's phone as shown to the player (masked).
 */
public class GetShowCellphone implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        SupportFunction.callBack(listeners, 0, EvdavanPlatform.getInstance().getShowCellphone(activity));
    }

    @Override
    public String getFunctionName() {
        return "evdavan_getShowCellphone";
    }
}
