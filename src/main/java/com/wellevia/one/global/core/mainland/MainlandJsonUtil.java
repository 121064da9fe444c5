/*
 * Gson helpers used by the mainland compliance code, mainly to copy one SDK bean into another
 * through a JSON round trip of toJson2 then fromJson2.
 */
package com.wellevia.one.global.core.mainland;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellevia.one.global.core.SdkLogger;

import java.lang.reflect.Type;

/**
 * Same contract as the global JSON helper, on Gson. Null
 * or empty input and parse errors give null, and serialize errors give "".
 */
class MainlandJsonUtil {

    public static <T> T fromJson2(String json, Class<T> cls) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.fromJson(json, cls);
            }
        } catch (Exception e) {
            // Logs both the exception message and the full input text, so the whole payload
            // appears in the log.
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
            SdkLogger.info("数据解析错误:" + jsonStr);
            return null;
        }
    }

    /**
     * 序列化json
     */
    public static <T> String toJson2(T t) {
        try {
            // Serializes with default Gson settings, so null fields are left out of the output.
            return new GsonBuilder().create().toJson(t);
        } catch (Exception e) {
            SdkLogger.info("数据解析错误:" + e.getMessage());
            return "";
        }
    }
}
