/*
 * Reads the logged-in account and reports its real-name state as a JSON string. It asks the
 * platform for the account first and stops with code 1 when there is none. Otherwise it builds the
 * object from the platform's identification flag and the account's age and citizen type.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real-name state of the current account as JSON, without starting identification;
 * code 1 when no account is logged in.
 */
public class GetCertificationInfo implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
        if (account == null) {
            // Code 1 marks the missing account here, while GetCurrentAccount and GetPhone use -1
            // for the same case.
            SupportFunction.callBack(listeners, 1, "");
            return;
        }
        JSONObject info = new JSONObject();
        try {
            // statusCode inside the JSON is always 0; the outer callback code is what tells the
            // no-account case apart.
            info.put("statusCode", 0);
            info.put("hasCertificated", EvdavanPlatform.getInstance().isHasIdentification(activity));
            info.put("age", account.getRealNameAge());
            info.put("citizenType", account.getRealNameCivicType());
        } catch (JSONException e) {
            // A failing put only prints the trace; the fields put before it are still sent with
            // code 0.
            e.printStackTrace();
        }
        SupportFunction.callBack(listeners, 0, info.toString());
    }

    @Override
    public String getFunctionName() {
        return "evdavan_getCertificationInfo";
    }
}
