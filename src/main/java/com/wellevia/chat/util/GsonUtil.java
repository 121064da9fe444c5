/*
 * Wraps one shared Gson instance. Parsing failures are logged and turned into null instead of
 * being thrown.
 */
package com.wellevia.chat.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON conversion of the chat SDK's beans; a body that can't be read gives null.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            // Syntax errors and type mismatches are caught too, so callers must handle a null
            // result.
            ChatLogUtils.info("json convert failed: %s", e.getMessage());
            return null;
        }
    }
}
