/*
 * Upload outcome: path, url and duration, or a failing code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioUploadCallback {
    void onFail(int code, String error);
    void onSuccess(String path, String url, int duration);
}
