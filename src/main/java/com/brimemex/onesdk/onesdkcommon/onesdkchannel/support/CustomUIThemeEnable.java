/*
 * Sets the platform's custom UI theme from the optional "enable" entry of the param map, then
 * reports code 0 with an empty message.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * Turns the game's own UI theme for the account screens on, or off with {"enable": false}.
 */
public class CustomUIThemeEnable implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        Object enable = param == null || param.getOneSDKParam() == null ? null : param.getOneSDKParam().get("enable");
        // Only a Boolean false turns the theme off. A null param, a missing key, true, or the
        // string "false" all pass true, because Boolean.FALSE.equals matches nothing else.
        EvdavanPlatform.getInstance().setCustomUIThemeEnable(activity, !Boolean.FALSE.equals(enable));
        SupportFunction.callBack(listeners, 0, "");
    }

    @Override
    public String getFunctionName() {
        return "evdavan_customUIThemeEnable";
    }
}
