/*
 * Wraps Gson so parsing and serialising never throw to the caller. Both fromJson variants return
 * null for null or empty input and for any parse failure, and toJson returns an empty string on
 * failure. A new Gson is built for each call.
 */
package com.wellevia.one.global.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * GSON解析
 *
 */

public class GsonUtils {

    /**
     * 解析json字符串
     *
     * @param json    json字符串
     * @param classOf 类名
     */
    public static <T> T fromJson(String json, Class<T> classOf) {
        T data = null;
        if (TextUtils.isEmpty(json)) {
            return data;
        }
        try {
            data = new Gson().fromJson(json, classOf);
        } catch (Exception ex) {
            data = null;
            SdkLogger.info("数据解析错误:" + ex.getMessage() + "\n json数据:" + json);
        }
        return data;
    }

    /**
     * 解析json字符串
     */

    public static <T> T fromJson(String json, Type typeOfT) {
        T data = null;
        if (TextUtils.isEmpty(json)) {
            return data;
        }
        try {
            // The Type overload serves generic targets such as a List of a bean, which a Class
            // object can't describe.
            data = new Gson().fromJson(json, typeOfT);
        } catch (Exception ex) {
            data = null;
            // Unlike the Class variant, this log line omits the exception message and records only
            // the input.
            SdkLogger.info("数据解析错误:" + json);
        }
        return data;
    }

    /**
     * @param src 需要转换json字符串的对象
     */
    public static <T> String toJson(T src) {
        String strJSON = "";
        try {
            Gson gson = new GsonBuilder().create();
            strJSON = gson.toJson(src);
        } catch (Exception ex) {
            SdkLogger.info("数据解析错误:" + ex.getMessage());
            strJSON = "";
        }

        return strJSON;
    }
}
