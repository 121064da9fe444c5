/*
 * Holds one key, value and required flag, all set once in the constructor and never changed; only
 * the value has a getter.
 */
package com.brimemex.oneshare.core;

/**
 * 分享配置中的一项：键、值，以及该项是否必须配置
 */
public class ConfigEntry {
    private final String key;
    private final String value;
    private final boolean required;

    public ConfigEntry(String key, String value, boolean required) {
        this.key = key;
        this.value = value;
        this.required = required;
    }

    public String getValue() {
        return value;
    }
}
