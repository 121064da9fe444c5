/*
 * Keeps AWS-mode credentials by rule key in a static map and builds q from a given or cached
 * config, passing the upload host, secret id, secret key and session token.
 */
package com.wellevia.cos.util;

import android.content.Context;

import com.wellevia.cos.config.CosConfig;
import com.wellevia.sss.k.q;

import java.util.HashMap;
import java.util.Map;

/**
 * AWS mode: the credentials of each rule key and the transfer utility made from them.
 */
public class AwsConfigHelper {
    private static final Map<String, CosConfig> CONFIGS = new HashMap<>();

    public static synchronized void cacheConfig(String ruleKey, CosConfig config) {
        CONFIGS.put(ruleKey, config);
    }

    /**
     * Uses the given config, else the one cached under the rule key.
     */
    public static synchronized q createTransferUtility(Context context, String ruleKey, CosConfig config) {
        // A config passed in wins over a cached one and is not cached here; only cacheConfig
        // stores configs.
        CosConfig used = config != null ? config : CONFIGS.get(ruleKey);
        return new q(used.getUploadHost(), used.getTmpSecretId(), used.getTmpSecretKey(), used.getSessionToken());
    }
}
