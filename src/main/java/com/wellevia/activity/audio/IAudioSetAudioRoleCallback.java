/*
 * Audio role change outcome: onSuccess, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioSetAudioRoleCallback {
    void onFail(int code, String error);
    void onSuccess();
}
