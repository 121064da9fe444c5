/*
 * One shared queue: execute shows the loading dialog on the calling thread, runs the provider on a
 * pooled thread, then posts to the main looper, which closes the dialog and picks the handler
 * method. Because execute builds and shows a dialog, it must be called on the main thread.
 * Handlers change behaviour by overriding shouldShowErrorToast, isShowLoading and the three
 * outcome methods.
 */
package com.evdavan.pay.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.sdk.util.DialogUtil2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request's provider off the main thread and hands its answer to the handler on the
 * main thread: no answer is onError, code 0 onSuccess, any other code onFailure.
 */
public class RequestQueue2 {

    private static final RequestQueue2 INSTANCE = new RequestQueue2();

    /**
     * A cached pool starts a thread whenever all are busy, so requests run at once with no order
     * between them; idle threads are reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper so the dialog and handler methods are always used on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so RequestExecutor can subclass while other callers use getInstance.
     */
    RequestQueue2() {
    }

    public static RequestQueue2 getInstance() {
        return INSTANCE;
    }

    public interface RequestProvider<T> {
        /** A blocking request; null when it got no answer. */
        ApiResponse<T> request();
    }

    public static class ResponseHandler<T> {

        /**
         * Set by execute before any outcome is dispatched; a handler reused for several requests
         * keeps the last context.
         */
        private Context context;

        public void onSuccess(ApiResponse<T> response) {
        }

        /** Shows the server's message unless shouldShowErrorToast says no. */
        public void onFailure(ApiResponse<T> response) {
            // response is never null here, because execute sends a null answer to onError.
            if (shouldShowErrorToast() && context != null && !TextUtils.isEmpty(response.getMessage())) {
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        public void onError() {
        }

        public boolean shouldShowErrorToast() {
            return true;
        }

        /** Whether the request's loading message is shown. */
        public boolean isShowLoading() {
            return true;
        }
    }

    /**
     * The casts to Object drop the type link between provider and handler, so the compiler does
     * not check that they agree.
     */
    @SuppressWarnings("unchecked")
    public void execute(Context context, final ApiRequest request) {
        final ResponseHandler<Object> handler = (ResponseHandler<Object>) request.handler;
        handler.context = context;
        Dialog loading = null;
        if (request.loadingMessage != null && handler.isShowLoading()) {
            // A one-element array lets the click listener reach the dialog, which does not exist
            // yet when the listener is made, while the anonymous class captures only a final
            // variable.
            final Dialog[] dialog = new Dialog[1];
            dialog[0] = DialogUtil2.createLoadingDialog(context, request.loadingMessage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the dialog closes; the request keeps running and its handler still gets
                    // the answer.
                    dialog[0].dismiss();
                }
            });
            loading = dialog[0];
            loading.show();
        }
        final Dialog shown = loading;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this pool thread until the provider returns; null means no answer.
                final ApiResponse<Object> response = (ApiResponse<Object>) request.provider.request();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The isShowing check covers a dialog the user already closed by click.
                        if (shown != null && shown.isShowing()) {
                            shown.dismiss();
                        }
                        // For example, a null answer calls onError, code 0 onSuccess, and code 102
                        // onFailure, which by default toasts the server's message.
                        if (response == null) {
                            handler.onError();
                        } else if (response.getCode() == 0) {
                            handler.onSuccess(response);
                        } else {
                            handler.onFailure(response);
                        }
                    }
                });
            }
        });
    }
}
