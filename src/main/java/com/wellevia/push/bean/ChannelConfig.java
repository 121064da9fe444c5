/*
 * Data holder with no setters, so both pairs stay null unless they are written from outside, and
 * callers must check for null.
 */
package com.wellevia.push.bean;

/**
 * 服务端下发的渠道配置
 */
public class ChannelConfig {
    private SecretPair channelSecretPair;
    private SecretPair xiaomiSecretPair;

    public SecretPair getChannelSecretPair() {
        return channelSecretPair;
    }

    public SecretPair getXiaomiSecretPair() {
        return xiaomiSecretPair;
    }

    public static class SecretPair {
        public String channelAppId;
        public String channelSecret;
    }
}
