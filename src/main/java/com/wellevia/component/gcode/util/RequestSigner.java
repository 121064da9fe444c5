/*
 * Signs a request's parameters with a secret key by sorting, joining and hashing them.
 */
package com.wellevia.component.gcode.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {
    /**
     * MD5 (lower-case hex) of the parameters joined as key=value with "&amp;" in key order, followed
     * by the game's secret key.
     */
    public static String sign(String secretKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys, so the order of the caller's map never changes the result.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null) continue;
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The secret follows the last pair with no separator: {b=2, a=1, c=null} with secret S
        // hashes the text a=1&b=2S.
        sb.append(secretKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x gives two hex digits per byte, so a successful result is always 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            SdkLogger.logError("wp_log_console", "sign failed: " + e);
            return "";
        }
    }
}
