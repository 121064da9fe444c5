/*
 * Singleton that turns each push server operation into a body map and passes it to the
 * BaseHttpClient send methods. The response class tells parseResult what to build. A null value in
 * a body map is a placeholder: the base class strips it, and for bundleId, osVersion, sdkVersion
 * and userId it fills the value from app, device or user info. getMappingApp signs with an app
 * key, getChannelConfig uses the GET path, and the other calls are POST requests signed with the
 * client secret. Results reach ResultCallback on the main thread.
 */
package com.wellevia.push.network;

import android.content.Context;

import com.google.gson.Gson;
import com.wellevia.push.bean.ChannelConfig;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushKey;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WMPushTypeResult;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.RomUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 推送的设备管理
 */
public class PushApi extends BaseHttpClient {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PushApi instance;

    /**
     * The first caller's context creates the instance, and contexts passed later are ignored. Only
     * the application context is kept.
     */
    public static PushApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PushApi.class) {
                if (instance == null) {
                    instance = new PushApi(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    /**
     * 消息点击上报
     *
     * @param messageId 消息ID
     * @param callback  回调
     */
    public void reportClick(String messageId, ResultCallback<Boolean> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("msgId", messageId);
        // These nulls ask buildCommonParams for the package name, OS version and SDK version. They
        // are left out entirely when there is no AppInfo.
        reqBody.put("bundleId", null);
        reqBody.put("osVersion", null);
        reqBody.put("sdkVersion", null);
        reqBody.put("platform", CoreInfoManager.getInstance().getPlatForm(context));
        sendRequest(ApiConfig.Endpoints.clickMsgUrl, null, reqBody, callback, Boolean.class);
    }

    /**
     * 开关请求上报
     *
     * @param status   开关状态
     * @param callback 回调 boolean
     */
    public void updatePushOption(int status, ResultCallback<Boolean> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        // The status is sent as its decimal string, so 1 becomes "1".
        reqBody.put("status", status + "");
        sendRequest(ApiConfig.Endpoints.pushOptionUrl, null, reqBody, callback, Boolean.class);
    }

    /**
     * 获取是否免打扰
     */
    public void getNotDisturb(ResultCallback<PushNotDisturbInfo> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        // The body is empty, so only the common parameters and sign are sent.
        sendRequest(ApiConfig.Endpoints.pushNotDisturbQueryUrl, null, reqBody, callback, PushNotDisturbInfo.class);
    }

    /**
     * 绑定用户信息
     *
     * @param userId   用户ID
     * @param serverId 服务器ID
     * @param roleId   角色ID
     * @param callback 回调
     */
    public void bindUser(String userId, String serverId, String roleId, ResultCallback<Boolean> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        // A null uid, serverId or roleId is stripped as a placeholder. buildCommonParams has no
        // value for these keys, so the entry ends up null and buildQuery omits it.
        reqBody.put("uid", userId);
        reqBody.put("serverId", serverId);
        reqBody.put("roleId", roleId);
        sendRequest(ApiConfig.Endpoints.bindUserUrl, null, reqBody, callback, Boolean.class);
    }

    /**
     * 保存设备token
     *
     * @param token    推送token
     * @param type     推送平台类型
     * @param callback 回调
     */
    public void saveDevice(String token, int type, ResultCallback<Boolean> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("deviceToken", token);
        reqBody.put("platform", type + "");
        reqBody.put("bundleId", null);
        reqBody.put("osVersion", null);
        reqBody.put("sdkVersion", null);
        // userId is filled only when CoreInfoManager has a non-empty user id; otherwise the key is
        // absent.
        reqBody.put("userId", null);
        sendRequest(ApiConfig.Endpoints.saveDeviceUrl, null, reqBody, callback, Boolean.class);
    }

    /**
     * 应用公钥 获取对应推送秘钥
     *
     * @param clientId 公钥
     * @param callback 回调方法
     */
    public void getMappingApp(String clientId, ResultCallback<WMPushKey> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("appId", clientId);
        // true makes sendPreparedRequest sign with the key from CoreInfoManager.getOneAppKey
        // instead of the client secret.
        sendSignedRequest(ApiConfig.Endpoints.mappingAppUrl, null, reqBody, true, callback, WMPushKey.class);
    }

    /**
     * 上报推送类型到服务器
     *
     * @param pushList 要上传的类型
     * @param callback 回调
     */
    public void reportPushTypes(List<WMPushTypeInfo> pushList, ResultCallback<Boolean> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        // The whole list goes as one JSON string parameter. A null list serializes to "null".
        String pushTypeList = new Gson().toJson(pushList);
        reqBody.put("pushTypeList", pushTypeList);
        sendRequest(ApiConfig.Endpoints.userPushTypeTriggerUrl, null, reqBody, callback, Boolean.class);
    }

    /**
     * 获取渠道配置
     */
    public void getChannelConfig(ResultCallback<ChannelConfig> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        int romType = RomUtils.getRomType();
        // 将ROM类型映射为服务端的平台值
        int platform = romType == 7
                ? 5 : (romType == 4 ? 3 : (romType == 3 ? 4 : 2));
        // ROM type 7 maps to 5, 4 maps to 3, 3 maps to 4, and any other type maps to 2. For
        // example, romType 4 sends platform "3".
        reqBody.put("platform", String.valueOf(platform));
        // Uses the GET path, signed with the client secret.
        sendSimpleRequest(ApiConfig.Endpoints.androidSecretConfigUrl,
                null, reqBody, callback, ChannelConfig.class);
    }

    /**
     * 设置免打扰
     */
    public void setNotDisturb(PushNotDisturbInfo request, ResultCallback<Boolean> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        // notDisturb is sent as "true" or "false". A null start or end time is treated as a
        // placeholder and ends up missing from the encoded request.
        reqBody.put("notDisturb", String.valueOf(request.isNotDisturb()));
        reqBody.put("notDisturbEndTime", request.getNotDisturbEndTime());
        reqBody.put("notDisturbStartTime", request.getNotDisturbStartTime());
        sendRequest(ApiConfig.Endpoints.pushNotDisturbUrl, null, reqBody, callback, Boolean.class);
    }

    private PushApi(Context context) {
        super(context);
    }

    /**
     * 获取推送的通道数据
     *
     * @param callback 回调
     */
    public void getPushTypeList(ResultCallback<WMPushTypeResult> callback) {
        HashMap<String, String> reqBody = new HashMap<>();
        // The body is empty, so only the common parameters and sign are sent.
        sendRequest(ApiConfig.Endpoints.pushTypeListUrl, null, reqBody, callback, WMPushTypeResult.class);
    }

    /**
     * 解绑用户
     *
     * @param callback 回调
     */
    public void unbindUser(ResultCallback<Boolean> callback) {
        // A null body skips the placeholder step, so only the common parameters and sign are sent.
        sendRequest(ApiConfig.Endpoints.unbindUserUrl, null, null, callback, Boolean.class);
    }


}
