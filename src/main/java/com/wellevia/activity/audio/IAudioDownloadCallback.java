/*
 * Download outcome: path, download URL and duration, or a failing code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioDownloadCallback {
    void onFail(int code, String error);
    void onSuccess(String path, String downloadUrl, int duration);
}
