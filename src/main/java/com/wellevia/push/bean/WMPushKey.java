/*
 * No setters or constructor, so both values stay null unless they are written from outside.
 */
package com.wellevia.push.bean;

/**
 * OneSDK appId 对应的推送 clientId/clientSecret
 */
public class WMPushKey {
    private String clientId;
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
