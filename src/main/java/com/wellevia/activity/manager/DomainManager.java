/*
 * Eager singleton holding one host string: init reads it from RemoteConfig with the given context,
 * and getGmapiHost returns null until init has run.
 */
package com.wellevia.activity.manager;

import android.content.Context;

import com.brimemex.fatigue.util.RemoteConfig;

/**
 * The activity SDK's hosts. The gmapi host (redeem codes, roles) is the one the SDK config
 * (oneSDKConfig.json) gives; it is read when the SDK is initialised.
 */
public class DomainManager {
    private static final DomainManager INSTANCE = new DomainManager();
    private String mGmapiHost;

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Each call reads the host again and overwrites the stored one.
        mGmapiHost = RemoteConfig.getGmapiDomain(context);
    }

    public String getGmapiHost() {
        return mGmapiHost;
    }
}
