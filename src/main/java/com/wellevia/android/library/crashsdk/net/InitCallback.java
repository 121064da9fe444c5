/*
 * Receives the outcome of a request: its data on success, or an error code and message.
 */
package com.wellevia.android.library.crashsdk.net;

public interface InitCallback<T> {
    void onSuccess(T data);

    void onError(int code, String msg);
}
