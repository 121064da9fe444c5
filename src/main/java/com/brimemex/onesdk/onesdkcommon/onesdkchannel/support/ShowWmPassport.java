/*
 * Asks the platform for the passport of the activity's account and reports it wrapped in a JSON
 * string, always with code 0.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The passport bound to the account, as {"statusCode":0,"showWmPassport":...}.
 */
public class ShowWmPassport implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        JSONObject info = new JSONObject();
        try {
            info.put("statusCode", 0);
            // The value is put as returned. If it is null, org.json drops the key and the message
            // is just {"statusCode":0}.
            info.put("showWmPassport", EvdavanPlatform.getInstance().getShowWmPassport(activity));
        } catch (JSONException e) {
            // A failing put is only printed, and whatever was built is still sent.
            e.printStackTrace();
        }
        SupportFunction.callBack(listeners, 0, info.toString());
    }

    @Override
    public String getFunctionName() {
        return "evdavan_showWmPassport";
    }
}
