/*
 * Room init outcome: onSuccess, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioRoomInitCallback {
    void onSuccess();
    void onFail(int code, String error);
}
