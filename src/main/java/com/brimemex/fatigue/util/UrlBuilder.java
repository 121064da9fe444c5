/*
 * Computes the request signature from a parameter map, with a key string appended at the end.
 */
package com.brimemex.fatigue.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键名排序拼成 k1=v1&k2=v2，末尾接上密钥，取MD5（32位小写）
 */
public class UrlBuilder {

    public static String build(String rSign, Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // Null values and any existing sign entry are left out; for a=1, b=2, c=null, sign=x
            // the text is a=1&b=2 followed by the key.
            if (entry.getValue() == null || "sign".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(rSign);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // The %032x format restores the leading zeros that BigInteger drops, so the result is
            // always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
