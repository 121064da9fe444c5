/*
 * Two-field request built with the nested Builder, whose setters write one shared instance that
 * build returns. playerScreenPercent stays 0 unless set, and nothing limits it to 0–100.
 */
package com.wellevia.activity.video.live;

/**
 * A live show to open: stream URL and the share of the screen the player takes.
 */
public class LiveShowConfig {
    public String liveUrl;
    public int playerScreenPercent;

    public static class Builder {
        private final LiveShowConfig bean = new LiveShowConfig();

        public Builder setLiveUrl(String liveUrl) {
            bean.liveUrl = liveUrl;
            return this;
        }

        public Builder setPlayerScreenPercent(int playerScreenPercent) {
            bean.playerScreenPercent = playerScreenPercent;
            return this;
        }

        public LiveShowConfig build() {
            return bean;
        }
    }
}
