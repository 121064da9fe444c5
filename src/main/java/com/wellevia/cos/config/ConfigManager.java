/*
 * Process-wide store of CosConfig by key, guarded by the instance lock. CosClientManager builds
 * uploaders from it, and refreshTmpSecret replaces its entries.
 */
package com.wellevia.cos.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The credentials of each config key. They belong to one user: a new uid drops those of the last.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, CosConfig> configs = new HashMap<>();
    private String uid;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized CosConfig getConfig(String key) {
        return configs.get(key);
    }

    public synchronized void saveConfig(String key, CosConfig config) {
        configs.put(key, config);
    }

    /**
     * A presigned config has no credentials of its own; it is kept under its presign key.
     */
    public void savePreSignConfig(String key, CosConfig config) {
        saveConfig(key, config);
    }

    /**
     * True only when a config is stored under the key and its encryptkey is non-empty, so a
     * missing key gives false.
     */
    public synchronized boolean isEncrypted(String key) {
        CosConfig config = configs.get(key);
        return config != null && !TextUtils.isEmpty(config.getEncryptkey());
    }

    /**
     * TextUtils.equals treats two nulls as equal, so repeating the same uid, null included, keeps
     * the configs, while any change clears all of them.
     */
    public synchronized void setUid(String uid) {
        if (!TextUtils.equals(this.uid, uid)) {
            configs.clear();
        }
        this.uid = uid;
    }
}
