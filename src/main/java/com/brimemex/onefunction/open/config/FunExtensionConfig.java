/*
 * Carries no settings. Its private constructors leave newBuilder().build() as the only way to get
 * an instance to pass to FunctionConfig.
 */
package com.brimemex.onefunction.open.config;

/**
 * 扩展功能配置信息，设置后初始化扩展功能
 */
public class FunExtensionConfig {

    private FunExtensionConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public FunExtensionConfig build() {
            return new FunExtensionConfig();
        }
    }
}
