/*
 * Gson helpers that never throw: null or empty input gives null, a parse error is logged and gives
 * null, and a serialize error is logged and gives an empty string. Each call builds a fresh Gson.
 */
package com.wellevia.one.global.core.global;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellevia.one.global.core.SdkLogger;

import java.lang.reflect.Type;

class JsonUtil {

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.fromJson(json, cls);
            }
        } catch (Exception e) {
            SdkLogger.info("数据解析错误:" + e.getMessage() + "\n json数据:" + json);
            return null;
        }
    }


    /**
     * 解析json
     */
    public static <T> T fromJsonType(String jsonStr, Type type) {
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.fromJson(jsonStr, type);
            }
        } catch (Exception e) {
            // Unlike fromJson, this logs only the input text, not the exception message.
            SdkLogger.info("数据解析错误:" + jsonStr);
            return null;
        }
    }

    /**
     * 序列化json
     */
    public static <T> String toJson(T t) {
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(t);
        } catch (Exception e) {
            SdkLogger.info("数据解析错误:" + e.getMessage());
            return "";
        }
    }
}
