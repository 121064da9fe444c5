/*
 * Base for one-shot network requests. A subclass builds the request body and handles the result,
 * while this class manages an optional loading dialog, a connectivity check and error reporting.
 * start shows the dialog, then either reports an offline text or sends the request through
 * NetworkConfig. Each path dismisses the dialog, calls exactly one of onText, onResult or onError,
 * and then cancels the helper. Network errors also go to analytics and may switch the download
 * domain, except for UserInfoSubmitTask.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;
import com.brimemex.onesdk.onesdkcore.net.NetworkConfig;
import com.brimemex.onesdk.onesdkcore.util.DialogHelper;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.VolleyErrorCodeUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> {

    private NetworkConfig netHelper;
    Activity activity;
    String url;
    private Class<T> responseClass;
    /**
     * Null when the constructor got no message, in which case no dialog is shown or dismissed.
     */
    private Dialog loadingDialog;

    BaseRequest(Activity activity, String url, Class<T> responseClass, String message) {
        this.activity = activity;
        this.url = url;
        this.responseClass = responseClass;
        netHelper = new NetworkConfig(this.activity);
        if (message != null) {
            // Cancelling the dialog also cancels the pending network work through cancelRequest.
            loadingDialog = DialogHelper.createLoadingDialog(this.activity, message, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelRequest();
                }
            });
        }
    }

    public void start() {
        dispatchRequest();
    }

    private void dispatchRequest() {
        //弹出 loading
        if (loadingDialog != null && (!loadingDialog.isShowing()) && (!activity.isFinishing())) {
            loadingDialog.show();
        }
        // When the network type is -1, the request is never sent, and the subclass receives the
        // CORE_NET_ENV text through onText instead.
        if (-1 == LibNetworkUtil.getInstance(activity).getNetworkType()) {
            dismissLoading();
            onText(OneSDKLocalConfig.getInstance().CORE_NET_ENV);
            cancelRequest();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        netHelper.request(this.url, buildRequestCommon(), responseClass,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // Order is dialog, then subclass hook, then helper cancellation; the error
                        // path keeps the same order.
                        dismissLoading();
                        onResult(response);
                        cancelRequest();
                    }

                },
                new Response.ErrorListener() {   //这里用的是 pwrd 包下的
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A null error skips logging, analytics and domain switching, but still
                        // reaches onError as null.
                        if (null != volleyError) {
                            String statusCode = "";
                            if (volleyError.networkResponse != null) {
                                LogUtil.d("OneSDKRequest", "");
                                // statusCode stays an empty string when there is no HTTP response
                                // and is sent to analytics that way.
                                statusCode = volleyError.networkResponse.statusCode + "";
                            }
                            LogUtil.d("OneSDKRequest", "statusCode = " + statusCode);

                            LogUtil.d("OneSDKRequest", "volleyError = " + volleyError.getMessage());

                            Map<String, String> params = new HashMap<>(1);
                            params.put("VolleyErrorMessage", volleyError.getMessage());

                            // This derived code, not the HTTP status, decides whether the domain
                            // is switched.
                            int statusCodeFromVolleyError = VolleyErrorCodeUtil.getErrorCode(volleyError);
                            LogUtil.d("OneSDKRequest", "volleyErrorCode = " + statusCodeFromVolleyError);

                            // UserInfoSubmitTask 的网络错误不上报
                            if (!(BaseRequest.this instanceof UserInfoSubmitTask)) {
                                InnerAnalyticsAPI.getInstance().uploadNetError(url, statusCode, statusCodeFromVolleyError + "", params);
                                InnerAnalyticsAPI.getInstance().logNetError(url, statusCode, statusCodeFromVolleyError + "");
                                switchDomainOnCode(statusCodeFromVolleyError);
                            }
                        }
                        dismissLoading();
                        onError(volleyError);
                        cancelRequest();
                    }

                    // 出现这些网络错误码时切换域名
                    private void switchDomainOnCode(int statusCode) {
                        // Codes -6, -5, -3 and -2 switch the domain for later requests; any other
                        // code, such as -4 or -1, leaves it unchanged.
                        switch (statusCode) {
                            case -6:
                            case -5:
                            case -3:
                            case -2:
                                DownloadParams.switchDomain();
                                break;
                            default:
                        }
                    }
                }
        );
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && (!activity.isFinishing())) {
            loadingDialog.dismiss();
        }
    }

    /**
     * This runs at the end of every outcome and also on dialog cancel, so it can run more than
     * once for a single request.
     */
    void cancelRequest() {
        if (netHelper != null) {
            netHelper.cancel();
        }
    }

    /**
     * The body is built when the request is sent, not at construction, so subclass fields set
     * before start are included.
     */
    public abstract RequestCommon buildRequestCommon();

    protected abstract void onText(String net_env);

    protected abstract void onResult(T result);

    protected abstract void onError(VolleyError volleyError);
}
