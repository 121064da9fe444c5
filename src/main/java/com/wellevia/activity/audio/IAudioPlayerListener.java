/*
 * Player events: start and end per URL, progress with position and duration, errors, and the start
 * and end of loading.
 */
package com.wellevia.activity.audio;

public interface IAudioPlayerListener {
    void beginPlaying(String url);
    void endPlaying(String url);
    void onPlayProgress(int currentPosition, int duration, boolean isPlaying);
    void playError(int error, String message);
    void playLoading();
    void playLoadingEnd();
}
