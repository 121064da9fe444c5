/*
 * Process-wide singleton that asks the server whether an account has a pending cancellation, then
 * either offers to withdraw it or ends the flow. checkCancellation sets a static in-flight flag
 * and sends CancelCheckRequest. Its reply either hands off to CancelDialogRunnable on the UI
 * thread or goes to showToastAndFinish. That method clears the flag, may post a toast through
 * ToastRunnable, and calls the caller's CompletionCallback.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.request.CancelCheckRequest;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CancellationManager {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization keeps that thread-safe.
     */
    private static class InstanceHolder {
        private static final CancellationManager INSTANCE = new CancellationManager();
    }

    public interface CompletionCallback {
        /**
         * Called by showToastAndFinish when the check flow ends.
         */
        void cancelRequest();
    }

    private CancellationManager() {

    }

    public static CancellationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    final void showToast(Activity activity, String toast) {
        // A null activity, an empty toast or a finishing activity shows nothing. Callers pass null
        // to only end the flow.
        if (activity == null || TextUtils.isEmpty(toast) || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ToastRunnable(this, activity, toast));
    }

    final void showToastAndFinish(Activity activity, String toast, CompletionCallback callback) {
        // The flag is cleared before the callback runs, so a check started from inside the
        // callback is not rejected. callback must be non-null.
        requesting.set(false);
        showToast(activity, toast);
        callback.cancelRequest();
    }

    private void showCancelDialog(final Activity activity,
                                  final String token, final String toast, final String message,
                                  final String userId, final String cancellationId,
                                  final CompletionCallback callback) {

        activity.runOnUiThread(new CancelDialogRunnable(
            this, activity, toast, callback, message, userId, token, cancellationId));
    }

    /**
     * Static flag shared by every call. It stays true from the start of a check until
     * showToastAndFinish runs, including while the dialog is showing.
     */
    private static final AtomicBoolean requesting = new AtomicBoolean(false);

    public synchronized void checkCancellation(final Activity activity,
                                               final String appId, final String token, final String toast,
                                               final CompletionCallback callback) {

        // A finishing activity, an empty token or a check already marked in progress ends the flow
        // at once with the fallback toast.
        if (activity.isFinishing() || TextUtils.isEmpty(token) || requesting.get()) {
            showToastAndFinish(activity, toast, callback);
            return;
        }
        requesting.set(true);

        new CancelCheckRequest(activity, appId, token, new CancelCheckRequest.CancelCheckCallback() {
            @Override
            public void onResult(NewApiResponseCommon result) {
                if (activity.isFinishing()) {
                    showToastAndFinish(activity, toast, callback);
                    return;
                }
                if (result.getCode() == 0) {
                    Map<String, String> map = result.getResult();
                    if (map == null || map.isEmpty()) {
                        showToastAndFinish(activity, toast, callback);
                        return;
                    }
                    String cancellationId = map.get("cancellationId");
                    String message = map.get("msg");
                    String userId = map.get("userId");
                    String cancelable = map.get("cancelable");
                    // There is no pending cancellation to offer when cancellationId is empty or
                    // "0", or userId is empty. For example, cancellationId "0" ends the flow with
                    // the fallback toast.
                    if (TextUtils.isEmpty(cancellationId) || "0".equals(cancellationId) || TextUtils.isEmpty(userId)) {
                        showToastAndFinish(activity, toast, callback);
                        return;
                    }
                    // Only "1" shows the dialog. Any other value, null included, ends the flow
                    // showing the server's msg, and an empty msg shows no toast.
                    if ("1".equals(cancelable)) {
                        showCancelDialog(activity, token, toast, message, userId, cancellationId, callback);
                    } else {
                        showToastAndFinish(activity, message, callback);
                    }
                } else {
                    showToastAndFinish(activity, toast, callback);
                }
            }

            @Override
            public void onText(String text) {
                // A text reply or a network error is treated like a check that found nothing to
                // cancel.
                showToastAndFinish(activity, toast, callback);
            }

            @Override
            public void onError(VolleyError error) {
                showToastAndFinish(activity, toast, callback);
            }
        }).start();
    }
}
