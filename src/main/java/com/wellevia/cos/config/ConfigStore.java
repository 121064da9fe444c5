/*
 * Single-slot holder: save replaces the one kept config whatever the key, which is only logged.
 * current returns that config, or null before any save.
 */
package com.wellevia.cos.config;

/**
 * The config that downloads decode with: the last one made ready for a download, under its unique key.
 */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private CosConfig config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String key, CosConfig config) {
        com.one.networksdk.utils.Logger.d("--cstore--", "config for " + key);
        this.config = config;
    }

    public synchronized CosConfig current() {
        return config;
    }
}
