/*
 * Bundles the settings for a terms prompt: agree and disagree callbacks, the game's main Activity
 * class and a portrait flag. Instances come only from Builder, whose setters each return the
 * builder so calls can be chained before build copies the four values.
 */
package com.wellevia.one.global.bean;

import com.wellevia.one.global.IOneGlobalSDKCallback;

public class TermConfig {

    public IOneGlobalSDKCallback.IAgreeUserTermCallback iAgreeUserTermCallback;

    public IOneGlobalSDKCallback.IDisAgreeUserTermCallback iDisAgreeUserTermCallback;

    /**
     * 游戏主Activity.class
     */
    public Class<?>             gameActivityClass;

    /**
     * 横竖屏标识
     */
    public boolean isPortrait;

    /**
     * Private, so build is the only way to create an instance; fields are copied once here, so
     * later builder calls don't change an already built config.
     */
    private TermConfig(Builder builder) {
        iAgreeUserTermCallback = builder.iAgreeUserTermCallback;
        iDisAgreeUserTermCallback = builder.iDisAgreeUserTermCallback;
        gameActivityClass = builder.gameActivityClass;
        isPortrait = builder.isPortrait;
    }

    public static class Builder {

        public IOneGlobalSDKCallback.IAgreeUserTermCallback     iAgreeUserTermCallback;
        public IOneGlobalSDKCallback.IDisAgreeUserTermCallback  iDisAgreeUserTermCallback;
        /**
         * Package-private, unlike the two callback fields, so code outside the package sets it
         * only through setGameActivityClass; unset, it stays null and isPortrait stays false.
         */
        Class<?>                                                gameActivityClass;
        boolean                                                 isPortrait;

        public Builder() {}

        public TermConfig build() {
            return new TermConfig(this);
        }

        public Builder setAgreeUserTermCallback(IOneGlobalSDKCallback.IAgreeUserTermCallback cb) {
            this.iAgreeUserTermCallback = cb;
            return this;
        }

        public Builder setDisAgreeUserTermCallback(IOneGlobalSDKCallback.IDisAgreeUserTermCallback cb) {
            this.iDisAgreeUserTermCallback = cb;
            return this;
        }

        public Builder setGameActivityClass(Class<?> gameActivityClass) {
            this.gameActivityClass = gameActivityClass;
            return this;
        }

        public Builder setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
            return this;
        }
    }
}
