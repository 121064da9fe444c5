/*
 * Copies values from JSON strings onto mutable config objects. parseConfigJson fills the SDK-wide
 * ActivityConfig and hands its nested webViewConfig object to parseWebViewConfig. parseWebConfig
 * fills an ActivityWebViewConfig. customizeConfig applies web view settings to a given or newly
 * built ActivityConfig. Each parser writes only the fields whose keys are present, so absent keys
 * keep earlier values, and a malformed document is caught and printed, keeping whatever was
 * written before the failure.
 */
package com.wellevia.activity.utils;

import android.text.TextUtils;
import android.util.Log;

import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.bean.open.ActivityWebViewConfig;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//json转对应的Bean
public class ActivityConfigTool {

    /**
     * 将json配置，更新到相应的对象中
     */
    public static ActivityConfig customizeConfig(ActivityConfig config, String json) {
        // Empty or null json returns the config untouched, even when that config is null.
        if (TextUtils.isEmpty(json)) {
            return config;
        }

        if (config != null) {
            // 回调保持原样
            config.mOnWebCloseListener = config.mOnWebCloseListener;
            config.mOnJsActionListener = config.mOnJsActionListener;
            config.mOnSurveyFinishListener = config.mOnSurveyFinishListener;
            config.mOnSurveyCloseListener = config.mOnSurveyCloseListener;
        } else {
            config = null;
        }

        // A null config is replaced by a default one, so with non-empty json the result is never
        // null; callers must use the returned object rather than their own reference.
        if (config == null) {
            config = new ActivityConfig.Builder().build();
        }
        // Only the web view subset (bar style, touch, survey flag, color, position and size) is
        // applied here, not the top-level keys that parseConfigJson handles.
        parseWebViewConfig(config, json);
        return config;
    }

