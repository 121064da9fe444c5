/*
 * Queries a state from the platform and forwards it to the first listener as a JSON string. The
 * callback code is always 0; getBigRoleInfo folds the platform's status into the JSON body
 * instead.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadBigRState implements SupportFunction {
    private static final String TAG = "LoadBigRState";

    @Override
    public void callFunction(Activity activity, OneSDKParam param, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().loadBigRState(activity, new EvdavanPlatform.OnBigRQueryStateListener() {
            @Override
            public void onQueryComplete(int status, String role) {
                LogUtil.d(TAG, "onQueryComplete: code = " + status + " msg is " + role);

                if (listeners != null && listeners.length > 0) {
                    // The outer code stays 0 even when the query status is not 1, so callers must
                    // read statusCode inside the JSON to tell the cases apart.
                    listeners[0].onOneSDKListenerCallBack(0, getBigRoleInfo(status, role));
                }
            }

        });
    }

    private String getBigRoleInfo(int status, String role) {
        JSONObject bigR = new JSONObject();
        try {
            // Only status 1 maps to statusCode 1, and every other value, such as 0 or 2, becomes
            // 0. For example, (1, "x") yields {"statusCode":1,"message":"x"}, and (2, "x") yields
            // {"statusCode":0,"message":"x"}.
            bigR.put("statusCode",
                    (status == 1) ? 1 : 0);
            bigR.put("message", role);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bigR.toString();

    }


    @Override
    public String getFunctionName() {
        return "evdavan_loadBigRState";
    }
}
