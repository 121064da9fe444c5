/*
 * Declares device, locale, store-review, community, support and game-driven login services. Some
 * calls return values directly, such as unique ids, languages, brightness, the config path and the
 * version; others deliver through callbacks. Announcements come in before-login and after-login
 * forms, and the after-login form adds game area and role id. Screen brightness has set, get,
 * recover and a permanent-state switch.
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

public interface SystemApi {

    /**
     * Takes a Context, though the parameter is named activity.
     */
    boolean examinStatus(Context activity);

    void announcementAfterLogin(Activity activity, int appSource, String gameArea, String
        userRoleID, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback);

    void announcementBeforeLogin(Activity activity, int appSource, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback);

    /**
     * Returns a String-to-String map of ids, not a single id.
     */
    Map<String, String> getDFUniqueIDs(Context context);

    List<Locale> getLocalLanguages(Context context);

    void setLanguage(Activity activity, Locale locale);

    void getDeviceTokens(Context context, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> callBack);

    void requestStoreReview(Activity activity);

    void inAppRequestStoreReview(Activity activity, IOneGlobalSDKCallback.ICommonCallback callBack);

    /**
     * isUseThirdChannel selects the third-channel path; the callback reports load, unload and
     * in-game menu codes.
     */
    void openCommunityByGameWithType(Activity activity, int gameId, long groupId, boolean isUseThirdChannel, IOneGlobalSDKCallback.INaverGameCallback callback);

    void terminateCommunity(Activity activity);

    void setUpConfigAppId(Activity activity, String appId);

    void openCustomerService(Activity activity, String userId, String roleId, String serverId, boolean closedWindow);

    void openAIHelpChat(Activity activity, String userId, String roleId, String serverId, IOneGlobalSDKCallback.IOpenAIHelpCallback callback);

    void openAIHelpFAQ(Activity activity, String userId, String roleId, String serverId, IOneGlobalSDKCallback.IOpenAIHelpCallback callback);

    void setGameServerTimezone(Activity activity, String timezone, String action);

    void setScreenBrightness(Activity activity, float screenBrightness);

    float getScreenBrightness(Activity activity);

    /**
     * Takes no brightness value, unlike setScreenBrightness.
     */
    void recoverScreenBrightness(Activity activity);

    void switchScreenPermanentBrightnessState(Activity activity, boolean state);

    /**
     * customMessage is a LinkedHashMap, so its entries keep insertion order. The result splits
     * into granted, forever-denied and temporarily-denied lists.
     */
    void globalRequestPermission(Activity activity, boolean forceAsk, String[] permissions,
                                 LinkedHashMap<String, String> customMessage, IOneGlobalSDKCallback.IPermissionCallback callback);

    void setAnalyticsCollectionEnabled(Context context, boolean enabled);

    /**
     * One of three entry points for the game to start a login itself: with token, userId and appId
     * here, as a guest, or by appId with forceLogin. None of them takes a callback.
     */
    void loginByGame(Context context, String token, String userId, int appId);

    void guestLoginByGame(Context context);

    void thirdLoginByGame(Context context, int appId, boolean forceLogin);

    /**
     * useInnerBrowser chooses between an in-app browser and an external one.
     */
    void openUrlByGame(Activity activity, String url, boolean useInnerBrowser);

    void translate(Activity activity, String content, IOneGlobalSDKCallback.ITranslateCallback callback);

    String getRenderConfigFilePath(Activity activity);

    /**
     * Returns the version as a String.
     */
    String getVersion();
}
