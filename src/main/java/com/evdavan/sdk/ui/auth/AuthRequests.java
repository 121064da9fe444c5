/*
 * Wraps ApiClient's verification calls as static methods. Each builds a RequestManager.Request
 * whose execute runs the ApiClient call on a pool thread, then hands the caller's ResultCallback
 * to the dialog-free RequestManager overload. Failures therefore show a toast and then reach
 * onFailure with the code and message. Only loadAuthConfig adapts the answer, wrapping the raw
 * data in an AuthConfig.
 */
package com.evdavan.sdk.ui.auth;

import android.content.Context;
import android.util.Base64;

import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.bean.AuthConfig;
import com.evdavan.sdk.bean.CloudFaceInfo;
import com.evdavan.sdk.bean.FaceAuthInfo;
import com.evdavan.sdk.callback.ResultCallback;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.RequestManager;

/**
 * The verification requests of UserAuthManager; every answer reaches its callback on the main thread.
 */
public class AuthRequests {

    public static void loadAuthConfig(final Context context, final ResultCallback<AuthConfig> callback) {
        // The account is read on the calling thread before the request starts, so switching
        // accounts afterwards does not change which account this request uses.
        final Account account = AccountManager.getInstance().getCurrentAccount(context);
        RequestManager.getInstance().request(context, new RequestManager.Request<AuthConfig.Data>() {
            @Override
            public ApiResult<AuthConfig.Data> execute() {
                return new ApiClient(context).getAuthConfig(account);
            }
        }, new ResultCallback<AuthConfig.Data>() {
            @Override
            public void onSuccess(AuthConfig.Data data) {
                // A success with null data reaches the callback as null rather than as an empty
                // AuthConfig, so callers must check it.
                AuthConfig config = null;
                if (data != null) {
                    config = new AuthConfig();
                    config.data = data;
                }
                callback.onSuccess(config);
            }

            @Override
            public void onFailure(int code, String message) {
                // Code and message pass through unchanged; RequestManager has already shown the
                // toast if the message was non-empty.
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * Unlike loadAuthConfig, the account comes from the caller and the result type needs no
     * adapting, so callback is handed straight through.
     */
    public static void requestFaceAuthInfo(final Context context, final Account account, ResultCallback<FaceAuthInfo> callback) {
        RequestManager.getInstance().request(context, new RequestManager.Request<FaceAuthInfo>() {
            @Override
            public ApiResult<FaceAuthInfo> execute() {
                return new ApiClient(context).getFaceAuthInfo(account);
            }
        }, callback);
    }

    public static void submitFaceAuth(final Context context, final Account account, final String authConfig,
            final String token, final String contract, final byte[] sync, ResultCallback<Void> callback) {
        RequestManager.getInstance().request(context, new RequestManager.Request<Void>() {
            @Override
            public ApiResult<Void> execute() {
                // Sync bytes are sent as single-line Base64, since NO_WRAP adds no line breaks;
                // for example, bytes {1,2,3} become "AQID". Null becomes the empty string, so the
                // parameter is always sent.
                return new ApiClient(context).submitFaceAuth(account, authConfig, token, contract,
                        sync == null ? "" : Base64.encodeToString(sync, Base64.NO_WRAP));
            }
        }, callback);
    }

    public static void requestCloudFaceInfo(final Context context, final Account account, ResultCallback<CloudFaceInfo> callback) {
        RequestManager.getInstance().request(context, new RequestManager.Request<CloudFaceInfo>() {
            @Override
            public ApiResult<CloudFaceInfo> execute() {
                return new ApiClient(context).getCloudFaceInfo(account);
            }
        }, callback);
    }

    public static void submitCloudFaceAuth(final Context context, final Account account, final CloudFaceInfo info,
            final String authConfig, ResultCallback<Void> callback) {
        RequestManager.getInstance().request(context, new RequestManager.Request<Void>() {
            @Override
            public ApiResult<Void> execute() {
                // info and authConfig are passed as given; the caller must keep the CloudFaceInfo
                // it holds and supply it here.
                return new ApiClient(context).submitCloudFaceAuth(account, info, authConfig);
            }
        }, callback);
    }
}
