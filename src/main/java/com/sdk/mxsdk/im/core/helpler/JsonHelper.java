/*
 * Wraps two shared Gson instances so callers get null or an empty string instead of an exception.
 * The TypeToken overload of fromJson uses the instance that reads only @Expose fields. The Class
 * overload and both toJson methods use the plain instance, which reads and writes every
 * non-transient field. Parse and serialize failures are printed to the stack trace and swallowed.
 */
package com.sdk.mxsdk.im.core.helpler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.im.core.util.Logger;

import java.lang.reflect.Type;

public class JsonHelper {
    private static final String TAG = JsonHelper.class.getName();
    private static Gson mGson = new Gson();
    private static Gson mGsonExcludeFields = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // Returns null when the JSON is malformed or does not match the type, and also when json
        // is null, because Gson returns null for null input.
        T data = null;
        try {
            data = mGsonExcludeFields.fromJson(json, typeToken.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    public static <T> String toJson(Object object, Class<T> type) {
        String jsonStr = "";
        // A null object yields "" rather than the JSON literal "null", and nothing is logged.
        if (object == null) {
            return jsonStr;
        }
        try {
            jsonStr = mGson.toJson(object, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.v(TAG, " toJson jsonStr = " + jsonStr);
        return jsonStr;
    }

    public static String toJson(Object object) {
        String jsonStr = "";
        if (object == null) {
            return jsonStr;
        }
        try {
            jsonStr = mGson.toJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.v(TAG, " toJson jsonStr = " + jsonStr);
        return jsonStr;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        T data = null;
        Logger.d(TAG, " fromJson jsonStr = " + json);
        try {
            // Unlike the TypeToken overload, this uses the plain Gson, so @Expose marks have no
            // effect here.
            data = mGson.fromJson(json, (Type) type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
