package com.brimemex.fatigue.util;

import android.content.Context;

/**
 * 渠道信息取自主SDK（SDKInfoSyncAPI，未集成时为0）；玩家id与token为游戏设置的当前玩家
 */
public class OneUtil {

    private static Context appContext;
    private static String userId = "";
    private static String token = "";

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setUser(String uid, String userToken) {
        userId = uid == null ? "" : uid;
        token = userToken == null ? "" : userToken;
    }

    public static int getChannelId() {
        return sdkInfo("getChannelId");
    }

    public static int getSubChannelId() {
        return sdkInfo("getSubchannelId");
    }

    private static int sdkInfo(String method) {
        try {
            Class<?> api = Class.forName("com.wellevia.sdkinfosync.SDKInfoSyncAPI");
            return (int) api.getMethod(method, Context.class).invoke(null, appContext);
        } catch (Exception | Error e) {
            return 0;
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }
}
