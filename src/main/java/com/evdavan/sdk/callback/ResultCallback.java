/*
 * The outcome of a call: onSuccess with data, or onFailure with a code and message.
 */
package com.evdavan.sdk.callback;

public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
