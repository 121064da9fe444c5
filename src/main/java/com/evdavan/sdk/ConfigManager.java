/*
 * One shared instance. authConfig is kept in memory and is null until setAuthConfig. The one-key
 * login info is not kept: each call parses it again from the resource string.
 */
package com.evdavan.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.evdavan.sdk.bean.AuthConfig;
import com.evdavan.sdk.bean.OneKeyLoginInfo;
import com.google.gson.Gson;

/**
 * Configuration the account SDK caches: the verification methods, and the carrier one-key login
 * parameters (string evdavan_one_key_login_info, JSON; none when it is empty).
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private AuthConfig authConfig;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public AuthConfig getAuthConfig() {
        return authConfig;
    }

    public void setAuthConfig(AuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public OneKeyLoginInfo getOneKeyLoginInfo(Context context) {
        String json = com.evdavan.sdk.util.ResourceUtil.getString(context, "evdavan_one_key_login_info");
        // An empty string gives null; malformed JSON throws Gson's JsonSyntaxException to the
        // caller.
        return json.isEmpty() ? null : new Gson().fromJson(json, OneKeyLoginInfo.class);
    }

    /** True when the activity's window draws full screen, under the status bar. */
    public boolean isFullScreenSupported(Activity activity) {
        // flags is a bit field; the mask tests only the fullscreen bit, as set by
        // BaseFragment.prepareWindow.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