    //把配置json中的参数写入config
    public static void parseConfigJson(ActivityConfig config, String json) {
        // Null config or empty json returns with no change. The sdkType, channelType, domain and
        // header blocks catch their own errors, so a bad value there does not stop later keys; a
        // JSONException from momentBaseUrl or webViewConfig ends parsing at that point.
        if (config == null || TextUtils.isEmpty(json)) {
            Log.d("wp_log_console_wellevia", "parseConfigJson config=" + config + ", json empty=" + TextUtils.isEmpty(json));
            return;
        }
        try {
            JSONObject configJsonObject = new JSONObject(json);
            // The signature map is replaced, not merged, with one appId to appKey entry, and only
            // when both are non-empty; for example, {"appId":"a","appKey":"k"} gives {a=k}.
            if (configJsonObject.has("appId") && configJsonObject.has("appKey") && !TextUtils.isEmpty(configJsonObject.optString("appId")) && !TextUtils.isEmpty(configJsonObject.optString("appKey"))) {
                HashMap<String,String> signInfo = new HashMap<>();
                signInfo.put(configJsonObject.optString("appId"),configJsonObject.optString("appKey"));
                config.mSignatureInfo = signInfo;
            }
            if (configJsonObject.has("cosBaseUrl") && !TextUtils.isEmpty(configJsonObject.optString("cosBaseUrl"))) {
                config.cosDomain = configJsonObject.optString("cosBaseUrl");
            }
            if (configJsonObject.has("sdkType") && !TextUtils.isEmpty(configJsonObject.optString("sdkType"))) {
                try {
                    // A non-numeric sdkType such as "abc" throws NumberFormatException here; it is
                    // printed and sdkType keeps its previous value.
                    config.sdkType = Integer.parseInt(configJsonObject.optString("sdkType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (configJsonObject.has("momentEnable")) {
                // optBoolean gives false for a value that is neither a boolean nor the string
                // "true" or "false", so a present but unreadable momentEnable clears the flag.
                config.momentEnable = configJsonObject.optBoolean("momentEnable");
            }
            if (configJsonObject.has("momentBaseUrl") && !TextUtils.isEmpty(configJsonObject.getString("momentBaseUrl"))) {
                config.momentDomain = configJsonObject.getString("momentBaseUrl");
            }
            if (configJsonObject.has("cutOutAdapt")) {
                config.cutOutAdapt = configJsonObject.optBoolean("cutOutAdapt");
            }

            // A mediaId of "0" counts as unset and keeps the previous id; channelId below follows
            // the same rule.
            if (configJsonObject.has("mediaId") && !"0".equals(configJsonObject.optString("mediaId")) && !TextUtils.isEmpty(configJsonObject.optString("mediaId"))){
                config.mMediaId = configJsonObject.optString("mediaId");
            }
            if (configJsonObject.has("channelId") && !"0".equals(configJsonObject.optString("channelId")) && !TextUtils.isEmpty(configJsonObject.optString("channelId"))){
                config.mChannelId = configJsonObject.optString("channelId");
            }
            // 是否开启WebView的DomStorage
            if (configJsonObject.has("isSupportDomStorage")) {
                config.mIsSupportDomStorage = configJsonObject.optBoolean("isSupportDomStorage");
            }
            if (configJsonObject.has("serviceEnable")) {
                config.serviceEnable = configJsonObject.optBoolean("serviceEnable");
            }
            if (configJsonObject.has("cutAlbumVideoEnable")) {
                config.cutAlbumVideoEnable = configJsonObject.optBoolean("cutAlbumVideoEnable");
            }
            if (configJsonObject.has("channelType") && !TextUtils.isEmpty(configJsonObject.optString("channelType"))) {
                try {
                    config.channelType = Integer.parseInt(configJsonObject.optString("channelType"));
                } catch (Exception e) {
                    Log.d("wp_log_console_wellevia", "channelType e =" + e.getMessage());
                }
            }
            if (configJsonObject.has("webSecurityDomains")) {
                try {
                    JSONArray jsonArray = configJsonObject.getJSONArray("webSecurityDomains");
                    // An empty array keeps the existing domains; otherwise the array replaces them
                    // wholesale, and getString turns non-string elements into their string form.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        String[] arr = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getString(i);
                            arr[i] = url;
                        }
                        config.mWebSecurityDomains = arr;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (configJsonObject.has("httpHeader")) {
                try {
                    JSONObject jsonObject = configJsonObject.getJSONObject("httpHeader");
                    Iterator<String> it = jsonObject.keys();
                    HashMap<String, String> map = new HashMap<>();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        String value = jsonObject.getString(key);
                        // Entries with an empty key or value are dropped. If nothing remains, the
                        // existing header map is kept; otherwise it is replaced rather than
                        // merged.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            map.put(key, jsonObject.getString(key));
                        }
                    }
                    if (map.size() > 0) {
                        config.mHeaderInfo = map;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (configJsonObject.has("webViewConfig")) {
                // The nested object is serialised back to text and parsed by parseWebViewConfig
                // into the same ActivityConfig; a non-object value throws JSONException, caught
                // below.
                JSONObject webViewObject = configJsonObject.getJSONObject("webViewConfig");
                parseWebViewConfig(config, webViewObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an ActivityWebViewConfig from url, barStyle, canTouchOutside, surveySecret, bgColor,
     * x, y, width and height. Unlike bgColor, url and surveySecret are written even when empty,
     * and optInt gives 0 for a present key whose value is not numeric.
     */
    public static void parseWebConfig(ActivityWebViewConfig config, String json) {
        if (config == null || TextUtils.isEmpty(json)) {
            Log.d("wp_log_console_wellevia", "parseWebViewConfig config=" + config + ", json empty=" + TextUtils.isEmpty(json));
            return;
        }
        try {
            JSONObject configJsonObject = new JSONObject(json);
            if (configJsonObject.has("url")) {
                config.url = configJsonObject.optString("url");
            }
            if (configJsonObject.has("barStyle")) {
                config.barStyle = configJsonObject.optInt("barStyle");
            }
            if (configJsonObject.has("canTouchOutside")) {
                config.canTouchOutside = configJsonObject.optBoolean("canTouchOutside");
            }
            if (configJsonObject.has("surveySecret")) {
                config.surveySecret = configJsonObject.optString("surveySecret");
            }
            if (configJsonObject.has("bgColor") && !TextUtils.isEmpty(configJsonObject.optString("bgColor"))) {
                config.bgColorHex = configJsonObject.optString("bgColor");
            }
            if (configJsonObject.has("x")) {
                config.x = configJsonObject.optInt("x");
            }
            if (configJsonObject.has("y")) {
                config.y = configJsonObject.optInt("y");
            }
            if (configJsonObject.has("width")) {
                config.width = configJsonObject.optInt("width");
            }
            if (configJsonObject.has("height")) {
                config.height = configJsonObject.optInt("height");
            }
            if (configJsonObject.has("canTouchOutside")) {
                config.canTouchOutside = configJsonObject.optBoolean("canTouchOutside");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes style and position values into the m-prefixed ActivityConfig fields. optInt also
     * accepts numeric strings, so "x":"12" sets mX to 12.
     */
    public static void parseWebViewConfig(ActivityConfig config, String json) {
        if (config == null || TextUtils.isEmpty(json)) {
            Log.d("wp_log_console_wellevia", "parseWebViewConfig config=" + config + ", json=" + json);
            return;
        }
        try {
            JSONObject configJsonObject = new JSONObject(json);
            if (configJsonObject.has("barStyle")) {
                config.barStyle = configJsonObject.optInt("barStyle");
            }
            if (configJsonObject.has("canTouchOutside")) {
                config.canTouchOutside = configJsonObject.optBoolean("canTouchOutside");
            }
            // 是否是调查问卷
            if (configJsonObject.has("isSurvey")) {
                config.isSurvey = configJsonObject.optBoolean("isSurvey");
            }
            // An empty bgColor is skipped, which keeps the previous color instead of clearing it.
            if (configJsonObject.has("bgColor") && !TextUtils.isEmpty(configJsonObject.optString("bgColor"))) {
                config.mBgColorHex = configJsonObject.optString("bgColor");
            }
            if (configJsonObject.has("x")) {
                config.mX = configJsonObject.optInt("x");
            }
            if (configJsonObject.has("y")) {
                config.mY = configJsonObject.optInt("y");
            }
            if (configJsonObject.has("width")) {
                config.mWidth = configJsonObject.optInt("width");
            }
            if (configJsonObject.has("height")) {
                config.mHeight = configJsonObject.optInt("height");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
