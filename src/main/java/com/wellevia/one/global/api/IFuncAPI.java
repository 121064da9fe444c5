package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;

import java.util.List;

/**
 * Sharing and push functions. isInstalledApp and getPushStatus are the only synchronous queries
 * here. Every other call reports through the callback or listener it is given.
 */
public interface IFuncAPI {

    /**
     * 分享
     *
     * @param context      context
     * @param platform     平台
     * @param type         分享类型
     * @param mixDataImpl 分享数据
     * @param callback     结果回调
     */
    void share(Context context,
               ShareMixPlatform platform,
               ShareMixType type,
               ShareMixData mixDataImpl,
               IOneGlobalSDKCallback.IShareCallback callback);

    /**
     * 分享平台的客户端应用是否已安装
     *
     * @param platform 分享平台
     * @return
     */
    boolean isInstalledApp(ShareMixPlatform platform);

    /**
     * 开关提供者推送
     *
     * @param enablePNS     true表示开启提供者推送，false表示关闭
     * @param callback 结果回调
     */
    void setProviderPushState(boolean enablePNS, IOneGlobalSDKCallback.ICommonCallback callback);

    /**
     * 注册消息回调
     *
     * @param callback 消息回调
     */
    void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener callback);

    /**
     * 注册推送
     *
     * @param callback 注册结果回调
     */
    void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback);

    /**
     * 查询推送状态
     *
     * @return pushStatusImpl
     */
    PushStatus getPushStatus();

    /**
     * 设置推送免打扰时间
     *
     * @param noDisturbInfoImpl 免打扰时间信息
     * @param callback          结果回调
     */
    void updatePushNotDisturb(NoDisturbInfo noDisturbInfoImpl, IOneGlobalSDKCallback.ICommonCallback callback);

    /**
     * 获取免打扰时间
     *
     * @param callback 结果回调
     */
    void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callback);

    /**
     * 获取推送消息类型信息列表
     *
     * @param callback 结果回调
     */
    void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callback);

    /**
     * 设置推送消息类型信息列表
     *
     * @param pushTypeInfoImpls 推送消息类型信息列表
     * @param callback          结果回调
     */
    void updatePushTypeList(List<PushTypeInfo> pushTypeInfoImpls, IOneGlobalSDKCallback.ICommonCallback callback);

    /**
     * 检查当前app的通知权限是否开启
     *
     * @param context  上下文
     * @param valueCallBack 回调
     */
    void getPushNotificationEnabled(Activity context, IOneGlobalSDKCallback.ValueCallBack<Boolean> valueCallBack);
    /**
     * 绑定用户ID
     * @param userId 用户id
     * @param mark
     * @param callback
     */
    void bindUserId(String userId, String mark, IOneGlobalSDKCallback.ICommonCallback callback);

    /**
     * Counterpart of bindUserId. It takes no user id, so it undoes whatever binding is current
     * rather than a named one.
     */
    void unbindUserId(IOneGlobalSDKCallback.ICommonCallback pCallback);
}
