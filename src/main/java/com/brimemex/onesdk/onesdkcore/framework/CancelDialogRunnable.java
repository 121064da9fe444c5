/*
 * Shows the account-cancellation dialog on the UI thread for a pending cancellation that
 * CancellationManager found. Opening the dialog and each button press are logged to analytics.
 * Back and cancel end the flow through showToastAndFinish with no toast. Confirm sends a
 * WithdrawCancelRequest and ends the flow with the server's message once a result arrives.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.request.WithdrawCancelRequest;
import com.brimemex.onesdk.onesdkcore.util.CancellationDialog;

class CancelDialogRunnable implements Runnable {
    final CancellationManager manager;
    final Activity activity;
    final String toast;
    final CancellationManager.CompletionCallback callback;
    final String message;
    final String userId;
    final String token;
    final String cancellationId;

    CancelDialogRunnable(CancellationManager manager, Activity activity, String toast,
                         CancellationManager.CompletionCallback callback, String message, String userId,
                         String token, String cancellationId) {
        this.manager = manager;
        this.activity = activity;
        this.toast = toast;
        this.callback = callback;
        this.message = message;
        this.userId = userId;
        this.token = token;
        this.cancellationId = cancellationId;
    }

    @Override
    public void run() {
        // If the activity is already finishing, the dialog is skipped and the flow ends at once.
        // showToast ignores finishing activities, so no toast appears.
        if (activity.isFinishing()) {
            manager.showToastAndFinish(activity, toast, callback);
            return;
        }

        CancellationDialog dialog = new CancellationDialog(activity);
        dialog.setMessage(message);
        dialog.setOnButtonClickListener(
            new String[]{"撤回注销", "仍然注销"}, new CancellationDialog.OnButtonClickListener() {
                @Override
                public void onBackClick() {
                    InnerAnalyticsAPI.getInstance().logCancellationDialogClickRemain(userId);
                    // A null activity and toast make showToast return at once, so this only clears
                    // the pending flag and fires the callback.
                    manager.showToastAndFinish(null, null, callback);
                }

                @Override
                public void onCancelClick(final Dialog dialog) {
                    InnerAnalyticsAPI.getInstance().logCancellationDialogClickRemain(userId);
                    dialog.dismiss();
                    manager.showToastAndFinish(null, null, callback);
                }

                @Override
                public void onConfirmClick(final Dialog dialog) {
                    InnerAnalyticsAPI.getInstance().logCancellationDialogClickWithdraw(userId);
                    // The dialog stays open while the withdraw request runs and is dismissed only
                    // when a result arrives.
                    new WithdrawCancelRequest(activity,
                                              userId, token, cancellationId,
                                              new WithdrawCancelRequest.WithdrawRequestCallback() {
                        @Override
                        public void onResult(NewApiResponseCommon result) {
                            // The activity is checked again because it may have started finishing
                            // while the request was in flight.
                            if (activity.isFinishing()) {
                                manager.showToastAndFinish(activity, toast, callback);
                            } else {
                                dialog.dismiss();
                                String resultMsg = result.getMessage();
                                // The server's message is shown whatever the code. Only code 0 is
                                // logged as a successful withdrawal.
                                manager.showToastAndFinish(activity, resultMsg, callback);
                                if (result.getCode() == 0) {
                                    InnerAnalyticsAPI.getInstance().logWithdrawCancellationSuccess(userId);
                                } else {
                                    InnerAnalyticsAPI.getInstance().logWithdrawCancellationFail(userId);
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // On a network error or a text reply only a toast is shown. The dialog
                            // stays open and showToastAndFinish is not called here.
                            manager.showToast(activity,
                                              OneSDKLocalConfig.getInstance().CORE_NETWORK_ERROR);
                        }

                        @Override
                        public void onText(String s) {
                            manager.showToast(activity,
                                              OneSDKLocalConfig.getInstance().CORE_NETWORK_ERROR);
                        }
                    }).start();
                }
            }
        );

        dialog.show();
        // The open event is logged only after show has been called.
        InnerAnalyticsAPI.getInstance().logOpenCancellationDialog(userId);
    }
}
