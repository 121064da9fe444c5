/*
 * Static holder shared across the module. It keeps the application context from init, which the
 * channel getters pass on (null before init runs), and the current player's id and token set by
 * setUser.
 */
package com.brimemex.fatigue.util;

import android.content.Context;

import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

/**
 * 渠道信息取自主SDK（SDKInfoSyncAPI）；玩家id与token为游戏设置的当前玩家
 */
public class OneUtil {

    private static Context appContext;
    private static String userId = "";
    private static String token = "";

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setUser(String uid, String userToken) {
        // Null inputs become empty strings, so the getters never return null.
        userId = uid == null ? "" : uid;
        token = userToken == null ? "" : userToken;
    }

    public static int getChannelId() {
        return SDKInfoSyncAPI.getChannelId(appContext);
    }

    public static int getSubChannelId() {
        return SDKInfoSyncAPI.getSubchannelId(appContext);
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }
}
