/*
 * Lets the core read channel credentials without depending on the builder. ClientConfig is an
 * immutable appId/appKey pair.
 */
package com.wellevia.push.dispatch;

/**
 * 各通道的 appId/appKey
 */
public interface ChannelInfoProvider {

    ClientConfig getXiaoMiClientConfig();

    class ClientConfig {
        private final String appId;
        private final String appKey;

        public ClientConfig(String appId, String appKey) {
            this.appId = appId;
            this.appKey = appKey;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
