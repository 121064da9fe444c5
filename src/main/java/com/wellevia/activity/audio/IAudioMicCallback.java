/*
 * Microphone request outcome: onSuccess, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioMicCallback {
    void onSuccess();
    void onFail(int code, String error);
}
