/*
 * One shared instance holds appId and appKey as set by a(Context, int, String); e and f return
 * them and ignore their context. Before that call they are 0 and null.
 */
package com.evdavan.sdk;

import android.content.Context;

/**
 * App registration that the platform was initialised with: e() the app id, f() the app key.
 */
public class a {

    private static final a INSTANCE = new a();

    private int appId;
    private String appKey;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context, int appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public int e(Context context) {
        return appId;
    }

    public String f(Context context) {
        return appKey;
    }
}
