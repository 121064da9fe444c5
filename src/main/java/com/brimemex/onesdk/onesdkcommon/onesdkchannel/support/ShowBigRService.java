/*
 * Calls the platform's showBigRService for the activity, then reports code 0 with an empty
 * message; param is not read.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * Opens the big-spender service page.
 */
public class ShowBigRService implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().showBigRService(activity);
        // The callback runs right after the call returns, so code 0 means the page was asked for,
        // not that the player finished with it.
        SupportFunction.callBack(listeners, 0, "");
    }

    @Override
    public String getFunctionName() {
        return "evdavan_showBigRService";
    }
}
