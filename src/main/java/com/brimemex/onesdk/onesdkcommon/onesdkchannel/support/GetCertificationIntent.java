/*
 * Runs the platform's identity-verification flow and reports the account's real-name details to
 * the first listener. callFunction reads an optional "forceRealName" flag from the parameter map
 * and passes it to the platform. On finished status 0 it builds a JSON summary of the current
 * account through getCertificatedInfo. Status 1, and status 0 with no current account, both report
 * code 1 with an empty string. Any other status reports nothing.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class GetCertificationIntent implements SupportFunction {

    @Override
    public void callFunction(final Activity activity, OneSDKParam param, final IOneSDKListener... listeners) {
        boolean forceRealName = false;
        if (param != null) {
            Map<String, Object> oneSDKParam = param.getOneSDKParam();
            // When present, the value must be a Boolean for this cast to succeed; a missing key
            // gives null and keeps the default of false.
            Boolean isForceRealName = (Boolean) oneSDKParam.get("forceRealName");
            if (isForceRealName != null) {
                forceRealName = isForceRealName;
            }
        }
        EvdavanPlatform.getInstance().identification(activity, forceRealName, new EvdavanPlatform.OnIdentificationStateListener() {
            @Override
            public void onIdentificationFinished(int status) {
                switch (status) {
                    case 0: {
                        if (listeners != null && listeners.length > 0) {
                            // The account is read when the callback fires, not when callFunction
                            // is called.
                            String info = getCertificatedInfo(activity);
                            if (info != null) {
                                listeners[0].onOneSDKListenerCallBack(0, info);
                            } else {
                                // A missing current account is reported with the same code 1 and
                                // empty string as status 1, so a caller sees the two cases
                                // identically.
                                listeners[0].onOneSDKListenerCallBack(1, "");
                            }
                        }
                        break;
                    }
                    case 1: {
                        if (listeners != null && listeners.length > 0) {
                            listeners[0].onOneSDKListenerCallBack(1, "");
                        }

                    }
                    default:
                }
            }
        });
    }

    private String getCertificatedInfo(Activity activity) {
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
        if (account != null) {
            JSONObject showPassportInfo = new JSONObject();
            try {
                showPassportInfo.put("statusCode", 0);
                // hasCertificated comes from a separate platform query, not from the account
                // object, so it can be true or false independently of the age and type fields.
                showPassportInfo.put("hasCertificated",
                        EvdavanPlatform.getInstance().isHasIdentification(activity));
                showPassportInfo.put("realNameStatus",
                        account.getRealNameCivicType());
                showPassportInfo.put("age",
                        account.getRealNameAge());
                showPassportInfo.put("citizenType",
                        account.getRealNameCivicType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return showPassportInfo.toString();
        }
        return null;
    }


    @Override
    public String getFunctionName() {
        // Unlike its sibling functions, this name has no "evdavan_" prefix; callers must use it
        // exactly as written.
        return "funGetCertificationIntent";
    }
}
