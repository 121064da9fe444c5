/*
 * Mutable holder for the app id and key given at init and the channel's id, name and versions.
 * Every field has a plain getter and setter, and nothing checks the values.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * What init was given and the channel's versions.
 */
public class OneSDKAppInfo {
    /**
     * The int ids start at 0 and the Strings at null, so reading before anything is set gives
     * those defaults.
     */
    private int appId;
    private String appKey;
    private int channelId;
    private String channelName;
    private String channelVersion;
    /**
     * The login and pay scheme versions are kept apart from channelVersion as free text; nothing
     * here compares them.
     */
    private String loginSchemeVersion;
    private String paySchemeVersion;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public String getLoginSchemeVersion() {
        return loginSchemeVersion;
    }

    public void setLoginSchemeVersion(String loginSchemeVersion) {
        this.loginSchemeVersion = loginSchemeVersion;
    }

    public String getPaySchemeVersion() {
        return paySchemeVersion;
    }

    public void setPaySchemeVersion(String paySchemeVersion) {
        this.paySchemeVersion = paySchemeVersion;
    }
}
