/*
 * Duration lookup answer: the URL with its time, or a failing code and message.
 */
package com.wellevia.activity.audio;

public interface IAudioGetVoiceFileDurationCallback {
    void onSuccess(String url, int time);
    void onFail(int code, String message);
}
