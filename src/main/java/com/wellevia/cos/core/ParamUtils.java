/*
 * Guards callbacks and signs every params map before it is posted to the COS server.
 */
package com.wellevia.cos.core;

import android.text.TextUtils;

import com.wellevia.cos.api.CosCallback;
import com.wellevia.cos.util.CryptoUtils;

import java.util.Map;
import java.util.TreeMap;

public class ParamUtils {

    /**
     * A null callback can't be told of anything, so the call is dropped.
     */
    public static boolean checkCallback(CosCallback<?> callback) {
        return callback != null;
    }

    /**
     * Adds appId and a timestamp (seconds), then sign: the app key's signature of the params sorted by key,
     * joined as k=v&k=v.
     */
    public static void addSignParams(Map<String, String> params, String appId, String appKey) {
        params.put("appId", appId);
        params.put("timestamp", String.valueOf(com.wellevia.qcloud.a.c.d.a()));
        StringBuilder content = new StringBuilder();
        // The sorted copy is taken after appId and timestamp are put, so both are signed, and
        // before sign is put, so sign never signs itself; null or empty values are skipped, e.g.
        // {objectType=image, businessType=} with appId A and timestamp T gives
        // appId=A&objectType=image&timestamp=T.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                content.append(content.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        params.put("sign", CryptoUtils.sign(appKey, content.toString()));
    }
}
