/*
 * Unlinks the phone from whichever account is current when the request runs, using the link name
 * "link_phone". The answer reaches the ResultCallback on the main thread, with a toast first on
 * failure.
 */
package com.evdavan.sdk.ui.setting.request;

import android.content.Context;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.callback.ResultCallback;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestManager;

public class LinkPhoneRequests {

    /** Removes the linked phone from the current account. */
    public static void unlinkPhone(final Context context, ResultCallback<Void> callback) {
        RequestManager.getInstance().request(context, new RequestManager.Request<Void>() {
            @Override
            public ApiResult<Void> execute() {
                return new ApiClient(context).unlink(AccountManager.getInstance().getCurrentAccount(context), "link_phone");
            }
        }, callback);
    }
}
