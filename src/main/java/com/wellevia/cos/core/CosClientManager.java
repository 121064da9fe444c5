/*
 * Lazily creates a CosUploader for each config key and caches it under the instance lock.
 */
package com.wellevia.cos.core;

import android.content.Context;

import com.wellevia.cos.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * One uploader for each config key, made from the config kept under it.
 */
public class CosClientManager {
    private static final CosClientManager INSTANCE = new CosClientManager();
    private final Map<String, CosUploader> uploaders = new HashMap<>();

    public static CosClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * An uploader is bound to the config present when it is created. refreshTmpSecret calls
     * removeUploader, so the next call here builds an uploader from the new credentials.
     */
    public synchronized CosUploader getUploader(Context context, String key) {
        CosUploader uploader = uploaders.get(key);
        if (uploader == null) {
            uploader = new CosUploader(ConfigManager.getInstance().getConfig(key));
            uploaders.put(key, uploader);
        }
        return uploader;
    }

    public synchronized void removeUploader(String key) {
        uploaders.remove(key);
    }
}
