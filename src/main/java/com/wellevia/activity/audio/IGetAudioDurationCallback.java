/*
 * Single answer with a URL and its duration; it has no failure method.
 */
package com.wellevia.activity.audio;

public interface IGetAudioDurationCallback {
    void onResult(String url, int duration);
}
