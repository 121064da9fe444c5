/*
 * Collects one appId/appKey pair per vendor through chained setters. The resulting object is
 * handed to CoreInfoManager.setChannelInfos as its ChannelInfoProvider. Each setter replaces any
 * earlier pair for its vendor and returns the builder so calls can be chained. Only the Xiaomi
 * pair is exposed through the provider interface.
 */
package com.wellevia.push.bean;

import com.wellevia.push.dispatch.ChannelInfoProvider;
import com.wellevia.push.utils.Proguard;

/**
 * 各厂商通道的 appId/appKey
 */
@Proguard
public class WPPushPlatformConfigBuilder implements ChannelInfoProvider {
    private ClientConfig hmsConfig;
    private ClientConfig miConfig;
    private ClientConfig oppoConfig;
    private ClientConfig vivoConfig;

    public WPPushPlatformConfigBuilder setHmsPushConfig(String appId, String appKey) {
        hmsConfig = new ClientConfig(appId, appKey);
        return this;
    }

    public WPPushPlatformConfigBuilder setMiPushConfig(String appId, String appKey) {
        miConfig = new ClientConfig(appId, appKey);
        return this;
    }

    public WPPushPlatformConfigBuilder setOppoPushConfig(String appId, String appKey) {
        oppoConfig = new ClientConfig(appId, appKey);
        return this;
    }

    public WPPushPlatformConfigBuilder setVivoPushConfig(String appId, String appKey) {
        vivoConfig = new ClientConfig(appId, appKey);
        return this;
    }

    @Override
    public ClientConfig getXiaoMiClientConfig() {
        return miConfig;
    }
}
