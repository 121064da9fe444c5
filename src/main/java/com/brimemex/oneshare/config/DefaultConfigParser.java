/*
 * Builds the concrete config map from decrypted JSON, with three keys that must be present and
 * three that may be omitted.
 */
package com.brimemex.oneshare.config;

import android.content.Context;

import com.brimemex.oneshare.core.ConfigEntry;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultConfigParser extends ConfigParser {

    public DefaultConfigParser(Context context, String key) {
        super(context, key);
    }

    @Override
    protected HashMap<String, ConfigEntry> buildConfigMap(JSONObject json) throws JSONException {
        HashMap<String, ConfigEntry> configMap = new HashMap<>(16);
        // getString throws JSONException when the key is missing, which aborts the whole load;
        // these required entries get true as the third argument.
        configMap.put("Weibo_AppKey", new ConfigEntry("Weibo_AppKey", json.getString("Weibo_AppKey"), true));
        configMap.put("Wechat_AppId", new ConfigEntry("Wechat_AppId", json.getString("Wechat_AppId"), true));
        configMap.put("QQ_APPID", new ConfigEntry("QQ_APPID", json.getString("QQ_APPID"), true));
        // optString falls back to an empty string, so these entries are always in the map, with
        // false as the third argument.
        configMap.put("Bili_ClientId", new ConfigEntry("Bili_ClientId", json.optString("Bili_ClientId", ""), false));
        configMap.put("Bili_ClientSecret", new ConfigEntry("Bili_ClientSecret", json.optString("Bili_ClientSecret", ""), false));
        configMap.put("TapTap_AppId", new ConfigEntry("TapTap_AppId", json.optString("TapTap_AppId", ""), false));
        return configMap;
    }
}
