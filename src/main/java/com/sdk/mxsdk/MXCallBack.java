/*
 * Completion callback: onSuccess with no value, or onError with an int code and a message.
 */
package com.sdk.mxsdk;

/**
 * Result of a call that returns no value.
 */
public interface MXCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
