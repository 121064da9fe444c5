/*
 * Builds and reads the JSON payloads exchanged with activity callers. A result carries id, value,
 * code and message, and parseIdFromPayload reads a request's id back so a result can echo it.
 * generateGameUserInfo maps a user JSON string onto a GameUserInfo and copies the nested "ext"
 * object into a string map.
 */
package com.wellevia.activity.utils;

import android.text.TextUtils;

import com.wellevia.activity.models.GameUserInfo;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PayloadTool {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;

    public static final String PAYLOAD_ID_KEY = "id";
    public static final String PAYLOAD_VALUE_KEY = "value";
    private static final String PAYLOAD_CODE_KEY = "code";
    private static final String PAYLOAD_MSG_KEY = "message";

    // 都是返回的正常情况
    public static String generateResultPayload(String id, String value) {
        return generateResultPayload(id, value, CODE_SUCCESS, null);
    }

    // 返回正常,异常,错误情况
    public static String generateResultPayload(String id, String value, int code, String msg) {
        // org.json's put removes the key for a null value, so a null id or message leaves that key
        // out: ("7", "ok", 0, null) gives {"id":"7","value":"ok","code":0}.
        JSONObject json = new JSONObject();
        try {
            json.put(PayloadTool.PAYLOAD_ID_KEY, id);
            json.put(PayloadTool.PAYLOAD_VALUE_KEY, value);
            json.put(PayloadTool.PAYLOAD_CODE_KEY, code);
            json.put(PayloadTool.PAYLOAD_MSG_KEY, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static GameUserInfo generateGameUserInfo(String userJson) {
        GameUserInfo gameUserInfo = new GameUserInfo();
        // Empty input returns an untouched GameUserInfo; for parsed input, absent keys are set to
        // "" by optString.
        if (TextUtils.isEmpty(userJson)) {
            return gameUserInfo;
        }
        try {
            JSONObject json = new JSONObject(userJson);
            gameUserInfo.setAppId(json.optString("appId"));
            gameUserInfo.setUid(json.optString("uid"));
            gameUserInfo.setToken(json.optString("token"));
            gameUserInfo.setServiceId(json.optString("serviceId"));
            gameUserInfo.setServiceName(json.optString("serviceName"));
            gameUserInfo.setRoleId(json.optString("roleId"));
            gameUserInfo.setRoleName(json.optString("roleName"));
            gameUserInfo.setRoleLevel(json.optString("roleLevel"));
            gameUserInfo.setRoleVip(json.optString("roleVip"));
            gameUserInfo.setGender(json.optString("gender"));
            gameUserInfo.setOccupation(json.optString("occupation"));
            gameUserInfo.setUserCharge(json.optString("userCharge"));
            gameUserInfo.setOfflineDuration(json.optString("offlineDuration"));
            gameUserInfo.setSect(json.optString("sect"));
            gameUserInfo.setAvatar(json.optString("avatar"));
            String extendSensitive = json.optString("ext");
            // "ext" may be an object or a string holding one, because optString returns an
            // object's JSON text; an empty object leaves the extend map unset.
            if (!TextUtils.isEmpty(extendSensitive)) {
                JSONObject sensitive = new JSONObject(extendSensitive);
                if (sensitive.length() > 0) {
                    HashMap<String, String> mapSensitive = new HashMap<>();
                    Iterator<String> keys = sensitive.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        mapSensitive.put(key, sensitive.optString(key));
                    }
                    gameUserInfo.setExtendMap(mapSensitive);
                }
            }
        } catch (Exception e) {
            // A parse failure keeps the fields already set and only logs, so the returned object
            // can be partly filled.
            LogUtil.e("wp_log_console_wellevia", "GameUserInfo: " + e.getMessage());
        }
        return gameUserInfo;
    }

    /**
     * Returns null for a null or empty payload, "" for invalid JSON or a missing id, and a numeric
     * id as text, so {"id":12} gives "12".
     */
    public static String parseIdFromPayload(String payload) {
        String idStr = null;
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject json = new JSONObject(payload);
                idStr = json.optString(PayloadTool.PAYLOAD_ID_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                idStr = "";
            }
        }
        return idStr;
    }
}
