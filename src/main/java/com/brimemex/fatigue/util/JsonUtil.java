/*
 * Shares one Gson instance for all JSON conversion; only the single-argument toJson maps null
 * input to a null result instead of passing it to Gson.
 */
package com.brimemex.fatigue.util;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return object == null ? null : GSON.toJson(object);
    }

    public static String toJson(Object object, Class<?> type) {
        return GSON.toJson(object, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
