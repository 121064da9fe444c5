/*
 * Receives a call's outcome: either the response body text or an exception.
 */
package com.wellevia.chat.net;

/**
 * Outcome of a call, delivered on the main thread: the body of a 2xx answer, or the error.
 */
public interface Callback {
    void onError(Exception e);

    void onSuccess(String body);
}
