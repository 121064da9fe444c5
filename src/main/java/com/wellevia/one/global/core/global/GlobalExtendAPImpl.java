/*
 * Implements the extended SDK API as a thin adapter that forwards each call to the
 * GlobalSDKGamePlatform or GlobalSDKUIPlatform singleton and keeps no state of its own. Results
 * that come back through platform callbacks are translated into this module's types: announcement
 * beans become AnnounceInfo, and device tokens become DeviceTokenInfo. Integer bind types are
 * turned into the platform's string form, and back, through BindTypeConvert. Each forwarded
 * callback checks for a null listener first, so callers may pass null and simply lose the result,
 * while synchronous getters return the platform value directly.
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
import com.wellevia.one.global.api.IGlobalExtendAPI;
import com.wellevia.one.global.bean.AnnounceInfo;
import com.wellevia.one.global.bean.DeviceTokenInfo;
import com.wellevia.one.global.core.BindTypeConvert;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Has no fields; every method either returns a platform value or hands the platform an anonymous
 * callback that adapts its result, so any instance behaves the same as any other.
 */
public class GlobalExtendAPImpl implements IGlobalExtendAPI {
    @Override
    public void announcementAfterLogin(Activity activity, int type, String version, String noticVersion, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {
         // The version and notice version strings are passed through untouched; the platform
         // decides what to return for them, and its answer comes back through the callback below.
         GlobalSDKGamePlatform.getInstance().announcementAfterLogin(activity,type,version,noticVersion, new IGlobalSdkAPICallback.ICommonCallBack<AnnounceList>() {
             @Override
             public void onSuccess(AnnounceList data) {
                 if (callback!=null){
                     List<AnnounceInfo> list =new ArrayList<>();
                     // A null list, or a null announcements field, is treated as nothing to show:
                     // the caller still gets onSuccess with an empty list rather than a failure.
                     if (data!=null && data.getAnnouncements()!=null){
                         // Each bean is copied field by field and in the same order, so three
                         // announcements from the platform yield three AnnounceInfo entries at the
                         // same positions. A field added to AnnounceBean is not carried over
                         // unless a setter call is added here and in announcementBeforeLogin.
                         for (AnnounceBean announceDto:data.getAnnouncements()){
                             AnnounceInfo info =new AnnounceInfo();
                             info.setExtraInfo(announceDto.getExtraInfo());
                             info.setContent(announceDto.getContent());
                             info.setEndTime(announceDto.getEndTime());
                             info.setImageUrl(announceDto.getImageUrl());
                             info.setTitle(announceDto.getTitle());
                             info.setShowtimeType(announceDto.getShowtimeType());
                             info.setStartTime(announceDto.getStartTime());
                             info.setShowType(announceDto.getShowType());
                             list.add(info);
                         }
                     }
                     callback.onSuccess(list);
                 }
             }

             @Override
             public void onFail(int code, String msg) {
                 if (callback!=null){
                     // The platform's error code and message are passed on unchanged, so callers
                     // see the platform's own codes.
                     callback.onFail(code,msg);
                 }
             }
         });
    }

    @Override
    public void announcementBeforeLogin(Activity activity, int type, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {
        // Same bean-to-info mapping as announcementAfterLogin, but the platform call is made
        // without the version arguments.
        GlobalSDKGamePlatform.getInstance().announcementBeforeLogin(activity,type, new IGlobalSdkAPICallback.ICommonCallBack<AnnounceList>() {
            @Override
            public void onSuccess(AnnounceList data) {
                if (callback!=null){
                    List<AnnounceInfo> list =new ArrayList<>();
                    if (data!=null && data.getAnnouncements()!=null){
                        for (AnnounceBean announceDto:data.getAnnouncements()){
                            AnnounceInfo info =new AnnounceInfo();
                            info.setExtraInfo(announceDto.getExtraInfo());
                            info.setContent(announceDto.getContent());
                            info.setEndTime(announceDto.getEndTime());
                            info.setImageUrl(announceDto.getImageUrl());
                            info.setTitle(announceDto.getTitle());
                            info.setShowtimeType(announceDto.getShowtimeType());
                            info.setStartTime(announceDto.getStartTime());
                            info.setShowType(announceDto.getShowType());
                            list.add(info);
                        }
                    }
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback!=null){
                    callback.onFail(code,msg);
                }
            }
        });
    }

    @Override
    public boolean examinStatus(Context mContext) {
        return GlobalSDKUIPlatform.getInstance().examinStatus(mContext);
    }

    @Override
    public Map<String, String> getDFUniqueIDs(Context mContext) {
        return GlobalSDKUIPlatform.getInstance().getDFUniqueIDs(mContext);
    }

    @Override
    public void getDeviceTokens(Context mContext, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> callback) {
        // The platform reports three outcomes: failure, success with a token list, and refused
        // privacy consent. Each is mapped onto the two-method ValueCallBack.
        GlobalSDKGamePlatform.getInstance().getDeviceTokens(mContext, new IGlobalSdkAPICallback.IGetDeviceTokenCallback() {
            @Override
            public void onGetFail() {
                if (callback!=null){
                    // -1 marks a plain retrieval failure, kept apart from the -2 used for privacy
                    // refusal so the caller can tell the two cases apart.
                    callback.onFail(-1,"failed to get device token");
                }
            }

            @Override
            public void onGetSuccess(List<DeviceToken> deviceTokens) {
                // The list is built even when no callback is registered; a null token list yields
                // an empty success rather than a failure.
                List<DeviceTokenInfo> list =new ArrayList<>();
                if(deviceTokens!=null){
                    for (DeviceToken dto:deviceTokens){
                        DeviceTokenInfo info =new DeviceTokenInfo();
                        info.setUid(dto.getUid());
                        info.setUsername(dto.getUsername());
                        info.setToken(dto.getToken());
                        info.setAvatar(dto.getAvatar());
                        info.setLastLoginTime(dto.getLastLoginTime());
                        info.setLoginCount(dto.getLoginCount());
                        // The platform's third-party type string is turned into this module's
                        // integer code, the reverse of the convert2Str call used by loginByGame
                        // and thirdLoginByGame.
                        info.setThirdType(BindTypeConvert.convert2Int(dto.getThirdType()));
                        // 添加guest登录，带出来的信息
                        if(TextUtils.equals(dto.getType(),"ge")){
                            info.setThirdType(0);
                        }
                        list.add(info);
                    }
                }
                if (callback!=null){
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onDisagreePrivacy() {
                if (callback!=null){
                    // -2 is used only for the case where the user has not agreed to the privacy
                    // terms.
                    callback.onFail(-2,"failed to get device token by user not agree privacy");
                }
            }
        });
    }

    @Override
    public List<Locale> getLocalLanguages(Context mContext) {
        return GlobalSDKUIPlatform.getInstance().getLocalLanguages(mContext);
    }

    @Override
    public String getRenderConfigFilePath(Activity activity) {
        return GlobalSDKUIPlatform.getInstance().getRenderConfigFilePath(activity);
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        return  GlobalSDKUIPlatform.getInstance().getScreenBrightness(activity);
    }

    @Override
    public String getVersion() {
        // The version reported is whatever GlobalSDKUIPlatform.sdkVersion returns, not a value
        // kept in this class.
        return GlobalSDKUIPlatform.getInstance().sdkVersion();
    }

    @Override
    public void globalRequestPermission(Activity activity, boolean isForce, String[] permissions, LinkedHashMap<String, String> permissionDescriptionMap, IOneGlobalSDKCallback.IPermissionCallback callback) {
        // The three permission lists from the platform are handed over as they are; the
        // description map is typed as LinkedHashMap, which keeps its entries in insertion order.
        GlobalSDKGamePlatform.getInstance().requestPermission(activity,isForce,permissions,permissionDescriptionMap,new IGlobalSdkAPICallback.IPermissionCallback(){
            @Override
            public void onPermissionResult(List<String> grantedPermissions, List<String> deniedPermissions, List<String> forbiddenPermissions) {
                if (callback!=null){
                    callback.onPermissionResult(grantedPermissions,deniedPermissions,forbiddenPermissions);
                }

            }
        });
    }

    @Override
    public void guestLoginByGame(Context mContext) {
        GlobalSDKGamePlatform.getInstance().guestLoginByGame(mContext);
    }

    @Override
    public void inAppRequestStoreReview(Activity activity, IOneGlobalSDKCallback.ICommonCallback callBack) {
        // The platform's success payload is discarded; the caller only learns whether the review
        // request succeeded or failed.
        GlobalSDKUIPlatform.getInstance().inAppRequestStoreReview(activity, new IGlobalSdkAPICallback.ICommonCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (callBack!=null){
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callBack!=null){
                    callBack.onFail(code,msg);
                }
            }
        });
    }

    @Override
    public void loginByGame(Context mContext, String uid, String requestToken, int type) {
           // The integer login type is converted to the platform's string form before forwarding;
           // uid and request token pass through unchanged.
           GlobalSDKGamePlatform.getInstance().loginByGame(mContext,uid,requestToken, BindTypeConvert.convert2Str(type));
    }

    @Override
    public void openAIHelpChat(Activity activity, String domainSuffix, String userId, String serverId, IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        // The chat and FAQ openers take the same arguments and differ only in the platform method
        // called; both relay open success or failure without extra data.
        GlobalSDKUIPlatform.getInstance().openAIHelpElva(activity, domainSuffix, userId, serverId, new IGlobalSdkAPICallback.IOpenAIHelpCallback() {
            @Override
            public void onOpenSuccess() {
                if (callback!=null){
                    callback.onOpenSuccess();
                }
            }

            @Override
            public void onOpenFail() {
                if (callback!=null){
                    callback.onOpenFail();
                }
            }
        });
    }

    @Override
    public void openAIHelpFAQ(Activity activity, String domainSuffix, String userId, String serverId, IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        GlobalSDKUIPlatform.getInstance().openAIHelpFAQS(activity, domainSuffix, userId, serverId, new IGlobalSdkAPICallback.IOpenAIHelpCallback() {
            @Override
            public void onOpenSuccess() {
                if (callback!=null){
                    callback.onOpenSuccess();
                }
            }

            @Override
            public void onOpenFail() {
                if (callback!=null){
                    callback.onOpenFail();
                }
            }
        });
    }

    @Override
    public void openCommunityByGameWithType(Activity currentActivity, int communityId, long cp_user_no, boolean orientationFixed, IOneGlobalSDKCallback.INaverGameCallback callBack) {
        // The three community callbacks are relayed one to one; onCallInGameMenuCode carries the
        // platform's parameter string unchanged.
        GlobalSDKGamePlatform.getInstance().openCommunityByGameWithType(currentActivity, communityId, cp_user_no, orientationFixed, new IGlobalSdkAPICallback.INaverGameCallBack() {
            @Override
            public void onCallInGameMenuCode(String inGamePopParam) {
                if (callBack!=null){
                    callBack.onCallInGameMenuCode(inGamePopParam);
                }
            }

            @Override
            public void onSdkDidUnloaded() {
                if (callBack!=null){
                    callBack.onSdkDidUnloaded();
                }
            }

            @Override
            public void onSdkDidLoaded() {
                if (callBack!=null){
                    callBack.onSdkDidLoaded();
                }
            }
        });
    }

    @Override
    public void openCustomerService(Activity activity, String appId, String userId, String serverId, boolean status) {
        GlobalSDKUIPlatform.getInstance().openCustomerService(activity, appId, userId, serverId, status);
    }

    @Override
    public void openUrlByGame(Activity mContext, String url, boolean canInGame) {
        GlobalSDKGamePlatform.getInstance().openUrlByGame(mContext,url,canInGame);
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
        GlobalSDKUIPlatform.getInstance().setAnalyticsCollectionEnabled(context,enabled);
    }

    @Override
    public void setLanguage(Activity activity, Locale locale) {
        GlobalSDKUIPlatform.getInstance().setLanguage(activity,locale);
    }

    @Override
    public void setScreenBrightness(Activity activity, float light) {
        GlobalSDKUIPlatform.getInstance().setScreenBrightness(activity,light);
    }

    @Override
    public void setUpConfigAppId(Activity activity, String appIDStr) {
        GlobalSDKUIPlatform.getInstance().setUpConfigAppID(activity, appIDStr);
    }

    @Override
    public void switchScreenPermanentBrightnessState(Activity activity, boolean open) {
        GlobalSDKUIPlatform.getInstance().switchScreenPermanentBrightnessState(activity,open);
    }

    @Override
    public void terminateCommunity(Activity activity) {
        GlobalSDKGamePlatform.getInstance().terminateCommunity(activity);
    }

    @Override
    public void thirdLoginByGame(Context mContext, int thirdType, boolean isSwitch) {
        // Type 0 means guest here. It skips BindTypeConvert and ignores isSwitch, going through
        // guestLoginByGame instead; any other value is converted to a string type and passed on
        // together with isSwitch.
        if(thirdType == 0){
            guestLoginByGame(mContext);
        }else{
            GlobalSDKGamePlatform.getInstance().thirdLoginByGame(mContext, BindTypeConvert.convert2Str(thirdType),isSwitch);
        }
    }

    @Override
    public void translate(Activity activity, String text, IOneGlobalSDKCallback.ITranslateCallback callback) {
        // Both outcomes carry a single string, the translated content on success or an error
        // message on failure, and each is relayed without change.
        GlobalSDKUIPlatform.getInstance().translateBySdk(activity, text, new IGlobalSdkAPICallback.ITranslateCallback() {
            @Override
            public void onSuccess(String content) {
                if (callback!=null){
                    callback.onSuccess(content);
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (callback!=null){
                    callback.onFail(errMsg);
                }
            }
        });
    }
}
