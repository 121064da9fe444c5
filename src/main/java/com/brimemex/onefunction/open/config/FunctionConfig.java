/*
 * Immutable init parameters built only through newBuilder(), because both constructors are
 * private. The app id, key, version and channel are passed on to the feature APIs' init calls. The
 * two feature configs may be null. Each getter returns whatever the builder last held when build()
 * ran.
 */
package com.brimemex.onefunction.open.config;

/**
 * 功能SDK初始化参数：基础信息与各功能的配置，未设置的功能不初始化
 */
public class FunctionConfig {

    private final int appId;
    private final String appKey;
    private final String appVersion;
    private final int channelId;
    private final FunFatigueConfig fatigueConfig;
    private final FunExtensionConfig extensionConfig;

    /**
     * Copies the builder field by field, so building again after further setter calls gives a
     * separate config.
     */
    private FunctionConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        appVersion = builder.appVersion;
        channelId = builder.channelId;
        fatigueConfig = builder.fatigueConfig;
        extensionConfig = builder.extensionConfig;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getChannelId() {
        return channelId;
    }

    public FunFatigueConfig getFatigueConfig() {
        return fatigueConfig;
    }

    public FunExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }

    public static class Builder {
        private int appId;
        private String appKey;
        private String appVersion;
        /**
         * If setChannelId is never called, -1 is passed on. appId defaults to 0, and the key,
         * version and feature configs default to null.
         */
        private int channelId = -1;
        private FunFatigueConfig fatigueConfig;
        private FunExtensionConfig extensionConfig;

        private Builder() {
        }

        public Builder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setFatigueConfig(FunFatigueConfig fatigueConfig) {
            this.fatigueConfig = fatigueConfig;
            return this;
        }

        public Builder setExtensionConfig(FunExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }

        /**
         * Performs no validation; missing values pass through as their defaults.
         */
        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
