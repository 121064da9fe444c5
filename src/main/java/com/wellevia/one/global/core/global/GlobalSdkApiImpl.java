/*
 * Implements SystemApi on top of the GlobalSDKGamePlatform and GlobalSDKUIPlatform singletons.
 * Most methods forward their arguments unchanged and return the platform's result directly. The
 * callback methods wrap the caller's callback in the platform's callback type. They also convert
 * platform beans such as AnnounceBean and DeviceToken into the caller's bean types, and translate
 * login channel codes through LoginType. Every wrapper checks the caller's callback for null
 * before invoking it, so a null callback turns the call into fire-and-forget. No thread switching
 * happens here, so results arrive on whatever thread the platform calls back on.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.wellevia.global.core.GlobalSDKGamePlatform;
import com.wellevia.global.core.GlobalSDKUIPlatform;
import com.wellevia.global.core.IGlobalSdkAPICallback;
import com.wellevia.global.core.bean.AnnounceBean;
import com.wellevia.global.core.bean.AnnounceList;
import com.wellevia.global.core.bean.DeviceToken;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.SystemApi;
import com.wellevia.one.global.bean.AnnounceInfo;
import com.wellevia.one.global.bean.DeviceTokenInfo;
import com.wellevia.one.global.core.LoginType;
import com.wellevia.one.global.core.SdkLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GlobalSdkApiImpl implements SystemApi {

    /**
     * Forwards the server code and role id to the game platform. Each AnnounceBean is copied field
     * by field into a new AnnounceInfo, in the same order. For example, three beans produce a list
     * of three infos.
     */
    @Override
    public void announcementAfterLogin(Activity activity, int instly, String serverCode, String roleId, final IOneGlobalSDKCallback.OnGetAnnouncementCallback getAnnouncementCallback) {
        GlobalSDKGamePlatform.getInstance().announcementAfterLogin(activity, instly, serverCode, roleId, new IGlobalSdkAPICallback.ICommonCallBack<AnnounceList>() {
            @Override
            public void onSuccess(AnnounceList announceList) {
                // The conversion is skipped entirely when the caller gave no callback.
                if (getAnnouncementCallback != null) {
                    List<AnnounceInfo> announceInfoList = new ArrayList<AnnounceInfo>();
                    // A null AnnounceList, or a null announcements list, still reports onSuccess,
                    // with an empty list rather than onFail.
                    if (announceList != null && announceList.getAnnouncements() != null) {
                        for (AnnounceBean item : announceList.getAnnouncements()) {
                            AnnounceInfo announceInfo = new AnnounceInfo();
                            announceInfo.setEndTime(item.getEndTime());
                            announceInfo.setStartTime(item.getStartTime());
                            announceInfo.setShowtimeType(item.getShowtimeType());
                            announceInfo.setContent(item.getContent());
                            announceInfo.setImageUrl(item.getImageUrl());
                            announceInfo.setTitle(item.getTitle());
                            announceInfo.setShowType(item.getShowType());
                            announceInfo.setExtraInfo(item.getExtraInfo());
                            announceInfoList.add(announceInfo);
                        }
                    }
                    getAnnouncementCallback.onSuccess(announceInfoList);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getAnnouncementCallback != null) getAnnouncementCallback.onFail(code, error);
            }
        });
    }

    /**
     * Works like announcementAfterLogin but without server or role. Its copy loop duplicates the
     * one above, so both must change together when AnnounceInfo gains a field.
     */
    @Override
    public void announcementBeforeLogin(Activity activity, int instly, final IOneGlobalSDKCallback.OnGetAnnouncementCallback getAnnouncementCallback) {
        GlobalSDKGamePlatform.getInstance().announcementBeforeLogin(activity, instly, new IGlobalSdkAPICallback.ICommonCallBack<AnnounceList>() {
            @Override
            public void onSuccess(AnnounceList announceList) {
                if (getAnnouncementCallback != null) {
                    List<AnnounceInfo> announceInfoList = new ArrayList<AnnounceInfo>();
                    if (announceList != null && announceList.getAnnouncements() != null) {
                        for (AnnounceBean item : announceList.getAnnouncements()) {
                            AnnounceInfo announceInfo = new AnnounceInfo();
                            announceInfo.setEndTime(item.getEndTime());
                            announceInfo.setStartTime(item.getStartTime());
                            announceInfo.setShowtimeType(item.getShowtimeType());
                            announceInfo.setContent(item.getContent());
                            announceInfo.setImageUrl(item.getImageUrl());
                            announceInfo.setTitle(item.getTitle());
                            announceInfo.setShowType(item.getShowType());
                            announceInfo.setExtraInfo(item.getExtraInfo());
                            announceInfoList.add(announceInfo);
                        }
                    }
                    getAnnouncementCallback.onSuccess(announceInfoList);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getAnnouncementCallback != null) getAnnouncementCallback.onFail(code, error);
            }
        });
    }

    /**
     * Returns the UI platform's status for this context as is.
     */
    @Override
    public boolean examinStatus(Context appContext) {
        return GlobalSDKUIPlatform.getInstance().examinStatus(appContext);
    }

    /**
     * Returns the platform's ID map directly; the keys and values are whatever the platform
     * supplies.
     */
    @Override
    public Map<String, String> getDFUniqueIDs(Context appContext) {
        return GlobalSDKUIPlatform.getInstance().getDFUniqueIDs(appContext);
    }

    /**
     * Splits the platform's two failure paths into distinct codes. A general failure reports -1,
     * and a refusal of the privacy agreement reports -2, so callers can tell them apart.
     */
    @Override
    public void getDeviceTokens(Context context, final IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> callback) {
        GlobalSDKGamePlatform.getInstance().getDeviceTokens(context, new IGlobalSdkAPICallback.IGetDeviceTokenCallback() {
            @Override
            public void onGetFail() {
                if (callback != null) callback.onFail(-1, "failed to get device token");
            }

            @Override
            public void onDisagreePrivacy() {
                if (callback != null)
                    callback.onFail(-2, "failed to get device token by user not agree privacy");
            }

            // The list is built even when no callback is set. A null token list gives onSuccess
            // with an empty list.
            @Override
            public void onGetSuccess(List<DeviceToken> tokens) {
                List<DeviceTokenInfo> deviceTokenInfos = new ArrayList<>();
                if (tokens != null) {
                    DeviceTokenInfo deviceTokenInfo;
                    for (DeviceToken token : tokens) {
                        deviceTokenInfo = new DeviceTokenInfo();
                        deviceTokenInfo.setUid(token.getUid());
                        deviceTokenInfo.setUsername(token.getUsername());
                        deviceTokenInfo.setToken(token.getToken());
                        deviceTokenInfo.setAvatar(token.getAvatar());
                        deviceTokenInfo.setLastLoginTime(token.getLastLoginTime());
                        deviceTokenInfo.setLoginCount(token.getLoginCount());
                        // The third-party name is first mapped to a numeric code by
                        // LoginType.toCode. A token whose type is "ge" then has that code replaced
                        // with 0, the code that thirdLoginByGame treats as guest. For example,
                        // type "ge" gives 0 whatever thirdType held. TextUtils.equals accepts a
                        // null type and then returns false.
                        deviceTokenInfo.setThirdType(LoginType.toCode(token.getThirdType()));
                        if (TextUtils.equals(token.getType(), "ge")) {
                            deviceTokenInfo.setThirdType(0);
                        }
                        deviceTokenInfos.add(deviceTokenInfo);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(deviceTokenInfos);
                }
            }
        });
    }

    @Override
    public List<Locale> getLocalLanguages(Context appContext) {
        return GlobalSDKUIPlatform.getInstance().getLocalLanguages(appContext);
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        return GlobalSDKUIPlatform.getInstance().getScreenBrightness(activity);
    }

    /**
     * Reports the UI platform's sdkVersion rather than a version kept by this class.
     */
    @Override
    public String getVersion() {
        return GlobalSDKUIPlatform.getInstance().sdkVersion()
                ;
    }

    /**
     * The three permission lists from the platform are passed through unchanged. The explanation
     * map's insertion order is kept because it is a LinkedHashMap.
     */
    @Override
    public void globalRequestPermission(Activity activity, boolean showSystem, String[] currentPermissions, LinkedHashMap<String, String> explainMsgJson, IOneGlobalSDKCallback.IPermissionCallback callback) {
        GlobalSDKGamePlatform.getInstance().requestPermission(activity, showSystem, currentPermissions, explainMsgJson, new IGlobalSdkAPICallback.IPermissionCallback() {
            @Override
            public void onPermissionResult(List<String> permissionGrant, List<String> permissionDeny, List<String> permissionNotAsk) {
                if (callback != null)
                    callback.onPermissionResult(permissionGrant, permissionDeny, permissionNotAsk);
            }
        });
    }

    /**
     * The numeric channelId is turned into a platform channel name with LoginType.toName. The
     * channel string and role are passed on untouched.
     */
    @Override
    public void loginByGame(Context appContext, String channel, String role, int channelId) {
        GlobalSDKGamePlatform.getInstance().loginByGame(appContext, channel, role, LoginType.toName(channelId));
    }

    @Override
    public void guestLoginByGame(Context appContext) {
        GlobalSDKGamePlatform.getInstance().guestLoginByGame(appContext);
    }

    /**
     * Code 0 never reaches LoginType.toName; it takes the guest path, and ignoreSword is not used
     * there. Every other code is converted to a name and forwarded together with ignoreSword.
     */
    @Override
    public void thirdLoginByGame(Context context, int channelCode, boolean ignoreSword) {
        // 0 is the guest channel
        if (channelCode == 0) {
            GlobalSdkApiImpl.this.guestLoginByGame(context);
        } else {
            GlobalSDKGamePlatform.getInstance().thirdLoginByGame(context, LoginType.toName(channelCode), ignoreSword);
        }
    }

    /**
     * The platform's success payload is discarded; the caller only learns that the review request
     * succeeded. Failures keep the platform's code and message.
     */
    @Override
    public void inAppRequestStoreReview(Activity activity, final IOneGlobalSDKCallback.ICommonCallback callback) {
        GlobalSDKUIPlatform.getInstance().inAppRequestStoreReview(activity, new IGlobalSdkAPICallback.ICommonCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFail(int code, String error) {
                if (callback != null) callback.onFail(code, error);
            }
        });
    }

    /**
     * Forwards to the UI platform's openAIHelpElva and relays its two outcomes one to one.
     */
    @Override
    public void openAIHelpChat(Activity activity, String appId, String gameCode, String userId, final IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        GlobalSDKUIPlatform.getInstance().openAIHelpElva(activity, appId, gameCode, userId, new IGlobalSdkAPICallback.IOpenAIHelpCallback() {
            @Override
            public void onOpenSuccess() {
                if (callback != null) {
                    callback.onOpenSuccess();
                }
            }

            @Override
            public void onOpenFail() {
                if (callback != null) {
                    callback.onOpenFail();
                }
            }
        });
    }

    /**
     * Forwards to openAIHelpFAQS and relays success or failure, as openAIHelpChat does.
     */
    @Override
    public void openAIHelpFAQ(Activity activity, String appId, String gameId, String userId, final IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        GlobalSDKUIPlatform.getInstance().openAIHelpFAQS(activity, appId, gameId, userId, new IGlobalSdkAPICallback.IOpenAIHelpCallback() {
            @Override
            public void onOpenSuccess() {
                if (callback != null) {
                    callback.onOpenSuccess();
                }
            }

            @Override
            public void onOpenFail() {
                if (callback != null) {
                    callback.onOpenFail();
                }
            }
        });
    }

    /**
     * Relays all three community events, unloaded, loaded and in-game menu code, to the caller.
     * The menu info string is passed on unchanged.
     */
    @Override
    public void openCommunityByGameWithType(Activity activity, int isFullScreen, long delay, boolean needAsc, final IOneGlobalSDKCallback.INaverGameCallback callback) {
        GlobalSDKGamePlatform.getInstance().openCommunityByGameWithType(activity, isFullScreen, delay, needAsc, new IGlobalSdkAPICallback.INaverGameCallBack() {
            @Override
            public void onSdkDidUnloaded() {
                if (callback != null) callback.onSdkDidUnloaded();
            }

            @Override
            public void onSdkDidLoaded() {
                if (callback != null) callback.onSdkDidLoaded();
            }

            @Override
            public void onCallInGameMenuCode(String info) {
                if (callback != null) callback.onCallInGameMenuCode(info);
            }
        });
    }

    @Override
    public void openCustomerService(Activity activity, String type, String appId, String gameId, boolean needReport) {
        GlobalSDKUIPlatform.getInstance().openCustomerService(activity, type, appId, gameId, needReport);
    }

    @Override
    public void openUrlByGame(Activity activity, String url, boolean openOutApp) {
        GlobalSDKGamePlatform.getInstance().openUrlByGame(activity, url, openOutApp);
    }

    @Override
    public void recoverScreenBrightness(Activity activity) {
        GlobalSDKUIPlatform.getInstance().recoverScreenBrightness(activity);
    }

    @Override
    public void requestStoreReview(Activity activity) {
        GlobalSDKUIPlatform.getInstance().requestStoreReview(activity);
    }

    @Override
    public void setAnalyticsCollectionEnabled(Context context, boolean enabled) {
        GlobalSDKUIPlatform.getInstance().setAnalyticsCollectionEnabled(context, enabled);
    }

    /**
     * Logs the timezone and channel before forwarding, so the values the game sent show up in the
     * SDK log.
     */
    @Override
    public void setGameServerTimezone(Activity activity, String gameServerTimezone, String channel) {
        SdkLogger.info("OneGlobalSDK setGameServerTimezone:" + gameServerTimezone + ":" + channel);
        GlobalSDKUIPlatform.getInstance().setGameServerTimezone(activity, gameServerTimezone, channel);
    }

    @Override
    public void setLanguage(Activity activity, Locale locale) {
        GlobalSDKUIPlatform.getInstance().setLanguage(activity, locale);
    }

    @Override
    public void setScreenBrightness(Activity activity, float value) {
        GlobalSDKUIPlatform.getInstance().setScreenBrightness(activity, value);
    }

    /**
     * Forwards the app id to the UI platform's setUpConfigAppID.
     */
    @Override
    public void setUpConfigAppId(Activity activity, String appId) {
        GlobalSDKUIPlatform.getInstance().setUpConfigAppID(activity, appId);
    }

    @Override
    public void switchScreenPermanentBrightnessState(Activity activity, boolean state) {
        GlobalSDKUIPlatform.getInstance().switchScreenPermanentBrightnessState(activity, state);
    }

    @Override
    public void terminateCommunity(Activity activity) {
        GlobalSDKGamePlatform.getInstance().terminateCommunity(activity);
    }

    /**
     * A platform failure carries only an error string, with no code, and that string is passed on
     * as is.
     */
    @Override
    public void translate(Activity activity, String str, final IOneGlobalSDKCallback.ITranslateCallback callback) {
        GlobalSDKUIPlatform.getInstance().translateBySdk(activity, str, new IGlobalSdkAPICallback.ITranslateCallback() {
            @Override
            public void onSuccess(String translateStr) {
                if (callback != null) callback.onSuccess(translateStr);
            }

            @Override
            public void onFail(String error) {
                if (callback != null) callback.onFail(error);
            }
        });
    }

    @Override
    public String getRenderConfigFilePath(Activity activity) {
        return GlobalSDKUIPlatform.getInstance().getRenderConfigFilePath(activity);
    }
}
