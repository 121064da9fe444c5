/*
 * Static public entry point for the push feature. Every method forwards its arguments to a
 * singleton and keeps no state of its own. Most calls go to MainPushClient.getInstance(), message
 * listeners go to MsgListenerRegistry, and the log switch goes to Log2. Device ID, token and push
 * status are returned synchronously. The other operations hand the caller's callback on unchanged,
 * so their results arrive through that callback.
 */
package com.wellevia.push;

import android.app.Activity;
import android.content.Context;

import com.wellevia.push.activities.MsgListenerRegistry;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.dispatch.MainPushClient;
import com.wellevia.push.utils.Log2;
import com.wellevia.push.utils.Proguard;

import java.util.List;

/**
 * 推送对外 API
 */
@Proguard
public class PushAgent {

    /**
     * With a private constructor, callers can use only the static methods.
     */
    private PushAgent() {
        //prevent new instance
    }

    /**
     * 初始化
     */
    @Proguard
    public static void initPushSDK(Context context, String appKey, String appSecret, WPPushPlatformConfigBuilder platformConfigBuilder) {
        // This overload takes a platform config builder and no callback, so the caller gets no
        // completion signal from it. The callback overload below goes to a different
        // MainPushClient method.
        MainPushClient.getInstance().initPushSDKWithConfig(context, appKey, appSecret, platformConfigBuilder);
    }

    /**
     * 初始化 (带回调)
     */
    @Proguard
    public static void initPushSDK(Context context, String appKey, String appSecret, IPushCallBack.OnPushCallBack callBack) {
        MainPushClient.getInstance().initPushSDK(context, appKey, appSecret, callBack);
    }

    /**
     * 获取设备 ID
     */
    @Proguard
    public static String getDeviceId() {
        return MainPushClient.getInstance().getDeviceId();
    }

    /**
     * 获取 token
     */
    @Proguard
    public static String getDeviceToken() {
        return MainPushClient.getInstance().getDeviceToken();
    }

    /**
     * 获取免打扰表单
     */
    @Proguard
    public static void getPushNotDisturbInfo(IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack) {
        MainPushClient.getInstance().getPushNotDisturbInfo(callBack);
    }

    /**
     * 获取推送状态
     */
    @Proguard
    public static WPPushStatus getPushStatus() {
        return MainPushClient.getInstance().getPushStatus();
    }

    /**
     * 获取 type 列表
     */
    @Proguard
    public static void getPushTypeInfoList(IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack) {
        // The list is delivered through the callback rather than returned.
        MainPushClient.getInstance().getPushTypeInfoList(callBack);
    }

    /**
     * 注册收到消息监听器
     */
    @Proguard
    public static void registerReceiverMsgListener(IPushCallBack.OnReceiveMsgListener listener) {
        // Listeners are kept in MsgListenerRegistry, not MainPushClient. When a notification is
        // clicked, that registry gets the first chance to handle the message before the default
        // jump is attempted.
        MsgListenerRegistry.getInstance().registerListener(listener);
    }

    /**
     * 请求权限
     */
    @Proguard
    public static void requestPermission(Activity activity, IPushCallBack.OnPermissionResultCallback callBack) {
        MainPushClient.getInstance().requestPermission(activity, callBack);
    }

    /**
     * 设置 log 开关
     */
    @Proguard
    public static void setLogEnable(boolean enable) {
        // The switch is set on the static Log2 utility, so it applies to every push class that
        // logs through Log2.
        Log2.setLogEnable(enable);
    }

    /**
     * 开启时注册推送状态监听器，关闭时取消注册
     */
    @Proguard
    public static void setProviderPushState(boolean enable, IPushCallBack.OnPushStatusChangedCallBack callback) {
        // One flag picks the action. Pass true to add the callback as a status listener, or false
        // to remove the callback given.
        if (enable) {
            MainPushClient.getInstance().registerPushStatusListener(callback);
        } else {
            MainPushClient.getInstance().unregisterPushStatusListener(callback);
        }
    }

    /**
     * 绑定设备到用户账号
     */
    @Proguard
    public static void setUserId(String userId, String wingId, String nickName, IPushCallBack.OnPushCallBack callback) {
        // The user ID, wingId and nick name are passed together in one call, and the outcome is
        // reported through the callback.
        MainPushClient.getInstance().setUserId(userId, wingId, nickName, callback);
    }

    /**
     * 开始更新推送数据
     */
    @Proguard
    public static void startUpdatePushData(IPushCallBack.OnStartCallBack callback) {
        MainPushClient.getInstance().startUpdatePushData(callback);
    }

    /**
     * 取消用户绑定
     */
    @Proguard
    public static void unbindUserId(IPushCallBack.OnPushValueCallBack<Boolean> callback) {
        // The callback receives a Boolean result of the unbind.
        MainPushClient.getInstance().unbindUserId(callback);
    }

    /**
     * 更新免打扰设置
     */
    @Proguard
    public static void updatePushNotDisturb(PushNotDisturbInfo pushNotDisturbInfo, IPushCallBack.OnPushCallBack callBack) {
        MainPushClient.getInstance().updatePushNotDisturb(pushNotDisturbInfo, callBack);
    }

    /**
     * 更新 type 开关设置
     */
    @Proguard
    public static void updatePushTypeList(List<WMPushTypeInfo> pushTypeInfoList, IPushCallBack.OnPushCallBack callBack) {
        // The whole list is handed over as given, with no filtering here.
        MainPushClient.getInstance().updatePushTypeList(pushTypeInfoList, callBack);
    }
}
