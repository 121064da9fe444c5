/*
 * Room exit outcome: onExitRoom, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioRoomExitCallback {
    void onExitRoom();
    void onFail(int code, String error);
}
