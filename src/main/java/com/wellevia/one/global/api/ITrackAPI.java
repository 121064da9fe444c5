package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Event tracking. Create, login and login-error role events take exinfo and slotId alongside
 * TrackRoleInfo, while update and logout take the role alone. The resource events all share
 * TrackResState for the state being reported.
 */
public interface ITrackAPI {

    /**
     * 获取设备信息
     *
     * @param context context
     * @return device info
     */
    DeviceInfo getDeviceInfo(Context context);

    /**
     * 普通事件追踪
     *
     * @param eventName 事件名称
     * @param extMap   附加属性
     */
    void trackEvent(String eventName, HashMap<String, String> extMap);

    /**
     * 广告事件上报
     *
     * @param eventName 事件名称
     * @param extMap    扩展数据
     */
    void trackEventAD(String eventName, Map<String,String> extMap);

    /**
     * 获取用户位置信息
     *
     * @param context context
     * @param valueCallBack receiver result
     */
    void getUserLocationInfo(Activity context, IOneGlobalSDKCallback.IGetUserLocationInfoCallback valueCallBack);

    /**
     * 追踪器：更新角色
     *
     * @param pTrackRoleInfo 角色信息对象
     */
    void trackEventRoleUpdate(TrackRoleInfo pTrackRoleInfo);

    /**
     * 追踪器：创建角色
     *
     * @param pTrackRoleInfo 角色信息对象
     */
    void trackEventRoleCreate(TrackRoleInfo pTrackRoleInfo,String exinfo,String slotId);

    /**
     * 追踪器：角色登录
     *
     * @param pTrackRoleInfo 角色信息对象
     */
    void trackEventRoleLogin(TrackRoleInfo pTrackRoleInfo,String exinfo ,String slotId);
    
    /**
     * 追踪器：进入游戏场景
     * @param context Context
     * @param scene_id
     * @param scene_name
     * @param ext
     */
    void trackEventEnterGameScene( Context context, String scene_id,int scene_name, HashMap<String, String> ext);
    
     /**
     * 追踪器：退出游戏场景
     */
    void trackEventExitGameScene();

    /**
     * Adds caller-supplied device fields as string key/value pairs.
     */
    void trackEventAddExtraDeviceInfo(HashMap<String, String> map);

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    String getChannelMediaId();

    /**
     * 追踪器：角色登出事件
     */
    void trackEventRoleLogout(TrackRoleInfo pTrackRoleInfo);
    
    /**
     * 追踪器：角色登录失败事件
     */
    void trackEventRoleLoginError(TrackRoleInfo pTrackRoleInfo,
                                  String reasonId,
                                  String reasonDesc,
                                  String exinfo,
                                  String slotId);

    // 获取渠道平台
    String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> pValueCallBack);

    /**
     * Returns an int synchronously. getChannelMediaId returns a String, and getChannelPlatform
     * also takes a callback, so the three channel values differ in type and delivery.
     */
    int getChannelId();

    /**
     * 获取平台操作系统
     *
     * @return
     */
    int getPlatformOs();
    
     /**
     * 游戏客户端获取服务端列表事件上报
     *@param pTrackResState 资源状态枚举对象
     *@param pRequestUrl 上报连接
     *@param pErrorCode 错误码
     *@param pApiVersion 接口版本号
     */
    void trackGameGetServerListEvent(TrackResState pTrackResState,
                                     String pRequestUrl,
                                     String pErrorCode,
                                     String pApiVersion);
    
     /**
     * 游戏客户端请求某个资源
     * @param pTrackResState 资源状态枚举对象
     * @param pResName 资源名称
     * @param pRid 请求唯一标识  可为空
     * @param pApiVersion 接口版本号
     */
    void trackGameResReqEvent(TrackResState pTrackResState,
                              String pResName,
                              String pRid,
                              String pApiVersion);
    
     /**
     * 游戏客户端资源解压事件
     *@param pTrackResState 资源状态枚举对象
     * @param pResName 资源名称
     */
    void trackGameResDecEvent(TrackResState pTrackResState,
                              String pResName);
    /**
     * 游戏客户端更新资源事件
     *@param pTrackResState 资源状态枚举对象
     * @param pResName 资源名称
     * @param pDuration 耗时
     */
    void trackGameUpdateAssetEvent(TrackResState pTrackResState,
                              String pResName,
                              String pDuration,
                              String pApiVersion);
}
