/*
 * Static pass-through accessors for the app id, the app key and a platform id; getWeChatAppID
 * returns null when no platform info object is available.
 */
package com.evdavan.sdk;

import android.content.Context;

import com.evdavan.sdk.bean.u;

public class EvdavanPlatformFacade implements Proguard {


    public static int getAppId(Context context) {
        return a.a().e(context);
    }

    public static String getAppKey(Context context) {
        return a.a().f(context);
    }

    public static String getWeChatAppID() {

        u platformInfo = c.a().c();
        return platformInfo != null ? platformInfo.f() : null;
    }

}
