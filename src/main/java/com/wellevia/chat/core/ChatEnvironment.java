/*
 * Single shared holder for the chat runtime state: context, app key and ID, region, config, IM
 * token and the logged-in role. Setters fill this state in, and getters read or derive values from
 * it, returning empty strings when the context, token or role is missing. Some getters read
 * SDKInfoSyncAPI or DeviceUtils through the stored context. shouldDeliverMessage combines the
 * config flags with the token's server time to decide whether an incoming message reaches the
 * game.
 */
package com.wellevia.chat.core;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.mxsdk.bean.base.MXBaseMessage;
import com.wellevia.chat.ReginCode;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.bean.ChatToken;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

/**
 * Global holder of the chat environment and login state
 */
public final class ChatEnvironment {
    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    private static ChatEnvironment instance = new ChatEnvironment();
    private ChatConfig chatConfig;
    private Context context;
    private String appKey;
    private ChatToken chatToken;
    private ReginCode reginCode;
    private LoginRoleInfo loginRoleInfo;
    private String appId;
    private String deviceUuid;

    /**
     * 获取渠道号 -> String
     */
    public String getChannelIdString() {
        // Uses the stored context, so setContext must run first. The numeric channel ID is turned
        // into text with String.valueOf.
        return String.valueOf(SDKInfoSyncAPI.getChannelId(context));
    }

    public LoginRoleInfo getLoginRoleInfo() {
        return loginRoleInfo;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setReginCode(ReginCode reginCode) {
        this.reginCode = reginCode;
    }

    public void setChatConfig(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
    }

    public void setChatToken(ChatToken chatToken) {
        this.chatToken = chatToken;
    }

    public void setLoginRoleInfo(LoginRoleInfo loginRoleInfo) {
        this.loginRoleInfo = loginRoleInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Only non-empty arguments overwrite the role data, so passing null or "" keeps the current
     * value. loginRoleInfo must already be set, because it is dereferenced as soon as any argument
     * is non-empty.
     */
    public void updateRoleInfo(String roleName, String avatar, String serverId, String gameExt) {
        if (!TextUtils.isEmpty(gameExt)) {
            loginRoleInfo.setGameExt(gameExt);
        }
        if (!TextUtils.isEmpty(avatar)) {
            loginRoleInfo.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(roleName)) {
            loginRoleInfo.setRoleName(roleName);
        }
        if (!TextUtils.isEmpty(serverId)) {
            loginRoleInfo.setServerId(serverId);
        }
    }

    /**
     * Returns false when no config is set. With isReceiveGameMsg at 1, every message passes.
     * Otherwise a message passes only if offline sync is on and its time is not after the token's
     * server time. For example, with a server time of 1000, a message at 1000 passes and one at
     * 1001 is blocked. That branch reads chatToken, so the token must be set.
     */
    public boolean shouldDeliverMessage(MXBaseMessage message) {
        if (null != chatConfig) {
            boolean enableSyncOfflineMessage = chatConfig.getIsReceiveGameUnreadMsgBeforeLogin() == 1;
            boolean isReceiveGameMsg = chatConfig.isReceiveGameMsg == 1;
            if (!isReceiveGameMsg) {
                // only offline messages sent before the token's server time pass
                boolean shouldDeliverMessage = enableSyncOfflineMessage && (message.getMsgTime() <= chatToken.serverTime);
                if (!shouldDeliverMessage) {
                    // The blocked message is logged as JSON before the method returns false.
                    ChatLogUtils.info("该消息需要被拦截 不被游戏接受：" + GsonUtil.toJson(message));
                }
                return shouldDeliverMessage;
            }

            return true;
        }

        return false;

    }

    private ChatEnvironment() {
    }

    public static ChatEnvironment getInstance() {
        return instance;
    }

    /**
     * Get chat config 聊天配置类型
     */
    public ChatConfig getChatConfig() {
        return chatConfig;
    }

    /**
     * 获取context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get the device uuid 设备关联id
     */
    public String getDeviceUuid() {
        // The result is looked up once and cached. An empty result or a failure, including a
        // missing DeviceUtils class, leaves the field empty, so the next call tries again.
        if (TextUtils.isEmpty(deviceUuid)) {
            try {
                deviceUuid = DeviceUtils.getDeviceUUID(context);
            } catch (Exception | NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
        return deviceUuid;
    }

    /**
     * Get token 当前token值
     */
    public String getToken() {
        if (null != chatToken) {
            return chatToken.token;
        }

        // Returns an empty string, not null, when no token has been set.
        return "";
    }

    /**
     * Get app channel 获取游戏渠道号
     */
    public String getAppChannel() {
        if (null != context) {
            return ChannelHelper.getChannel(context);
        }

        return "";
    }

    /**
     * Get app id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Get app key
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Get platform type
     */
    public String getPlatformType() {
        // A fixed value that does not depend on any stored state.
        return "2";
    }

    /**
     * Get package name 获取app包名
     */
    public String getPackageName() {
        if (null != context) {
            return context.getPackageName();
        }

        return "";
    }

    /**
     * Get application id (the package name)
     */
    public String getApplicationId() {
        // Returns the same value as getPackageName.
        if (null != context) {
            return context.getPackageName();
        }

        return "";
    }

    /**
     * Get the service location 获取所在归属地
     */
    public ReginCode getReginCode() {
        return reginCode;
    }

    /**
     * Get the user belongs to the server id 获取用户所属服
     */
    public String getServerId() {
        // Empty when no role is set, though a set role's own server ID may still be null.
        if (null != loginRoleInfo) {
            return loginRoleInfo.getServerId();
        }

        return "";
    }

    /**
     * Get user token 获取当前用户token
     */
    public String getUserToken() {
        // Read from SDKInfoSyncAPI with the stored context on every call; nothing is cached here.
        return SDKInfoSyncAPI.getUserToken(context);
    }

    /**
     * Get user id 获取当前用户id
     */
    public String getUserId() {
        return SDKInfoSyncAPI.getUserId(context);
    }

    /**
     * Whether IM message exchange is enabled
     */
    public boolean isImMsgExchangeEnabled() {
        // False when no config is set; otherwise true only when imMsgExchange is 1.
        return chatConfig != null && chatConfig.imMsgExchange == 1;
    }
}
