/*
 * Reads the platform's simulator login flag for the activity and reports it as text with code 0.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * Whether the simulator (QR code) login is on: "true" or "false".
 */
public class IsSimulatorLogin implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // Nothing is cached here, so the flag is read from the platform on every call.
        SupportFunction.callBack(listeners, 0, String.valueOf(EvdavanPlatform.getInstance().isSimulatorLogin(activity)));
    }

    @Override
    public String getFunctionName() {
        return "evdavan_isSimulatorLogin";
    }
}
