package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.IpLocationInfo;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Facade for platform, channel, device, location and event-tracking calls. Every method is
 * abstract, so each implementation decides threading, null handling and when callbacks fire.
 * getChannelPlatform both returns a String and takes a callback, so callers should check which one
 * carries the result in the implementation they use.
 */
public interface GlobalSdkApi {

    /**
     * 获取操作系统号
     */
    int getPlatformOs();

    /**
     * 获取渠道号
     */
    int getChannelId();

    /**
     * 获取渠道平台
     */
    String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> callBack);

    /**
     * 获取渠道媒体号
     */
    String getChannelMediaId();


    /**
     * 获取设备信息
     */
    DeviceInfo getDeviceInfo(Context context);

    /**
     * 获取 IP 信息
     *
     * @param requestIp 请求IP
     * @param callback  回调
     */
    void getIpInfo(Context mContext, String requestIp, IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> callback);

    /**
     * 获取用户的位置信息
     *
     * @param mContext 上下文
     * @param callback 回调
     */
    void getUserLocationInfo(Activity mContext, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback);

    /**
     * 游戏打点
     *
     * @param eventName 事件名称
     * @param bizData   自定义数据
     **/
    void trackEvent(String eventName, HashMap<String, String> bizData);

    /**
     * Unlike trackEvent, the payload arrives as a String plus a separate map. The map is typed as
     * Map rather than HashMap, so any Map implementation can be passed here.
     */
    void trackEventAD(String bizData, Map<String,String> bizMap);

    /**
     * 游戏打点：设置额外设备信息
     *
     * @param bizData 自定义数据
     **/
    void trackEventAddExtraDeviceInfo(HashMap<String, String> bizData);

    /**
     * 游戏打点：进入游戏场景
     *
     * @param mContext     上下文
     * @param sceneGroupId 场景组 ID
     * @param sceneId      场景 ID
     * @param bizData      游戏进入场景时，传的自定义数据
     */
    void trackEventEnterGameScene(Context mContext, String sceneGroupId, int sceneId, HashMap<String, String> bizData);

    /**
     * 游戏打点：退出游戏场景
     */
    void trackEventExitGameScene();

    /**
     * 用户创建角色
     *
     * @param createRole      角色信息
     * @param trxId           事务 ID
     * @param eventExtraParam 自定义上报参数
     */
    void trackEventRoleCreate(TrackRoleInfo createRole, String trxId, String eventExtraParam);

    /**
     * 角色登录
     *
     * @param loginRole       角色信息
     * @param trxId           事务 ID
     * @param eventExtraParam 自定义上报参数
     */
    void trackEventRoleLogin(TrackRoleInfo loginRole, String trxId, String eventExtraParam);

    /**
     * 角色信息变更
     *
     * @param roleData 角色信息
     */
    void trackEventRoleUpdate(TrackRoleInfo roleData);

    /**
     * 用户退出游戏角色
     *
     * @param bizData 角色信息
     */
    void trackEventRoleLogout(TrackRoleInfo bizData);

    /**
     * 用户登录异常
     *
     * @param roleData        角色信息
     * @param trxId           事务 ID
     * @param errorCode       错误码
     * @param errorMessage    错误信息
     * @param eventExtraParam 自定义上报参数
     */
    void trackEventRoleLoginError(TrackRoleInfo roleData, String trxId, String errorCode, String errorMessage, String eventExtraParam);

    /**
     * 埋点：资源请求事件
     *
     * @param resState        资源状态
     * @param resType         资源类型
     * @param errorCode       错误码
     * @param eventExtraParam 自定义扩展参数
     */
    void trackGameResReqEvent(TrackResState resState, String resType, String errorCode, String eventExtraParam);

    /**
     * 埋点：资源解密事件
     *
     * @param resState 资源状态
     * @param resType  资源类型
     */
    void trackGameResDecEvent(TrackResState resState, String resType);

    /**
     * 埋点：更新资源事件
     *
     * @param resState        资源状态
     * @param resType         资源类型
     * @param errorCode       错误码
     * @param eventExtraParam 自定义扩展参数
     */
    void trackGameUpdateAssetEvent(TrackResState resState, String resType, String errorCode, String eventExtraParam);

    /**
     * 埋点：获取服务器列表事件
     *
     * @param resState        资源状态
     * @param resType         资源类型
     * @param errorCode       错误码
     * @param eventExtraParam 自定义扩展参数
     */
    void trackGameGetServerListEvent(TrackResState resState, String resType, String errorCode, String eventExtraParam);



}
