/*
 * Hashes request parameter text with SHA-256 over its UTF-8 bytes and returns the 32 raw digest
 * bytes.
 */
package com.wellevia.chat.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of request parameters.
 */
public final class Md5Util {

    /** SHA-256 of the UTF-8 bytes of text. */
    public static byte[] sha256Byte(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
