/*
 * Computes the MD5 hex digest of a text, relying on CryptoUtils for the UTF-8 bytes and the hex
 * formatting; any exception is printed rather than thrown.
 */
package com.wellevia.android.library.crashsdk.utils;

import java.security.MessageDigest;

public class DigestUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 text; "" if MD5 is unavailable.
     */
    public static String digest(String text) {
        try {
            return CryptoUtils.bytesToString(MessageDigest.getInstance("MD5").digest(CryptoUtils.toUtf8Bytes(text)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
