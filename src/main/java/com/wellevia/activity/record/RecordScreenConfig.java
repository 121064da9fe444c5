/*
 * Options for one screen recording, filled through the nested Builder, whose chained setters each
 * write one public field of a single instance that build returns as is. Nothing checks the values:
 * if they are not set, width, height and compression stay 0, the path and name stay null, and
 * audio stays off.
 */
package com.wellevia.activity.record;

/**
 * A screen recording: audio on or off, output folder and name, frame compression and size.
 */
public class RecordScreenConfig {
    public boolean audioEnabled;
    public String localPath;
    public String fileName;
    public int frameCompression;
    public int frameWidth;
    public int frameHeight;

    public static class Builder {
        /**
         * build does not copy, so the builder and the bean it returned share state.
         */
        private final RecordScreenConfig bean = new RecordScreenConfig();

        public Builder setAudioEnabled(boolean audioEnabled) {
            bean.audioEnabled = audioEnabled;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            bean.localPath = localPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            bean.fileName = fileName;
            return this;
        }

        public Builder setFrameCompression(int frameCompression) {
            bean.frameCompression = frameCompression;
            return this;
        }

        public Builder setFrameWidth(int frameWidth) {
            bean.frameWidth = frameWidth;
            return this;
        }

        public Builder setFrameHeight(int frameHeight) {
            bean.frameHeight = frameHeight;
            return this;
        }

        public RecordScreenConfig build() {
            return bean;
        }
    }
}
