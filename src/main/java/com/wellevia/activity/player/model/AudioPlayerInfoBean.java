/*
 * Snapshot of player state, set once through the constructor. The position and duration are ints
 * and the rate is a float, the same types as AudioInfo's startPosition and rate.
 */
package com.wellevia.activity.player.model;

/**
 * What the audio player plays, as the engine reads it (JSON).
 */
public class AudioPlayerInfoBean {
    public String audioUrl;
    public int currentPosition;
    public int duration;
    public boolean isPlaying;
    public float rate;

    public AudioPlayerInfoBean(String audioUrl, int currentPosition, int duration, boolean isPlaying, float rate) {
        this.audioUrl = audioUrl;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.isPlaying = isPlaying;
        this.rate = rate;
    }
}
