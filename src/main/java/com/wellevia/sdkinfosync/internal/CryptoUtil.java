/*
 * Encrypts or decrypts short strings with AES in ECB mode under one fixed key held as Base64, and
 * carries the Base64 helpers that path uses. Ciphertext travels as Base64 without line breaks.
 */
package com.wellevia.sdkinfosync.internal;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtil {
    private static final byte[] KEY = decodeBase64("I2J3M0ZaFfHVO1Z8ZLIEcw==");
    private static final String ALGORITHM = "AES";
    private static final String ALGORITHM_FULLNAME = "AES/ECB/PKCS5Padding";

    /**
     * Any failure, such as bad padding, malformed Base64 or a null value, is swallowed and yields
     * "", so callers cannot tell an error from an empty plaintext.
     */
    public static String transform(String value, boolean encrypt) {
        SecretKeySpec key = new SecretKeySpec(KEY, ALGORITHM);
        String output = "";

        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_FULLNAME);
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key);

            // Encrypt reads the plaintext bytes with the platform default charset and decrypt
            // rebuilds text with the same charset, so both sides must agree on it.
            byte[] input = encrypt ? value.getBytes() : decodeBase64(value);
            byte[] result = cipher.doFinal(input);

            output = encrypt ? encodeBase64(result) : new String(result, Charset.defaultCharset());
        } catch (Exception ignored) {
        }

        return output;
    }

    public static String encodeBase64(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }

        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String input) {
        if (input == null || input.isEmpty()) {
            return new byte[0];
        }

        return Base64.decode(input, Base64.NO_WRAP);
    }
}
