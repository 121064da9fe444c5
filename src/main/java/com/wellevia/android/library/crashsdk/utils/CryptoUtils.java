/*
 * Provides encoding and hashing helpers: UTF-8 conversion, URL encoding and decoding, hex
 * encoding, HMAC-SHA1, SHA-1 and a streamed MD5 of a file. The hash methods return raw bytes,
 * which callers can turn into text with toHexString or bytesToString. bytesToString, toHexChars
 * and toHexString all finish in encodeHex. Checked failures are printed and replaced by a fallback
 * value (null, an empty array or an empty string) instead of being thrown.
 */
package com.wellevia.android.library.crashsdk.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    public static final char[] HEX_DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static byte[] toUtf8Bytes(String utf8String) {
        return utf8String.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Produces lowercase hex text, two characters per byte.
     */
    public static String bytesToString(byte[] bytes) {
        char[] hexChars = toHexChars(bytes);
        return new String(hexChars);
    }

    /**
     * Returns null only when the UTF-8 charset is unsupported. Malformed escapes make URLDecoder
     * throw IllegalArgumentException, which is not caught here.
     */
    public static String urlDecode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Both the key and the data are encoded as UTF-8. The result is the 20-byte HMAC, or null if
     * the algorithm is missing or the key is rejected.
     */
    public static byte[] hmacSha1(String data, String secretKey) {
        byte[] rawHMAC = null;
        try {
            byte[] keyBytes = toUtf8Bytes(secretKey);
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, HMAC_SHA1_ALGORITHM);
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            rawHMAC = mac.doFinal(toUtf8Bytes(data));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return rawHMAC;
    }

    public static String toHexString(byte[] bytes, boolean lowercase) {
        char[] hexChars = toHexChars(bytes, lowercase);
        return new String(hexChars);
    }

    public static char[] toHexChars(byte[] bytes) {
        return toHexChars(bytes, true);
    }

    public static char[] toHexChars(byte[] bytes, boolean lowercase) {
        return encodeHex(bytes, lowercase ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER);
    }

    /**
     * The output is twice the input length. Masking with 0xF0 before the unsigned shift keeps the
     * index within 0..15 despite Java's signed bytes. For example, byte -1 (0xFF) gives index 15
     * twice, so "ff" in lowercase.
     */
    public static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        // two characters form the hexadecimal digit value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Reads the file in 8 KB chunks, so large files are never held whole in memory. Returns 32
     * lowercase hex characters, or "" after any exception.
     */
    public static String md5File(File file) {
        String value = "";
        FileInputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                md5.update(buffer, 0, length);
            }
            in.close();

            return bytesToString(md5.digest());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns an empty array, not null, when SHA-1 is unavailable.
     */
    public static byte[] sha1(String text) {
        byte[] sha1 = new byte[0];
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            sha1 = digest.digest(toUtf8Bytes(text));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sha1;
    }

    public static String bytesToUtf8String(byte[] bytes) {
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /**
     * Splits on spaces with limit -1 so that empty pieces are kept. Each piece is encoded with
     * URLEncoder and the pieces are joined with "%20" in place of the "+" that URLEncoder gives
     * for a space. Afterwards each "*" becomes "%2A". Null and empty strings are returned
     * unchanged.
     */
    public static String urlEncode(String str) {
        try {
            if (TextUtils.isEmpty(str)) return str;
            StringBuilder sb = new StringBuilder();
            String[] values = str.split(" ", -1);
            int length = values.length;
            for (int index = 0; index < length; index++) {
                // A leading space produces an empty first piece, which becomes a single "%20". For
                // example, " a" gives "%20a".
                if (index == 0 && "".equals(values[index])) {
                    sb.append("%20");
                } else {
                    // A trailing space produces an empty last piece, and the loop stops there
                    // because the "%20" appended after the previous piece already stands for that
                    // space. For example, "a b " splits into ["a","b",""] and gives "a%20b%20".
                    if (length > 1 && index == length - 1 && "".equals(values[index])) {
                        break;
                    }
                    sb.append(java.net.URLEncoder.encode(values[index], "UTF-8"));
                    if (index != length - 1) {
                        sb.append("%20");
                    }
                }
            }
            return sb.toString().replaceAll("\\*", "%2A");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
