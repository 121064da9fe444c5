/*
 * Recognition answer: a URL with its text, or a failing code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioRecognizeCallback {
    void onFail(int code, String error);
    void onSuccess(String url, String text);
}
