/*
 * Starts the platform's phone verification for the activity; param and listeners are not used
 * here.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * Starts the phone verification; its result comes back by the BIND_OR_VERIFY_PHONE broadcast
 * that OneSDKChannel hands to the listener.
 */
public class VerifyPhoneState implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // No callBack is made, so a caller waiting on the listener hears nothing from this method
        // itself.
        EvdavanPlatform.getInstance().verifyPhoneState(activity);
    }

    @Override
    public String getFunctionName() {
        return "evdavan_verifyPhoneState";
    }
}
