/*
 * Parses JSON into a given class, building a fresh Moshi instance on every call; malformed text or
 * a type mismatch is printed and gives null.
 */
package com.wellevia.android.library.crashsdk.utils;

import com.squareup.moshi.Moshi;

public class JsonUtils {

    /**
     * Null when the text is not JSON of that class.
     */
    public static <T> T fromJson(Class<T> clazz, String json) {
        try {
            return new Moshi.Builder().build().adapter(clazz).fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
