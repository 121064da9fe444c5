/*
 * Generic counterpart of MXCallBack whose success carries a value of type T.
 */
package com.sdk.mxsdk;

/**
 * Result of a call that returns a value.
 */
public interface MXValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String msg);
}
