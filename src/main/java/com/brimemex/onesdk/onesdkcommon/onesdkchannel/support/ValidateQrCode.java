/*
 * Reads "qrCode" from the param map and asks the platform to validate it. It reports code 0 when
 * the platform accepts the code and -1 otherwise.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * Checks a scanned QR code ({"qrCode": ...}): code 0 when the platform accepts it, else -1.
 */
public class ValidateQrCode implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        // A null param, a null map or a missing key all end as null. A non-string value such as
        // the number 123 is passed on as "123".
        Object qrCode = param == null || param.getOneSDKParam() == null ? null : param.getOneSDKParam().get("qrCode");
        // The && short-circuits, so the platform is not asked when qrCode is null. That case and a
        // rejection share -1 and "invalid qr code".
        if (qrCode != null && EvdavanPlatform.getInstance().validateQrCode(activity, String.valueOf(qrCode))) {
            SupportFunction.callBack(listeners, 0, "");
        } else {
            SupportFunction.callBack(listeners, -1, "invalid qr code");
        }
    }

    @Override
    public String getFunctionName() {
        return "evdavan_validateQrCode";
    }
}
