/*
 * Playback end: onComplete with the played path, or onFail with code and error.
 */
package com.wellevia.activity.audio;

public interface IAudioPlayCallback {
    void onComplete(String path);
    void onFail(int code, String error);
}
