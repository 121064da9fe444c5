/*
 * Playback request filled through the nested Builder, whose setters write one shared instance that
 * build returns. Unset values keep their defaults: a null URL, startPosition 0 and rate 0.0f,
 * because the builder supplies no others.
 */
package com.wellevia.activity.player.model;

/**
 * An audio to play: URL, start position (ms) and rate.
 */
public class AudioInfo {
    public String audioUrl;
    public int startPosition;
    public float rate;

    public static class Builder {
        private final AudioInfo bean = new AudioInfo();

        public Builder setAudioUrl(String audioUrl) {
            bean.audioUrl = audioUrl;
            return this;
        }

        public Builder setStartPosition(int startPosition) {
            bean.startPosition = startPosition;
            return this;
        }

        public Builder setRate(float rate) {
            bean.rate = rate;
            return this;
        }

        public AudioInfo build() {
            return bean;
        }
    }
}
