/*
 * Reports either a result or a failure code with its message.
 */
package com.wellevia.cos.api;

public interface CosCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String message);
}
