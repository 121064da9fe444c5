/*
 * Room user count answer: the member count, or a failing code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioRoomUserCountCallback {
    void onSuccess(int memberCount);
    void onFail(int code, String error);
}
