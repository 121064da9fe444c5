/*
 * Starts the platform's passport-binding flow and turns its three outcomes into listener
 * callbacks. A successful passport is wrapped in a small JSON string by getShowWmPassport. The
 * param argument is not read, and no state is kept between calls.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the "evdavan_gameBindWmPassport" call to the platform's passport binding. Only the first
 * listener is ever notified, and an empty or null listener array makes every outcome silent.
 */
public class GameBindWmPassport implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // The outcome arrives asynchronously through this anonymous listener, so callFunction
        // returns before any callback is made.
        EvdavanPlatform.getInstance().gameBindWmPassport(activity, new EvdavanPlatform.OnBindWmPassportListener() {
            @Override
            public void onSuccess(String wmPassport) {
                if (listeners != null && listeners.length > 0) {
                    // Success reports code 0 with a JSON body. For example, passport "abc" becomes
                    // {"statusCode":0,"showWmPassport":"abc"}; a null passport leaves only
                    // statusCode, because JSONObject.put with a null value removes the key.
                    listeners[0].onOneSDKListenerCallBack(0, getShowWmPassport(wmPassport));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (listeners != null && listeners.length > 0) {
                    // The platform's own error code and message are passed through unchanged.
                    listeners[0].onOneSDKListenerCallBack(errorCode, errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (listeners != null && listeners.length > 0) {
                    // Cancellation uses the fixed code -2, the same value the phone-binding
                    // functions use.
                    listeners[0].onOneSDKListenerCallBack(-2, "user cancel");
                }
            }
        });
    }

    private String getShowWmPassport(String showWmPassport) {
        JSONObject showPassportInfo = new JSONObject();
        try {
            showPassportInfo.put("statusCode", 0);
            showPassportInfo.put("showWmPassport",
                    showWmPassport);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put threw, whatever was already added is still serialized, so the method never
        // returns null.
        return showPassportInfo.toString();

    }

    @Override
    public String getFunctionName() {
        // Callers that request this function by name must use this exact string.
        return "evdavan_gameBindWmPassport";
    }
}
