package com.wellevia.one.global.core.mainland;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellevia.one.global.core.LogUtils;

import java.lang.reflect.Type;

/**
 * Same contract as the global GsonUtils, on Gson.
 */
class GsonUtils {

    /**
     * JSON格式字符串-转化为JavaBean对象
     * @param json String
     * @param classOfT Class<T>
     * @param <T> T
     * @return T
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // null and "" return null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            // The raw JSON is logged together with the error message.
            LogUtils.i("数据解析错误:" + e.getMessage() + "\n json数据:" + json);
            return null;
        }
    }

    /**
     * JSON格式字符串-转化为JavaBean对象
     * @param json JSON
     * @param type 类型
     * @param <T> 泛型
     * @return T 返回值
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.i("数据解析错误:" + json);
            return null;
        }
    }

    /**
     *
     * @param ob 类对象
     * @param <T> 泛型
     * @return String
     */
    public static <T> String toJson(T ob) {
        // Gson writes null as the text "null", which fromJson turns back into null. Because of
        // this, converting a null FatigueBaseInfo gives a null AntiAddictionInfo.
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(ob);
        } catch (Exception e) {
            LogUtils.i("数据解析错误:" + e.getMessage());
            return "";
        }
    }
}
