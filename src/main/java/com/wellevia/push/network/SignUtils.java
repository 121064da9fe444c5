/*
 * Produces a request signature by passing the key plus the sorted parameters to HashUtils.hash.
 */
package com.wellevia.push.network;

import com.wellevia.push.utils.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：MD5(key + 按键名排序的 k=v&k=v)，空值按空串签
 */
public class SignUtils {

    public static String sign(String key, Map<String, String> params) {
        // A null key signs the same as an empty one.
        StringBuilder sb = new StringBuilder(key == null ? "" : key);
        String separator = "";
        // The TreeMap copy fixes the key order whatever map is passed. For key K and params {b=2,
        // a=1}, the hashed text is Ka=1&b=2, with nothing between the key and the first pair.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String value = entry.getValue();
            sb.append(separator).append(entry.getKey()).append("=").append(value == null ? "" : value);
            // The separator is empty before the first pair, so the text never has a leading &.
            separator = "&";
        }
        return HashUtils.hash(sb.toString());
    }
}
