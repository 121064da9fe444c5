/*
 * Carries the activity SDK's settings as public mutable fields that callers read and write
 * directly. The Builder sets only useByEngine. Every other field keeps its Java default (null, 0
 * or false) until it is assigned after build. Each build creates a new config, so configs from one
 * Builder don't share state.
 */
package com.wellevia.activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity SDK's settings: the app's signature (appId to appKey), hosts, ids, switches, the
 * web view's look and place, and the listeners of web and survey events.
 */
public class ActivityConfig {
    public ActivitySDK.OnWebCloseListener mOnWebCloseListener;
    public ActivitySDK.OnJsActionListener mOnJsActionListener;
    public ActivitySDK.OnSurveyFinishListener mOnSurveyFinishListener;
    public ActivitySDK.OnSurveyCloseListener mOnSurveyCloseListener;
    public Map<String, String> mSignatureInfo;
    public HashMap<String, String> mHeaderInfo;
    public String[] mWebSecurityDomains;
    public String cosDomain;
    public int sdkType;
    public boolean momentEnable;
    public String momentDomain;
    public boolean cutOutAdapt;
    public String mMediaId;
    public String mChannelId;
    public boolean mIsSupportDomStorage;
    public boolean serviceEnable;
    public boolean cutAlbumVideoEnable;
    public int channelType;
    public int barStyle;
    public boolean canTouchOutside;
    public boolean isSurvey;
    public String mBgColorHex;
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    public boolean useByEngine;

    public static class Builder {
        private boolean useByEngine;

        public Builder setUseByEngine(boolean useByEngine) {
            this.useByEngine = useByEngine;
            return this;
        }

        /**
         * Copies the flag into a fresh instance on each call, so later setUseByEngine calls don't
         * reach configs already built.
         */
        public ActivityConfig build() {
            ActivityConfig config = new ActivityConfig();
            config.useByEngine = useByEngine;
            return config;
        }
    }
}
