/*
 * Reports the phone stored on the logged-in account. With no account it sends code -1 and an empty
 * message; otherwise it sends code 0 with account.getPhone() as the message.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * The phone bound to the current account; code -1 when no account is logged in.
 */
public class GetPhone implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam param, IOneSDKListener... listeners) {
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(activity);
        if (account == null) {
            SupportFunction.callBack(listeners, -1, "");
        } else {
            // This reads the account object, while GetShowCellphone asks the platform through a
            // separate call.
            SupportFunction.callBack(listeners, 0, account.getPhone());
        }
    }

    @Override
    public String getFunctionName() {
        return "evdavan_getPhone";
    }
}
