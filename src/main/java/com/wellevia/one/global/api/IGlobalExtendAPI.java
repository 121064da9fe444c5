/*
 * Declares extended operations for screen brightness, language, community and customer-service
 * pages, game-initiated logins, announcements, store review, translation, device IDs and
 * permission requests. Most methods take an Activity or Context for UI or device access.
 * Asynchronous results come back through nested IOneGlobalSDKCallback types, while getters such as
 * getVersion, getLocalLanguages and getDFUniqueIDs return their values directly.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.DeviceTokenInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface IGlobalExtendAPI {

    //获取屏幕亮度
    float getScreenBrightness(Activity activity);

    //设置屏幕亮度
    void setScreenBrightness(Activity activity, float brightness);

    //恢复屏幕亮度
    void recoverScreenBrightness(Activity activity);

    //切换屏幕模式
    void switchScreenPermanentBrightnessState(Activity activity, boolean isOpen);

    //获取版本号
    String getVersion();

    //获取渲染文件地址
    String getRenderConfigFilePath(Activity activity);

    //获取语言列表
    List<Locale> getLocalLanguages(Context context);

    //设置语言
    void setLanguage(Activity activity, Locale locale);

    //设置第三方id
    void setUpConfigAppId(Activity activity, String AppId);

    //收集数据开关
    void setAnalyticsCollectionEnabled(Context mContext, boolean enable);

    //内嵌H5内打开其他url
    void openUrlByGame(Activity activity, String url, boolean useSdkToken);

    //打开具体社区页面
    void openCommunityByGameWithType(Activity activity, int communityType, long communityId, boolean useSdkToken, IOneGlobalSDKCallback.INaverGameCallback iNaverGameCallback);

    //关闭社区页面
    void terminateCommunity(Activity activity);

    /**
     * 跳转到客服页面
     */
    void openCustomerService(Activity activity, String server, String roleId, String roleName, boolean flag);

    /**
     * 由游戏发起登录
     *
     * @param context context
     * @param token   token
     * @param openId  openId
     * @param type    type
     */
    void loginByGame(Context context, String token, String openId, int type);

    //由游戏发起第三方登录
    void thirdLoginByGame(Context context, int type, boolean useSdkToken);

    //由游戏发起游客登录
    void guestLoginByGame(Context context);

    /**
     * Identifies the request only by appId and sends the result to OnGetAnnouncementCallback.
     */
    void announcementBeforeLogin(Activity activity, int appId, IOneGlobalSDKCallback.OnGetAnnouncementCallback onAnnouncementCallback);

    /**
     * Uses the same callback type as announcementBeforeLogin but also passes the userId and token
     * of a logged-in user.
     */
    void announcementAfterLogin(Activity activity, int appId, String userId, String token, IOneGlobalSDKCallback.OnGetAnnouncementCallback onAnnouncementCallback);

    //获取设备全部token
    void getDeviceTokens(Context context, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> callback);

    //请求商店评分
    void requestStoreReview(Activity activity);

    //AI翻译
    void translate(Activity activity, String content, IOneGlobalSDKCallback.ITranslateCallback callback);

    /**
     * Returns its IDs synchronously as a String-to-String map instead of through a callback.
     */
    Map<String, String> getDFUniqueIDs(Context mContext);

    /**
     * 检查状态
     * @return
     */
    boolean examinStatus(Context context);

    /**
     * 打开AIHelp客服对话
     */
    void openAIHelpChat(Activity activity, String serverID, String serviceID, String userID, IOneGlobalSDKCallback.IOpenAIHelpCallback callback);

    /**
     * 应用内请求商店评分，并回调结果
     */
    void inAppRequestStoreReview(Activity activity,IOneGlobalSDKCallback.ICommonCallback callback);

    /**
     * permissionToRationaleMap is a LinkedHashMap, so its entries keep the order the caller
     * inserted them. The result goes to IPermissionCallback, which is a different type from the
     * IRequestPermissionCallback used by IComplianceAPI.requestPermission.
     */
    void globalRequestPermission(Activity mActivity,
                                 boolean showToast,
                                 String[] permissions,
                                 LinkedHashMap<String, String> permissionToRationaleMap,
                                 IOneGlobalSDKCallback.IPermissionCallback pIPermissionCallback);

    /**
     * Takes the same parameters and callback type as openAIHelpChat.
     */
    void openAIHelpFAQ(Activity activity,String serverID, String serviceID, String userID, IOneGlobalSDKCallback.IOpenAIHelpCallback callback);
}
