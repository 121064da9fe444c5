/*
 * Mutable holder of init values with plain getters and setters. CosServiceHelper.refreshTmpSecret
 * reads mediaId, channelId and baseUrl from the AppConfig that RuleCache returns as its
 * environment.
 */
package com.wellevia.cos.config;

/**
 * What the game gives at init: the app, its language, its media and channel, and the base URL of the COS server.
 */
public class AppConfig {
    private String appId;
    private String appKey;
    private String language;
    private String mediaId;
    private String channelId;
    /**
     * refreshTmpSecret passes baseUrl through CosUtils.buildSecretUrl to address its credential
     * request.
     */
    private String baseUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Lists every field except appKey, so a logged AppConfig does not show the key.
     */
    @Override
    public String toString() {
        return "AppConfig{appId='" + appId + "', language='" + language + "', mediaId='" + mediaId
                + "', channelId='" + channelId + "', baseUrl='" + baseUrl + "'}";
    }
}
