/*
 * A thin wrapper over CipherUtil that decodes Base64 and returns the decrypted bytes as UTF-8
 * text. Like CipherUtil, decrypt throws IllegalArgumentException when the key does not fit.
 */
package com.brimemex.oneshare.common;

import com.brimemex.onesdk.onesdkcore.util.CipherUtil;

import java.nio.charset.StandardCharsets;

/**
 * The share config is encrypted like the OneSDK channel config: Base64 text of AES/ECB/PKCS5Padding data, keyed
 * with the last 16 characters of the app key.
 */
public class Crypto {

    public static byte[] decode(String src) {
        return CipherUtil.decode(src);
    }

    public static String decrypt(byte[] data, String key) {
        return new String(CipherUtil.decrypt(data, key), StandardCharsets.UTF_8);
    }
}
