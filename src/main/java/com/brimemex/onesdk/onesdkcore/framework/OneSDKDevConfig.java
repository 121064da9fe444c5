/*
 * Immutable holder of the net mode a channel chooses. It is made with new Builder(netMode), an
 * optional localeMode(...), then build, which copies the builder's netMode into a final field.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

/**
 * The environment a channel runs OneSDK in: the server set and the language of the core's texts.
 */
public class OneSDKDevConfig {
    private final DownloadParams.NetMode netMode;

    private OneSDKDevConfig(Builder builder) {
        this.netMode = builder.netMode;
    }

    public DownloadParams.NetMode getNetMode() {
        return netMode;
    }

    public static class Builder {
        private final DownloadParams.NetMode netMode;
        /**
         * The core's texts exist in MAINLAND only.
         */
        private OneSDKLocalConfig.LocaleMode localeMode = OneSDKLocalConfig.LocaleMode.MAINLAND;

        /**
         * netMode is required here; localeMode keeps its default unless set.
         */
        public Builder(DownloadParams.NetMode netMode) {
            this.netMode = netMode;
        }

        public Builder localeMode(OneSDKLocalConfig.LocaleMode localeMode) {
            this.localeMode = localeMode;
            return this;
        }

        public OneSDKDevConfig build() {
            return new OneSDKDevConfig(this);
        }
    }
}
