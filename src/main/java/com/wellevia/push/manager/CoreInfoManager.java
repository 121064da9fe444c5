/*
 * Process-wide singleton, created lazily by the holder idiom, that shares push state between the
 * init, network and API code. Channel config, OneSDK keys and the register flag live only in
 * volatile fields in memory. Device ID, tokens, user, platform, app switch and app credentials go
 * to one private SharedPreferences file, always opened through the application context. The
 * no-argument getters need setContext to have been called first and return empty strings before
 * that. Writes use apply, so they reach disk asynchronously but are seen at once by later reads in
 * the same process.
 */
package com.wellevia.push.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.dispatch.ChannelInfoProvider;
import com.wellevia.push.utils.NotificationUtils;
import com.wellevia.push.utils.device.DeviceIdCallback;

import java.util.UUID;

/**
 * 推送的核心状态：通道配置和 OneSDK 密钥在内存里，设备 ID、token、用户和应用信息存在 SharedPreferences
 */
public class CoreInfoManager {
    /**
     * Name of the preferences file; every stored value lives under it, so renaming it loses all
     * saved state.
     */
    private static final String PREFS = "wellevia_push_core";

    /**
     * Main-looper Handler, so device ID callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by setContext and read only by the no-argument getDeviceId and getToken.
     */
    private volatile Context context;
    private volatile ChannelInfoProvider channelInfoProvider;
    private volatile String oneAppId;
    private volatile String oneAppKey;
    /**
     * In memory only, so it is false again after each process start.
     */
    private volatile boolean hasRegister;

    /**
     * The holder class is loaded on the first getInstance call, and the JVM runs class
     * initialisation once and thread-safely.
     */
    private static class InstanceHolder {
        private static final CoreInfoManager instance = new CoreInfoManager();
    }

    public static CoreInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    private CoreInfoManager() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ChannelInfoProvider getChannelInfoProvider() {
        return channelInfoProvider;
    }

    public void setChannelInfos(WPPushPlatformConfigBuilder builder) {
        this.channelInfoProvider = builder;
    }

    /**
     * Called by MessageManager.fetchChannelConfig after the mapping request succeeds;
     * ClientInfoManager.getAppInfo reads the same keys back.
     */
    public void setAppInfo(Context context, String clientId, String clientSecret, String packageName) {
        prefs(context).edit()
                .putString("appClientId", clientId)
                .putString("appClientSecret", clientSecret)
                .putString("packageName", packageName)
                .apply();
    }

    /**
     * In memory only, so the keys must be set again after a restart before fetchChannelConfig
     * reads the appId.
     */
    public void setOneKey(String appId, String appKey) {
        this.oneAppId = appId;
        this.oneAppKey = appKey;
    }

    public String getOneAppId() {
        return oneAppId;
    }

    public String getOneAppKey() {
        return oneAppKey;
    }

    /**
     * 尚未生成时为空串
     */
    public String getDeviceId() {
        // Never creates an ID; empty when no context is set or no ID has been generated yet.
        return context == null ? "" : prefs(context).getString("deviceId", "");
    }

    /**
     * 设备 ID 首次请求时生成并保存，之后不变；结果在主线程回调
     */
    public void getDeviceId(Context context, final DeviceIdCallback callback) {
        SharedPreferences prefs = prefs(context);
        String deviceId = prefs.getString("deviceId", "");
        // The first call creates a random UUID with hyphens removed, so 32 hex characters, and
        // stores it. Later calls reuse it.
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", deviceId).apply();
        }
        final String id = deviceId;
        // Posted even when the ID already existed, so the callback never runs inside this call and
        // always runs on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDeviceId(id);
            }
        });
    }

    /**
     * 已上报服务端的 token
     */
    public String getToken() {
        // Empty until setContext has been called.
        return context == null ? "" : getToken(context);
    }

    public String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public void setToken(Context context, String token) {
        // Each write also stamps the current time in milliseconds. getTokenTime therefore tells
        // when the token was last saved, and returns 0 before any save.
        prefs(context).edit().putString("token", token).putLong("tokenTime", System.currentTimeMillis()).apply();
    }

    public long getTokenTime(Context context) {
        return prefs(context).getLong("tokenTime", 0);
    }

    /**
     * 通道注册得到的 token
     */
    public String getTokenInited(Context context) {
        return prefs(context).getString("tokenInited", "");
    }

    public void setTokenInited(Context context, String token) {
        prefs(context).edit().putString("tokenInited", token).apply();
    }

    /**
     * 没有 context（未初始化）时为 null
     */
    public WPPushStatus getPushStatus(Context context) {
        if (context == null) {
            return null;
        }
        // The app switch defaults to on when never written. The system part is asked from
        // NotificationUtils on every call, so it follows changes in the system settings.
        return new WPPushStatus(prefs(context).getBoolean("appOpen", true), NotificationUtils.isNotificationEnabled(context));
    }

    public void setAppOpen(Context context, boolean open) {
        // Written by MessageManager.updatePushOption only after the server confirms.
        prefs(context).edit().putBoolean("appOpen", open).apply();
    }

    public String getUserId(Context context) {
        return prefs(context).getString("userId", "");
    }

    public void setUserId(Context context, String userId) {
        prefs(context).edit().putString("userId", userId).apply();
    }

    public String getPlatForm(Context context) {
        return prefs(context).getString("platform", "");
    }

    public void setPlatform(Context context, String platform) {
        prefs(context).edit().putString("platform", platform).apply();
    }

    public boolean isHasRegister() {
        return hasRegister;
    }

    public void setHasRegister() {
        // One-way flag; no method clears it.
        this.hasRegister = true;
    }

    /**
     * Package-private so ClientInfoManager reads the same file. Going through the application
     * context makes any Context passed in reach the same preferences.
     */
    SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
