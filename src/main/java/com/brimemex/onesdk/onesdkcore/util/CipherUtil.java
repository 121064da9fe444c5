/*
 * Decodes Base64 text and AES-decrypts it with the key's UTF-8 bytes; Crypto in the share module
 * calls both methods.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The channel config's format: Base64 text of AES/ECB/PKCS5Padding data.
 */
public final class CipherUtil {

    public static byte[] decode(String s) {
        return Base64.decode(s.trim(), Base64.DEFAULT);
    }

    /**
     * Throws when the key does not open the data, e.g. a wrong app key.
     */
    public static byte[] decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's bytes are used directly as the AES key, so they must be 16, 24 or 32 bytes
            // long, or init throws and the throw becomes the IllegalArgumentException below.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed: " + e.getMessage(), e);
        }
    }
}
