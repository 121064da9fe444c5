/*
 * Immutable value object that can only be built through its nested Builder. The private
 * constructor copies every builder field once, so later changes to that builder never reach a
 * strategy already built. newBuilder goes the other way: it seeds a fresh builder from an existing
 * strategy under a new app id and key, so a copy can be changed and rebuilt while the original
 * stays as it was.
 */
package com.wellevia.android.library.crashsdk.open;

/**
 * What the game tells the crash SDK about itself: app id and key, engine, plugin version, report domain, and the
 * crash app id (group id) that the server gives at start.
 */
public final class UserStrategy {

    private final String appID;
    private final String appKEY;
    private final int engineType;
    private final String pluginVersion;
    private final String domain;
    private final String crashAppId;

    /**
     * Only Builder.build reaches this constructor.
     */
    private UserStrategy(Builder builder) {
        appID = builder.appID;
        appKEY = builder.appKEY;
        engineType = builder.engineType;
        pluginVersion = builder.pluginVersion;
        domain = builder.domain;
        crashAppId = builder.crashAppId;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppKEY() {
        return appKEY;
    }

    /**
     * The server's crash app id groups the reports of this app.
     */
    public String getGroupID() {
        return crashAppId;
    }

    public int getEngineType() {
        return engineType;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * A builder holding this strategy's values under the given app id and key.
     */
    public Builder newBuilder(String appId, String appKey) {
        // Every field except the id and key is carried over, so changing one value is a chain:
        // strategy.newBuilder(id, key).crashAppId(x).build() keeps the engine type, plugin version
        // and domain.
        Builder builder = new Builder();
        builder.appID = appId;
        builder.appKEY = appKey;
        builder.engineType = engineType;
        builder.pluginVersion = pluginVersion;
        builder.domain = domain;
        builder.crashAppId = crashAppId;
        return builder;
    }

    public static final class Builder {
        /**
         * These are instance fields, not static, so they are read through a builder object, e.g.
         * builder.ENGINE_TYPE_UE.
         */
        public final int ENGINE_TYPE_NONE = 0;
        public final int ENGINE_TYPE_UE = 1;

        /**
         * A builder made with new Builder() leaves the app id and key null, because no setter
         * exists for them; only newBuilder fills them.
         */
        private String appID;
        private String appKEY;
        /**
         * A builder whose engineType is never called builds a strategy with type 0.
         */
        private int engineType = ENGINE_TYPE_NONE;
        private String pluginVersion;
        private String domain;
        private String crashAppId;

        public Builder engineType(int engineType) {
            this.engineType = engineType;
            return this;
        }

        public Builder pluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder crashAppId(String crashAppId) {
            this.crashAppId = crashAppId;
            return this;
        }

        /**
         * Each call makes a new strategy from the builder's current values, so one builder can
         * produce several strategies.
         */
        public UserStrategy build() {
            return new UserStrategy(this);
        }
    }
}
