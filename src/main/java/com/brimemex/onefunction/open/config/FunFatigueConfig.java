/*
 * Fatigue-feature settings that are fixed at build time. newBuilder() returns a builder whose only
 * option is the deprecated toast flag, which defaults to false, and build() copies that flag into
 * the new config. OneFunctionSDK.initConfig reads isHasToast() and passes it to the fatigue
 * feature's init.
 */
package com.brimemex.onefunction.open.config;

/**
 * 防沉迷功能配置信息
 */
public class FunFatigueConfig {

    @Deprecated
    private boolean isHasToast;

    private FunFatigueConfig(Builder builder) {
        isHasToast = builder.isHasToast;
    }

    /**
     * 新建FunFatigueConfig对象的Builder
     *
     * @return Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Deprecated
    public boolean isHasToast() {
        return isHasToast;
    }

    /**
     * 生成FunFatigueConfig对象
     */
    public static class Builder {
        private boolean isHasToast = false;

        private Builder() {
        }

        /**
         * 已废弃的设置项
         *
         * @param hasToast boolean
         * @return Builder
         */
        @Deprecated
        public Builder setHasToast(boolean hasToast) {
            isHasToast = hasToast;
            return this;
        }


        public FunFatigueConfig build() {
            return new FunFatigueConfig(this);
        }
    }

}
