/*
 * Passes string-payload requests to the ActivitySDK singleton and turns each asynchronous answer
 * back into a result payload. A request payload is a JSON object whose "id" identifies the call
 * and whose "value" is itself a JSON string holding the arguments. getActivityData and
 * getActivityDetail unpack that inner string, while getActivityList uses the payload only for its
 * id. Each listener maps status to CODE_SUCCESS or CODE_FAIL, wraps the SDK data with the original
 * id, and hands it to the callback under the name it was given.
 */
package com.wellevia.activity.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.OnActivitySDKCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPlatformTool {
    /**
     * Reads options from the inner value object and keeps defaults for anything absent; the SDK
     * request is issued even when parsing fails.
     */
    public static void getActivityData(final Context context, String gameId, final String name,
                                       final String payload, final OnActivitySDKCallback.OnActivityDataCallback onActivityDataCallback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // Stays null when the payload cannot be parsed or has no value; a value without "url"
        // yields "" from optString instead.
        String host = null;
        boolean shouldEncrypt = true;
        boolean isGet = true;
        try {
            JSONObject json = new JSONObject(payload);
            String value = json.optString(PayloadTool.PAYLOAD_VALUE_KEY);
            if (!TextUtils.isEmpty(value)) {
                JSONObject valueJson = new JSONObject(value);
                host = valueJson.optString("url");
                if (valueJson.has("shouldEncrypt")) {
                    shouldEncrypt = valueJson.getBoolean("shouldEncrypt");
                }
                if (valueJson.has("method")) {
                    // The comparison is exact, so "POST", "get" or any other text selects a
                    // non-GET request.
                    isGet = "GET".equals(valueJson.getString("method"));
                }
                if (valueJson.has("params")) {
                    JSONObject params = valueJson.getJSONObject("params");
                    // A separate try keeps the parameters already copied when a later one fails,
                    // instead of abandoning the whole parse.
                    try {
                        Iterator<String> paramsArray = params.keys();
                        while (paramsArray.hasNext()) {
                            String keyParam = paramsArray.next();
                            String valParam = params.getString(keyParam);
                            // Entries with an empty key or value are dropped, and getString
                            // coerces non-string values to text, so {"page":1,"q":""} yields just
                            // page=1.
                            if (!TextUtils.isEmpty(keyParam) && !TextUtils.isEmpty(valParam)) {
                                paramMap.put(keyParam, params.getString(keyParam));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("getActivityData paramMap=" + paramMap);
        ActivitySDK.getInstance().getActivityData(context, host, gameId, paramMap, shouldEncrypt, isGet, new ActivitySDK.OnActivityDataListener() {
            @Override
            public void onActivityData(boolean status, String data) {
                LogUtil.d("getActivityData success=" + status + ", data=" + data);
                // The null check sits inside the listener, so the request still runs without a
                // callback and its answer is only logged.
                if (onActivityDataCallback != null) {
                    // The id is read again from the captured payload when the answer arrives; an
                    // unparsable payload gives "" and an empty one gives null, which leaves "id"
                    // out of the result.
                    String idStr = PayloadTool.parseIdFromPayload(payload);
                    // For example, status false with id "7" becomes
                    // {"id":"7","value":...,"code":-1}, with no "message" key because the message
                    // is null.
                    int errorCode = status ? PayloadTool.CODE_SUCCESS : PayloadTool.CODE_FAIL;
                    String payloadRet = PayloadTool.generateResultPayload(idStr, data, errorCode, null);
                    LogUtil.d("getActivityData onActivityData name=" + name + ", payloadResult=" + payloadRet);
                    onActivityDataCallback.onActivityData(name, payloadRet);
                }
            }
        });
    }

    public static void getActivityDetail(final Context context, String gameId, final String name, final String payload,
                                         final OnActivitySDKCallback.OnActivityDataCallback onActivityDataCallback) {
        String id = null;
        try {
            JSONObject json = new JSONObject(payload);
            String value = json.optString("value");
            if (!TextUtils.isEmpty(value)) {
                JSONObject valueJson = new JSONObject(value);
                // Null when the payload is unparsable or has no value, "" when "activityId" is
                // absent; either is passed to the SDK as is.
                id = valueJson.optString("activityId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("getActivityDetail activityId=" + id);
        ActivitySDK.getInstance().getActivityDetail(context, gameId, id, new ActivitySDK.OnActivityDetailListener() {
            @Override
            public void onActivityDetail(boolean status, String data) {
                LogUtil.d("getActivityDetail success=" + status + ", data=" + data);
                if (onActivityDataCallback != null) {
                    String idStr = PayloadTool.parseIdFromPayload(payload);
                    int errorCode = status ? PayloadTool.CODE_SUCCESS : PayloadTool.CODE_FAIL;
                    String payloadRet = PayloadTool.generateResultPayload(idStr, data, errorCode, null);
                    LogUtil.d("getActivityDetail onActivityDetail name=" + name + ", payloadResult=" + payloadRet);
                    onActivityDataCallback.onActivityData(name, payloadRet);
                }
            }
        });
    }

    public static void getActivityList(Context context, String gameId, final String name,
                                       final String payload, final OnActivitySDKCallback.OnActivityDataCallback onActivityDataCallback) {
        ActivitySDK.getInstance().getActivityList(context, gameId, new ActivitySDK.OnActivityListListener() {
            @Override
            public void onActivityList(boolean status, String data) {
                LogUtil.d("getActivityList success=" + status + ", data=" + data);
                if (onActivityDataCallback != null) {
                    String idStr = PayloadTool.parseIdFromPayload(payload);
                    int errorCode = status ? PayloadTool.CODE_SUCCESS : PayloadTool.CODE_FAIL;
                    String payloadRet = PayloadTool.generateResultPayload(idStr, data, errorCode, null);
                    LogUtil.d("getActivityList onActivityList name=" + name + ", payloadResult=" + payloadRet);
                    onActivityDataCallback.onActivityData(name, payloadRet);
                }
            }
        });
    }
}
