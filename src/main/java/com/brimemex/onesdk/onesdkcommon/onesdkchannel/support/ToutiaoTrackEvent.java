/*
 * Handles the "evdavan_toutiaoTrackEvent" support function by reading an event name and a
 * JSONObject of parameters from the OneSDKParam map. It converts those parameters to string pairs
 * and uploads them through DfgaPlatform under a fixed task id. A null param or map logs a warning
 * and returns, and a missing event does nothing.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ToutiaoTrackEvent implements SupportFunction {
    private static final int TASK_ID_EVDAVAN = 1;

    @Override
    public String getFunctionName() {
        return "evdavan_toutiaoTrackEvent";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        if (onesdkParam == null) {
            Log.w("SupportFunction", getFunctionName() + " invalid callFunction: onesdkparam is null");
            return;
        }
        HashMap paramsMap = onesdkParam.getOneSDKParam();
        if (paramsMap == null) {
            Log.w("SupportFunction", getFunctionName() + " invalid callFunction: paramsMap is null");
            return;
        }
        // A value under "event" that is not a String throws ClassCastException here.
        String event = (String) paramsMap.get("event");
        if (event != null) {
            // If "params_obj" is absent, null reaches jsonToMap, whose keys() call then fails
            // inside the try, so the event is sent with an empty map.
            JSONObject params_obj = (JSONObject) paramsMap.get("params_obj");
            onCustomEvent(activity, event, params_obj);
        }
    }

    private void onCustomEvent(Context context, String eventName, JSONObject paramsObj) {
        Map<String, String> paramsMap = jsonToMap(paramsObj);
        DfgaPlatform.getInstance().uploadEvent(context, TASK_ID_EVDAVAN, eventName, paramsMap);
    }

    private static Map<String, String> jsonToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        try {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                // Each value becomes text, for example the number 5 becomes "5", a nested object
                // becomes its JSON text, and JSONObject.NULL becomes "null".
                map.put(key, String.valueOf(value));
            }
        } catch (Exception e) {
            if (OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug()) {
                Log.e("SupportFunction", "jsonToMap: fail", e);
            }
        }
        return map;
    }
}
