package com.wellevia.push;

import android.app.Activity;
import android.content.Context;

import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;

import java.util.List;

/**
 * 推送功能接口
 */
public interface PushService {

    /**
     * 初始化
     */
    void initPushSDKWithConfig(Context context, String appKey, String appSecret, WPPushPlatformConfigBuilder platformConfigBuilder);

    /**
     * 初始化
     */
    void initPushSDK(Context context, String appKey, String appSecret, IPushCallBack.OnPushCallBack callBack);

    /**
     * 获取设备 ID
     */
    String getDeviceId();

    /**
     * 获取 token
     */
    String getDeviceToken();

    /**
     * 获取免打扰表单
     */
    void getPushNotDisturbInfo(IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack);

    /**
     * 获取推送状态
     */
    WPPushStatus getPushStatus();

    /**
     * 获取 type 列表
     */
    void getPushTypeInfoList(IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack);


    /**
     * 请求权限
     */
    void requestPermission(Activity activity, IPushCallBack.OnPermissionResultCallback callBack);

    /**
     * 注册推送状态监听器.
     */
    void registerPushStatusListener(IPushCallBack.OnPushStatusChangedCallBack callback);

    /**
     * 绑定设备到用户账号
     */
    void setUserId(String userId, String wingId, String nickName, IPushCallBack.OnPushCallBack callback);

    /**
     * 开始更新推送数据.
     */
    void startUpdatePushData(IPushCallBack.OnStartCallBack callback);

    /**
     * 取消注册推送状态监听器.
     */
    void unregisterPushStatusListener(IPushCallBack.OnPushStatusChangedCallBack callback);

    /**
     * 取消用户绑定
     */
    void unbindUserId(IPushCallBack.OnPushValueCallBack<Boolean> callBack);

    /**
     * 更新免打扰设置
     */
    void updatePushNotDisturb(PushNotDisturbInfo pushNotDisturbInfo, IPushCallBack.OnPushCallBack callBack);

    /**
     * 更新 type 开关设置
     */
    void updatePushTypeList(List<WMPushTypeInfo> pushTypeInfoList, IPushCallBack.OnPushCallBack callBack);
}
