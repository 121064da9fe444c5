/*
 * Builds a fresh string map for each pay event: every map starts with the current epoch
 * milliseconds under "time", and the context variant adds CommonParams' entries on top.
 */
package com.evdavan.pay.analytics;

import android.content.Context;

import com.evdavan.sdk.common.CommonParams;

import java.util.HashMap;

/**
 * The parameters of the pay events: the time of the event, and with a context the app, device and
 * account.
 */
public class AnalyticsParams {

    public static HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static HashMap<String, String> getBaseParams() {
        return getParams();
    }

    public static HashMap<String, String> getParamsWithContext(Context context) {
        HashMap<String, String> params = getBaseParams();
        // putAll runs last, so a "time" key from CommonParams would replace the timestamp.
        params.putAll(CommonParams.getParams(context));
        return params;
    }

    public static String getPayTypeName(int type) {
        switch (type) {
            case 1:
                return "evdavanCoins";
            case 6:
            case 1022:
                return "alipay";
            case 8:
                return "iap";
            case 9:
                return "wechat";
            default:
                // Unknown types fall back to their number as text, so 7 gives "7".
                return String.valueOf(type);
        }
    }
}
