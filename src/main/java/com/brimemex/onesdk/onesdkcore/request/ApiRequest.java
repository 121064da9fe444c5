/*
 * Runs one server call for a subclass and routes its outcome back to it, with an optional loading
 * dialog shown while it is pending. start checks connectivity first; with no network it skips
 * sending and reports through onNetworkError. Otherwise it sends the body from buildRequest
 * through a NetworkConfig created per instance, then calls onSuccess or onVolleyError. Every
 * outcome follows the same order: dismiss the dialog, call the subclass hook, then cancel the
 * sender. Cancelling the dialog also cancels the sender.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;
import com.brimemex.onesdk.onesdkcore.net.NetworkConfig;
import com.brimemex.onesdk.onesdkcore.util.DialogHelper;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.VolleyErrorCodeUtil;

/**
 * implementation for request-client logic.
 */
public abstract class ApiRequest<T> {
    private final Activity activity;
    private final String url;
    private final Class<T> responseType;
    private final NetworkConfig requestSender;

    /**
     * Stays null when no loading message is given, so every use of it checks for null first.
     */
    private Dialog progressDialog;  //显示dialog的提示信息

    ApiRequest(Activity activity, String url, Class<T> responseType, String loadingMessage) {
        this.activity = activity;
        this.url = url;
        this.responseType = responseType;
        // One sender per request object, made here so that releaseSender always has something to
        // cancel, even before start is called.
        this.requestSender = new NetworkConfig(activity);
        if (null != loadingMessage) {
            // The dialog is created with an OnCancelListener, so dismissing the wait cancels the
            // sender. No subclass hook is called on this path.
            progressDialog = DialogHelper.createLoadingDialog(this.activity, loadingMessage, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            //归还，一些reference需要归还了
                            releaseSender();
                        }
                    });
        }
    }

    /**
     * builds the request body sent to the server
     *
     * @return the request object
     */
    public abstract NewApiRequestCommon buildRequest();

    private void startRequest() {
        // Skipped on a finishing activity, because adding a window to an activity that is
        // finishing can throw.
        if (null != progressDialog && !progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
        //假如没有网，onNetworkError
        if (LibNetworkUtil.getInstance(activity).getNetworkType() == -1) {
            // A network type of -1 is treated as no connection. The dismiss, hook and release
            // order here matches the response listeners below.
            dismissProgress();
            onNetworkError(OneSDKLocalConfig.getInstance().CORE_NET_ENV);
            releaseSender();
        } else {
            // buildRequest is called only when sending, so it reads whatever account and order
            // state exists at that moment.
            sendRequest();
        }

    }

    /**
     * wrap response listener and exception listener, pass to the volley requesting call
     */
    private void sendRequest() {

        // The dialog is dismissed before onSuccess, so a subclass can show its own dialog without
        // the loading one on top of it.
        final Response.Listener<T> successListener = new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                dismissProgress();
                onSuccess(response);
                releaseSender();
            }
        };

        // The failure path logs what it can, then follows the same dismiss, hook and release order
        // as the success path.
        final Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The hook is still called when the error is null; only the logging is skipped.
                if (null != error) {
                    // This stays empty when there is no HTTP response. A reply with status 500 is
                    // logged as "500".
                    String statusCode = "";
                    if (null != error.networkResponse) {
                        LogUtil.d("OneSDKRequest", "");
                        statusCode = statusCode + error.networkResponse.statusCode;
                    }
                    LogUtil.d("OneSDKRequest", "statusCode = " + statusCode);
                    LogUtil.d("OneSDKRequest", "volleyError = " + error.getMessage());
                    LogUtil.d("OneSDKRequest", "volleyErrorCode = " + VolleyErrorCodeUtil.getErrorCode(error));
                }
                dismissProgress();
                onVolleyError(error);
                //归还，一些reference需要归还了
                releaseSender();
            }
        };

        //执行请求
        requestSender.request(url, buildRequest(), responseType, successListener, errorListener);
    }

    /**
     * Same guards as showing: it does nothing with no dialog, a hidden dialog or a finishing
     * activity.
     */
    final void dismissProgress() {
        if (null != progressDialog && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * called with the parsed response entity
     *
     * @param t the response entity
     */
    protected abstract void onSuccess(T t);

    /**
     * transfer exception to its children
     *
     * @param exception transferred error
     */
    protected abstract void onVolleyError(VolleyError exception);

    /**
     * 没有网络时调用
     *
     * @param message transferred error
     */
    protected abstract void onNetworkError(String message);

    /**
     * This can run twice for one request, once from the dialog cancel and once from a listener.
     * Each call simply calls cancel on the sender again.
     */
    void releaseSender() {
        if (null != requestSender) {
            requestSender.cancel();
        }
    }

    /**
     * entrance of request execution
     */
    public void start() {
        // This is the only public way to begin. Each call repeats the connectivity check and sends
        // again.
        startRequest();
    }
}
