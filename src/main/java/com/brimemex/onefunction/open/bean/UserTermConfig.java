/*
 * Immutable settings for the user term flow, filled through the nested Builder and read by
 * ExtensionAPI once the player has agreed or declined. All four values are optional. ExtensionAPI
 * skips a null callback, and it starts an activity only when a game activity class is given. Each
 * build() copies the builder's current values into a new instance, so later builder calls do not
 * change configs that were already built.
 */
package com.brimemex.onefunction.open.bean;

import com.brimemex.onefunction.open.callback.IAgreeUserTermCallback;
import com.brimemex.onefunction.open.callback.IDisAgreeUserTermCallback;

/**
 * 用户条款界面配置：同意后打开的游戏Activity与同意/不同意回调
 */
public class UserTermConfig {

    /**
     * Defaults to false when setIsPortrait is never called.
     */
    private final boolean isPortrait;
    /**
     * When non-null, the agreed path starts this activity unless the current activity is already
     * an instance of it. When null, no activity is started.
     */
    private final Class<?> gameActivityClass;
    /**
     * Called after the optional activity start, both when the terms were already agreed and when
     * the player agrees in the dialog.
     */
    private final IAgreeUserTermCallback agreeUserTermCallback;
    /**
     * Called only from the dialog's decline button. When null, that button just closes the dialog.
     */
    private final IDisAgreeUserTermCallback disAgreeUserTermCallback;

    private UserTermConfig(Builder builder) {
        isPortrait = builder.isPortrait;
        gameActivityClass = builder.gameActivityClass;
        agreeUserTermCallback = builder.agreeUserTermCallback;
        disAgreeUserTermCallback = builder.disAgreeUserTermCallback;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public Class<?> getGameActivityClass() {
        return gameActivityClass;
    }

    public IAgreeUserTermCallback getAgreeUserTermCallback() {
        return agreeUserTermCallback;
    }

    public IDisAgreeUserTermCallback getDisAgreeUserTermCallback() {
        return disAgreeUserTermCallback;
    }

    public static class Builder {
        private boolean isPortrait;
        private Class<?> gameActivityClass;
        private IAgreeUserTermCallback agreeUserTermCallback;
        private IDisAgreeUserTermCallback disAgreeUserTermCallback;

        public Builder setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
            return this;
        }

        public Builder setGameActivityClass(Class<?> gameActivityClass) {
            this.gameActivityClass = gameActivityClass;
            return this;
        }

        public Builder setAgreeUserTermCallback(IAgreeUserTermCallback callback) {
            this.agreeUserTermCallback = callback;
            return this;
        }

        public Builder setDisAgreeUserTermCallback(IDisAgreeUserTermCallback callback) {
            this.disAgreeUserTermCallback = callback;
            return this;
        }

        /**
         * Can be called more than once; each call snapshots the builder's values at that moment.
         */
        public UserTermConfig build() {
            return new UserTermConfig(this);
        }
    }
}
