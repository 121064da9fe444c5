/*
 * Supplies the hashing and encoding behind request signing, content names and image payloads,
 * giving lower-case hex or single-line Base64 strings.
 */
package com.wellevia.cos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * HMAC-SHA256 of the text with the key, in lower-case hex; empty when there is no key.
     */
    public static String sign(String key, String text) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Any failure, such as a missing algorithm, gives the same empty string as a missing
            // key.
            return "";
        }
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so a missing MD5 algorithm can never yield a wrong name.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads each byte to two digits and prints a negative byte as its low 8 bits, e.g.
            // -1 gives ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
