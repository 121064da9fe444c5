/*
 * Reads domain lists from the fatigueSdk section of the shared SDK config and decrypts each entry
 * through JsonStringArrays. Every getter returns null when the config is not loaded, the key is
 * missing or decoding fails.
 */
package com.brimemex.fatigue.util;

import android.content.Context;

import com.wellevia.sdkinfosync.internal.JsonStringArrays;
import com.wellevia.sdkinfosync.internal.OneSdkConfig;

import org.json.JSONObject;

/**
 * 配置下发的域名：oneSDKConfig.json 的 fatigueSdk 段（加密值）。没有配置时返回空，使用内置域名
 */
public class RemoteConfig {

    private static final String SECTION = "fatigueSdk";

    public static String[] getFatigueDomains(Context context) {
        return getDomains(context, "fatigueDomain");
    }

    public static String[] getAceDomains(Context context) {
        return getDomains(context, "aceDomain");
    }

    /**
     * The single-domain getters use only the first entry.
     */
    public static String getExtensionDomain(Context context) {
        return first(getDomains(context, "extensionDomain"));
    }

    public static String getGmapiDomain(Context context) {
        return first(getDomains(context, "gmapiDomain"));
    }

    private static String[] getDomains(Context context, String key) {
        try {
            // A config that fails to load is treated the same as a missing key.
            if (!OneSdkConfig.loadConfig(context)) {
                return null;
            }
            JSONObject section = OneSdkConfig.getConfig().getJSONObject(SECTION);
            return JsonStringArrays.decryptAll(JsonStringArrays.toStringArray(section.getJSONArray(key)));
        } catch (Exception e) {
            LogUtil2.log("FatiguePlatform", "[RemoteConfig] no " + key + ": " + e.getMessage());
            return null;
        }
    }

    private static String first(String[] domains) {
        // A null or empty list gives null rather than an index error.
        return domains != null && domains.length > 0 ? domains[0] : null;
    }
}
