/*
 * Starts the platform identification flow without a force flag. When the platform says it has
 * finished, it reports code 0 with an empty message to the first listener. No result detail is
 * passed on, and param is ignored.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

public class Identification implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().identification(activity, new EvdavanPlatform.OnIdentificationListener() {
            @Override
            public void identificationFinished() {
                if (listeners != null && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(0, "");
                }
            }
        });
    }

    @Override
    public String getFunctionName() {
        return "evdavan_identification";
    }
}
