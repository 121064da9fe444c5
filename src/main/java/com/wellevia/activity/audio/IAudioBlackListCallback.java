/*
 * Outcome of a black list request: onSuccess, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioBlackListCallback {
    void onFail(int code, String error);
    void onSuccess();
}
