/*
 * Recording events: progress with path and time, mic volume, completion with length, path and
 * duration, or failure.
 */
package com.wellevia.activity.audio;

public interface IAudioRecordCallback {
    void onFail(int code, String error);
    void onComplete(int length, String path, int duration);
    void onProgress(String path, String time);
    void onMicVolume(int volume);
}
