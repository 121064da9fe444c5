/*
 * Runs requests on a shared cached thread pool and posts each ApiResult back through a handler on
 * the main looper. The ResultCallback overload wraps its callback in a Callback that unpacks
 * either the data or the code and message. It then calls the builder overload, which is the only
 * place that shows the dialog, executes the request, dismisses the dialog and dispatches the
 * answer. The singleton's executor and handler are the only shared state.
 */
package com.evdavan.sdk.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdavan.sdk.bean.ApiResult;
import com.evdavan.sdk.callback.ResultCallback;
import com.evdavan.sdk.util.ActivityUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a request off the main thread behind a loading dialog and hands the answer to its
 * callback on the main thread: code 0 to onSuccess, anything else (after a toast of its message)
 * to onFailure.
 */
public class RequestManager {

    public interface Request<T> {
        ApiResult<T> execute();
    }

    public static class Callback<T> {
        public void onSuccess(ApiResult<T> result) {
        }

        public void onFailure(ApiResult<T> result) {
        }
    }

    private static final RequestManager INSTANCE = new RequestManager();

    /**
     * A cached pool hands each request an idle or new thread, so a slow request never waits behind
     * another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so that dialog dismissal and callbacks run on the UI thread,
     * whichever pool thread finished.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Runs the request without a dialog and hands its data, or its code and message, to callback. */
    public <T> void request(Context context, Request<T> request, final ResultCallback<T> callback) {
        // No loading text is set, so this path never shows a dialog; failures still get the toast
        // from the builder overload.
        request(context, new RequestDialogBuilder.Builder().setRequest(request).setCallback(new Callback<T>() {
            @Override
            public void onSuccess(ApiResult<T> result) {
                callback.onSuccess(result.getData());
            }

            @Override
            public void onFailure(ApiResult<T> result) {
                callback.onFailure(result.getCode(), result.getMessage());
            }
        }).build());
    }

    @SuppressWarnings("unchecked")
    public void request(final Context context, final RequestDialogBuilder builder) {
        // The dialog appears only when context is an Activity that ActivityUtil reports active and
        // loading text was given. Otherwise dialog stays null and every later dialog step is
        // skipped. When it is shown, it is created on the calling thread.
        final Dialog dialog = context instanceof Activity && ActivityUtil.isActive((Activity) context)
                && builder.loadingText != null ? ProgressDialog.show(context, null, builder.loadingText) : null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the raw ApiResult loses T, which is why the unchecked
                // warning is suppressed when it reaches the typed callback.
                final ApiResult result = builder.request.execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowing skips a dialog that was already closed elsewhere before the
                        // answer arrived.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The dialog is closed before this check, so a request without a callback
                        // still clears its loading state.
                        if (builder.callback == null) {
                            return;
                        }
                        // Only code 0 counts as success. Any other code, negative included, goes
                        // to onFailure, with a toast first when the message is non-empty, so
                        // callbacks need not show it again.
                        if (result.getCode() == 0) {
                            builder.callback.onSuccess(result);
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                ToastUtil2.show(context, result.getMessage());
                            }
                            builder.callback.onFailure(result);
                        }
                    }
                });
            }
        });
    }
}
