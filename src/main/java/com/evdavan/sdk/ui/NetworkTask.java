/*
 * Async network task base that ties a request to a UI context through a weak reference. Before the
 * request runs it can show a loading dialog; afterwards it routes the ApiResult to toasts, account
 * logout and overridable hooks by result code. startLoading checks the context and the network
 * first and cancels the task if either is missing. onResultReceived passes the result to
 * handleResponse, which closes the dialog before branching. Subclasses override onSuccess2,
 * onFailure and the other empty hooks, and start the task with the no-argument execute.
 */
package com.evdavan.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.evdavan.pay.task.BaseAsyncTask;
import com.evdavan.sdk.AccountManager;
import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.common.CommonParamsAlt;
import com.evdavan.sdk.util.DialogUtil2;
import com.evdavan.sdk.util.Logger2;
import com.evdavan.sdk.util.NetworkUtil2;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;

public abstract class NetworkTask extends BaseAsyncTask {

    public static final String TAG;

    static {
        TAG = "e";
    }

    /**
     * Held weakly so a running task does not keep an activity alive; each use re-reads it and
     * stops if it has been cleared.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Created on the first startLoading that qualifies, then reused.
     */
    private Dialog loadingDialog;
    private String message;
    private boolean showDialog;
    /**
     * When false, result code 12004 is ignored entirely.
     */
    private boolean retryOnSessionError = false;

    public NetworkTask(Context context, String message, boolean showDialog, boolean retryOnSessionError) {
        contextRef = new WeakReference<Context>(context);
        this.message = message;
        this.showDialog = showDialog;
        this.retryOnSessionError = retryOnSessionError;
    }
    
    /**
     * Shows the loading dialog and does not react to session errors.
     */
    public NetworkTask(Context context, String message) {
        this(context, message, true);
    }

    public NetworkTask(Context context, String message, boolean showDialog) {
        this(context, message, showDialog, false);
    }

    @Override
    protected void startLoading() {
        Context context = contextRef.get();
        // The task is cancelled before it runs if the context has already been collected.
        if (context == null) {
            cancel(true);
            return;
        }

        // When the network is missing, handleNoNetwork has already cancelled the task and no
        // dialog is shown.
        if (!handleNoNetwork()) {
            // A dialog needs an Activity that is still active; with an application context or a
            // finished activity the task runs without one.
            if (showDialog && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (com.evdavan.sdk.util.ActivityUtil.isActive(activity)) {
                    if (loadingDialog == null) {
                        // A click in the dialog dismisses it, cancels the task and calls onRetry,
                        // where a subclass can restart the request.
                        loadingDialog = DialogUtil2.createLoadingDialog(context, message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingDialog.dismiss();
                                cancel(true);
                                NetworkTask.this.onRetry();
                            }
                        });
                        if (loadingDialog != null) {
                            // Stores the owner so dismissLoadingDialog can check that the activity
                            // is still active before dismissing.
                            loadingDialog.setOwnerActivity(activity);
                        }
                    }
                    showLoadingDialog();
                }
            }
        }
    }
    
    /**
     * Returns true after cancelling the task when no network is available; subclasses can override
     * this to handle the offline case differently.
     */
    protected boolean handleNoNetwork() {
        if (!NetworkUtil2.getInstance(contextRef.get()).isNetworkAvailable()) {
            cancel(true);
            return true;
        }
        return false;
    }

    protected void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Dismissal is skipped once the owner activity is no longer active, and any exception
        // thrown by dismiss is caught and printed.
        if (loadingDialog != null && loadingDialog.isShowing()
                && com.evdavan.sdk.util.ActivityUtil.isActive(loadingDialog.getOwnerActivity())) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResultReceived(Object result) {
        // Each result must be an ApiResult or null; any other type throws ClassCastException at
        // this cast.
        handleResponse((ApiResult<?>) result);
    }

    /**
     * Handle the result returned by the Task
     * 
     * @param result
     */
    protected void handleResponse(ApiResult<?> result) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // Closed before any branch, including the null-result case.
        dismissLoadingDialog(); //dismiss dialog first

        // A null result shows the account error toast and reaches no hook.
        if (result == null) {
            showAccountError();
            return;
        }
        // Example: code 0 calls only onSuccess2, while code 1 toasts the server message and then
        // calls onFailure. Codes 302, 10017 and 12004 show no toast, and 12004 reaches no hook
        // unless retryOnSessionError is set. Any other code, such as 500, takes the default path
        // like code 1.
        switch (result.getCode()) {
            case -1:
                Logger2.info(TAG, "HttpResponseCode.NETWORK_ERROR");
                ToastUtil2.show(context, CommonParamsAlt.getString(context, "lib_login_network_error"));
                onFailure(result);
                break;
            case 0:
                Logger2.info(TAG, "HttpResponseCode.SUCCEED");
                onSuccess2(result);
                break;
            case 1:
                Logger2.info(TAG, "HttpResponseCode.FAILED");
                showErrorMessage(result);
                onFailure(result);
                break;
            case 10004:
                Logger2.info(TAG, "HttpResponseCode.INVALID_TOKEN");
                // The relogin toast appears only when an account is stored; logout and
                // onInvalidToken run either way.
                if (AccountManager.getInstance().getCurrentAccount(context) != null) {
                    ToastUtil2.show(context, CommonParamsAlt.getString(
                            context, "lib_login_error_and_relogin"));
                }
                AccountManager.getInstance().logout(context);
                onInvalidToken(result);
                break;
            case 302:
                onRedirect(result);
                break;
            case 10017:
                Logger2.info(TAG, "HttpResponseCode.WEIBO_NOT_EXIT_OR_TOKEN_INVALID");
                onFailure(result);
                break;
            case 12004:
                if (retryOnSessionError) {
                    onSessionExpired();
                }
                break;
            default:
                Logger2.info(TAG, "HttpResponseCode.default");
                showErrorMessage(result);
                onFailure(result);
                break;
        }

    }

    /**
     * Show the error message of the result
     * 
     * @param result
     */
    protected void showErrorMessage(ApiResult<?> result) {
        Context context = contextRef.get();
        // A null or empty message shows nothing.
        if (context == null || result == null || TextUtils.isEmpty(result.getMessage())) {
            return;
        }

        ToastUtil2.show(context, result.getMessage() + "");
    }

    /**
     * Show account error message when no result was returned
     */
    protected void showAccountError() {
        Context context = contextRef.get();
        if (context != null) {
            ToastUtil2.show(context,
                    CommonParamsAlt.getString(context, "lib_login_account_error"));
        }
    }

    /**
     * Called when success
     * 
     * @param result
     */
    protected void onSuccess2(ApiResult<?> result) {

    }

    /**
     * Called when failure happens
     * 
     * @param result
     */
    protected void onFailure(ApiResult<?> result) {

    }

    /**
     * Called when token is invalid
     * 
     * @param result
     */
    protected void onInvalidToken(ApiResult<?> result) {

    }

    protected void onRedirect(ApiResult<?> result) {

    }

    /**
     * retryOnSessionError为true才调用该方法，默认什么也不做。
     */
    protected void onSessionExpired(){

    }

    protected void onRetry() {

    }

    /**
     * From API 11 on, the task runs on the executor inherited from BaseAsyncTask; earlier versions
     * use plain execute. Both pass an empty argument array.
     */
    public void execute() {
        if (Build.VERSION.SDK_INT >= 11) {
            executeOnExecutor(executor, new Object[0]);
        } else {
            execute(new Object[0]);
        }
    }

    /**
     * Returns this for chaining; it only affects the dialog if set before startLoading runs.
     */
    public NetworkTask setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

}
