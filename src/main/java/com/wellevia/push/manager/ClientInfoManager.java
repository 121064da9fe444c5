/*
 * Assembles request-parameter beans from state kept by CoreInfoManager. App credentials come from
 * its SharedPreferences file, and the device ID comes from it too, paired with the Android release
 * string.
 */
package com.wellevia.push.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.wellevia.push.bean.AppInfo;
import com.wellevia.push.bean.DeviceInfo;

/**
 * 请求参数用的应用信息与设备信息
 */
public class ClientInfoManager {

    private static final ClientInfoManager instance = new ClientInfoManager();

    public static ClientInfoManager getInstance() {
        return instance;
    }

    /**
     * 未设置推送 clientId 时为 null
     */
    public AppInfo getAppInfo(Context context) {
        SharedPreferences prefs = CoreInfoManager.getInstance().prefs(context);
        String clientId = prefs.getString("appClientId", "");
        // An empty clientId means no mapped credentials have been stored yet by
        // MessageManager.fetchChannelConfig, so no AppInfo is built.
        if (clientId.isEmpty()) {
            return null;
        }
        return new AppInfo(clientId, prefs.getString("appClientSecret", ""), prefs.getString("packageName", ""));
    }

    public DeviceInfo getDeviceInfo(Context context) {
        // Uses the context-free getDeviceId, so the ID is empty until setContext has run and an ID
        // has been generated.
        return new DeviceInfo(CoreInfoManager.getInstance().getDeviceId(), Build.VERSION.RELEASE);
    }
}
