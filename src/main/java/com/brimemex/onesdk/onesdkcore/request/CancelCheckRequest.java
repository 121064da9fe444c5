/*
 * Posts a cancellation check for the given user id and token to the check URL. The raw text, the
 * parsed NewApiResponseCommon or the Volley error is forwarded to the caller's callback. The body
 * is a RequestCancellation with no cancellation id. WithdrawCancelRequest reuses the same body
 * type with an id filled in.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

/**
 * Asks whether the account that failed to log in is being cancelled, and whether that can be
 * withdrawn.
 */
public class CancelCheckRequest extends BaseRequest<NewApiResponseCommon> {
    private final String userId;
    private final String token;
    private final CancelCheckCallback callback;

    public CancelCheckRequest(Activity activity, String userId, String token, CancelCheckCallback callback) {
        // Passes null as the last BaseRequest argument; WithdrawCancelRequest passes
        // OneSDKLocalConfig's CORE_NET_REQUEST in that place.
        super(activity, DownloadParams.getCancelCheckUrl(), NewApiResponseCommon.class, null);
        this.userId = userId;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public RequestCommon buildRequestCommon() {
        // No cancellation id is sent for the check, only the account's id and token.
        return new RequestCancellation(userId, token, null);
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

    /**
     * Each BaseRequest hook is passed straight through without a null check, so the callback given
     * to the constructor must not be null.
     */
    public interface CancelCheckCallback {
        void onResult(NewApiResponseCommon result);

        void onText(String text);

        void onError(VolleyError error);
    }

    /**
     * The body of the check and of the withdrawal, which also names the cancellation.
     */
    static class RequestCancellation extends NewApiRequestCommon {
        private final String userId;
        private final String token;
        private final String cancellationId;

        RequestCancellation(String userId, String token, String cancellationId) {
            this.userId = userId;
            this.token = token;
            this.cancellationId = cancellationId;
        }
    }
}
