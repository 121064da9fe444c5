/*
 * Turns channel JSON objects into maps of named Param entries, with one method each for init,
 * login and pay settings. Each key constant serves as both the JSON key and the map key. Init and
 * login values are read with org.json getters that throw on missing keys, and are stored as text.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSDKChannelConfigReader extends ConfigReader {

    // NOTE: 初始化常量
    public static final String EVDAVAN_APP_ID = "evdavan_appId";
    public static final String EVDAVAN_APP_KEY = "evdavan_appKey";
    public static final String OPEN_WIFI_LOCK = "openWifiLock";
    public static final String FLOAT_LOCATION = "floatLocation";
    public static final String FLOAT_LOCATION_Y = "floatLocationY";
    public static final String FLOAT_CAN_ADSORB_MOVE = "canAdsorbMove";
    public static final String FLOAT_USE_SMALL_FLOATVIEW = "useSmallFloatView";
    public static final String FLOATVIEW_MENU_HORIZONTAL = "floatViewMenuHorizontal";
    public static final String TAPTAP_APP_ID = "tapTapClientId";
    public static final String TAPTAP_CLIENT_TOKEN = "tapTapClientToken";

    // NOTE: Login相关常量
    public static final String LOGIN_TYPE = "loginType";
    // 登录类型: 0-使用游戏盒子登录; 2-使用老虎登陆; 4-微信登录
    public static final int LOGIN_TYPE_GAME = 0;
    /**
     * readChannelLoginParams stores loginType as decimal text, so comparing it against these ints
     * needs a conversion, e.g. Integer.parseInt("2") == LOGIN_TYPE_EVDAVAN.
     */
    public static final int LOGIN_TYPE_EVDAVAN = 2;
    public static final int LOGIN_TYPE_WECHAT = 4;

    public OneSDKChannelConfigReader(Context context) {
        super(context);
    }

    @Override
    public HashMap<String, Param> readChannelInitParams(JSONObject jsonObject) throws JSONException {
        // Each call builds a new map, so separate reads share no state.
        HashMap<String, Param> params = new HashMap<>();
        // evdavan_appId must be a JSON number and is stored as decimal text, for example 1234
        // becomes "1234". Any missing key up to floatViewMenuHorizontal throws JSONException and
        // ends the whole read. Only the app id and key are marked true.
        params.put(EVDAVAN_APP_ID, new Param<String>(EVDAVAN_APP_ID, String.valueOf(jsonObject.getInt(EVDAVAN_APP_ID)), true));
        params.put(EVDAVAN_APP_KEY, new Param<String>(EVDAVAN_APP_KEY, jsonObject.getString(EVDAVAN_APP_KEY), true));
        // getBoolean stores openWifiLock as "true" or "false". floatLocation goes through getInt,
        // so 2 becomes "2".
        params.put(OPEN_WIFI_LOCK, new Param<String>(OPEN_WIFI_LOCK, String.valueOf(jsonObject.getBoolean(OPEN_WIFI_LOCK)), false));
        params.put(FLOAT_LOCATION, new Param<String>(FLOAT_LOCATION, String.valueOf(jsonObject.getInt(FLOAT_LOCATION)), false));
        // floatLocationY and the three keys below are read with getString. No numeric conversion
        // like floatLocation's getInt is applied to them.
        params.put(FLOAT_LOCATION_Y, new Param<String>(FLOAT_LOCATION_Y, String.valueOf(jsonObject.getString(FLOAT_LOCATION_Y)), false));
        params.put(FLOAT_CAN_ADSORB_MOVE, new Param<String>(FLOAT_CAN_ADSORB_MOVE, jsonObject.getString(FLOAT_CAN_ADSORB_MOVE),
                false));
        params.put(FLOAT_USE_SMALL_FLOATVIEW, new Param<String>(FLOAT_USE_SMALL_FLOATVIEW,
                jsonObject.getString(FLOAT_USE_SMALL_FLOATVIEW), false));
        params.put(FLOATVIEW_MENU_HORIZONTAL, new Param<String>(FLOATVIEW_MENU_HORIZONTAL,
                jsonObject.getString(FLOATVIEW_MENU_HORIZONTAL), false));

        // The TapTap client id and token are optional. When a key is absent the map gets no entry
        // at all, rather than an empty value.
        if (jsonObject.has(TAPTAP_APP_ID)) {
            params.put(TAPTAP_APP_ID, new Param<>(TAPTAP_APP_ID, jsonObject.getString(TAPTAP_APP_ID), false));
        }
        if (jsonObject.has(TAPTAP_CLIENT_TOKEN)) {
            params.put(TAPTAP_CLIENT_TOKEN, new Param<>(TAPTAP_CLIENT_TOKEN, jsonObject.getString(TAPTAP_CLIENT_TOKEN), false));
        }

        return params;
    }

    @Override
    public HashMap<String, Param> readChannelLoginParams(JSONObject jsonObject) throws JSONException {
        HashMap<String, Param> params = new HashMap<>();
        // loginType is required and read with getInt. It is marked true and stored as text, so 4
        // becomes "4" rather than LOGIN_TYPE_WECHAT as an int.
        params.put(LOGIN_TYPE, new Param<String>(LOGIN_TYPE, String.valueOf(jsonObject.getInt(LOGIN_TYPE)), true));

        return params;
    }

    @Override
    public HashMap<String, Param> readChannelPayParams(JSONObject jsonObject) throws JSONException {
        // No pay settings are taken from the JSON; callers get an empty map, never null.
        HashMap<String, Param> params = new HashMap<>();

        return params;
    }
}
