/*
 * Builds and parses small JSON result strings holding "code", "localPath" and "message", where
 * code comes from Constant.ExtraFileErrorState. getLocalPath and isNormalCode read back what
 * buildResultJson writes. The class also provides US-locale formatting and UUIDs without dashes.
 */
package com.wellevia.android.library.crashsdk.utils;

import com.wellevia.android.library.crashsdk.sys.Constant;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils2 {
    /**
     * Fixed to US so that formatted decimals use "." whatever the device locale.
     */
    public static Locale locale = Locale.US;

    public static String formatString(String format, Object... args) {
        return String.format(locale, format, args);
    }

    public static String buildResult(String localPath, Constant.ExtraFileErrorState state) {
        return buildResultJson(state.getState(), localPath, "");
    }

    public static String buildResult(String localPath, Constant.ExtraFileErrorState state, String message) {
        return buildResultJson(state.getState(), localPath, message);
    }

    /**
     * @param code 错误码
     * @param localPath 文件路径
     * @param message 错误信息
     */
    public static String buildResultJson(int code, String localPath, String message) {
        // Nulls are replaced by "", so all three keys are always present in the output.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("code", code);
            jsonObject.putOpt("localPath", localPath == null ? "" : localPath);
            jsonObject.putOpt("message", message == null ? "" : message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns "" both when the key is missing and when the input is not valid JSON.
     */
    public static String getLocalPath(String resultJson) {
        String localPath = "";
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            localPath = jsonObject.optString("localPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localPath;
    }

    public static String generateUuid() {
        // The result is 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }


    /**
     * Returns false for invalid JSON. A missing code reads as 0 through optInt, so it matches only
     * if kNormal's state is 0.
     */
    public static boolean isNormalCode(String content) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(content);
            result = jsonObject.optInt("code") == Constant.ExtraFileErrorState.kNormal.getState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
