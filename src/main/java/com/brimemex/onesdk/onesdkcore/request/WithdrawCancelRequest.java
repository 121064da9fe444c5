/*
 * Posts a withdrawal of the cancellation named by cancellationId, with the account's user id and
 * token, to the withdraw URL. The text, result or error goes straight to the caller's
 * WithdrawRequestCallback. It builds the same RequestCancellation body as CancelCheckRequest, here
 * with the id set. It hands OneSDKLocalConfig's CORE_NET_REQUEST to BaseRequest, where the check
 * passes null.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

/**
 * Withdraws the cancellation of an account, so that it can log in again.
 */
public class WithdrawCancelRequest extends BaseRequest<NewApiResponseCommon> {
    private final String userId;
    private final String token;
    private final String cancellationId;
    private final WithdrawRequestCallback callback;

    public WithdrawCancelRequest(Activity activity, String userId, String token, String cancellationId,
                                 WithdrawRequestCallback callback) {
        super(activity, DownloadParams.getWithdrawCancelUrl(), NewApiResponseCommon.class,
                OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.userId = userId;
        this.token = token;
        this.cancellationId = cancellationId;
        this.callback = callback;
    }

    @Override
    public RequestCommon buildRequestCommon() {
        // Reuses the check's body type, so both endpoints receive the same fields and only
        // cancellationId differs.
        return new CancelCheckRequest.RequestCancellation(userId, token, cancellationId);
    }

    @Override
    protected void onText(String text) {
        callback.onText(text);
    }

    @Override
    protected void onResult(NewApiResponseCommon result) {
        callback.onResult(result);
    }

    @Override
    protected void onError(VolleyError volleyError) {
        callback.onError(volleyError);
    }

    public interface WithdrawRequestCallback {
        void onResult(NewApiResponseCommon result);

        void onText(String text);

        void onError(VolleyError error);
    }
}
