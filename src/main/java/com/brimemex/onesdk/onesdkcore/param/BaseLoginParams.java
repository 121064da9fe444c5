/*
 * A template for login credentials: each public getter delegates to an abstract init hook that a
 * channel subclass implements. getExtraParams hands the hook a fresh empty map on every call, so
 * the extras are rebuilt on each read.
 */
package com.brimemex.onesdk.onesdkcore.param;

import java.util.HashMap;

/**
 * The channel account a OneSDK login exchanges: each value comes from the channel's init hook.
 */
public abstract class BaseLoginParams {

    public String getChannelUid() {
        return initChannelUid();
    }

    public String getChannelToken() {
        return initChannelToken();
    }

    public HashMap<String, String> getExtraParams() {
        return initExtraParams(new HashMap<String, String>());
    }

    public abstract String initChannelUid();

    public abstract String initChannelToken();

    protected abstract HashMap<String, String> initExtraParams(HashMap<String, String> params);
}
