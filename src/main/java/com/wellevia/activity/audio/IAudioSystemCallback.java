/*
 * Outcome with path and duration on onComplete, or code and error on onFail.
 */
package com.wellevia.activity.audio;

public interface IAudioSystemCallback {
    void onFail(int code, String error);
    void onComplete(String path, int duration);
}
