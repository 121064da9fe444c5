/*
 * Reports the platform's trade time for the activity as decimal text with code 0; param is
 * ignored.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The time of the account's last trade, in milliseconds.
 */
public class GetTradeTime implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // String.valueOf writes the number in plain digits, e.g. 1234 becomes "1234", and a value
        // of 0 comes through as "0" rather than as an error code.
        SupportFunction.callBack(listeners, 0, String.valueOf(EvdavanPlatform.getInstance().getTradeTime(activity)));
    }

    @Override
    public String getFunctionName() {
        return "evdavan_getTradeTime";
    }
}
