/*
 * Adapts the game-facing OneGlobalApi contract to mainland-region helpers by forwarding each call
 * to one of five helper objects: account, compliance, channel/analytics, common platform and
 * push/share, plus a separate lifecycle delegate. Most forwards first pass isApiEnabled, which
 * probes once for the core SDK class and caches the answer in apiStatus for this instance. When
 * that check fails, void methods return without touching their callback, and getters return empty
 * defaults such as "", 0, false or a new bean. Features with no mainland counterpart either do
 * nothing, return fixed values or report failure through their callback. init resolves the app id
 * and key before handing the same pair to both the account helper and the push helper.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ComplianceApi;
import com.wellevia.one.global.api.GlobalSdkApi;
import com.wellevia.one.global.api.LifecycleApi;
import com.wellevia.one.global.api.OneSdkApi;
import com.wellevia.one.global.api.PlatformApi;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.DeviceInfo;
import com.wellevia.one.global.bean.DeviceTokenInfo;
import com.wellevia.one.global.bean.IpLocationInfo;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.PushStatus;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.ShareMixData;
import com.wellevia.one.global.bean.ShareMixPlatform;
import com.wellevia.one.global.bean.ShareMixType;
import com.wellevia.one.global.bean.TermConfig;
import com.wellevia.one.global.bean.TrackResState;
import com.wellevia.one.global.bean.TrackRoleInfo;
import com.wellevia.one.global.bean.UserInfo;
import com.wellevia.one.global.core.APIStatus;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.OneGlobalApi;
import com.wellevia.one.global.core.SdkLogger;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every helper is built eagerly when this object is constructed. The only mutable state is
 * apiStatus, so one instance should be reused to keep the probe result.
 */
public class MainLandApi implements OneGlobalApi {

    /**
     * Starts as UNKNOW so that the first isApiEnabled call performs the class lookup. After that
     * it holds ENABLE or DISABLE for the rest of this instance's life.
     */
    APIStatus apiStatus = APIStatus.UNKNOW;

    /**
     * Serves login, logout, payment, product lists, activation and redeem codes, user and role
     * info, the user center, debug flags and app-id lookups below.
     */
    OneSdkApi accountApi = new MainlandSdkAdapter();
    /**
     * Serves permission checks and requests, anti-addiction fetch and notify, user terms, the
     * compliance web view and the app settings screen.
     */
    ComplianceApi systemApi = new MainlandComplianceImpl();
    /**
     * Serves channel and platform ids, device info, IP and location lookups, and every track*
     * analytics event in this class.
     */
    GlobalSdkApi channelApi = new MainlandAnalyticsApiImpl();
    /**
     * Serves generic named-function calls, the BI name, the sub-channel id, the user IP, phone
     * binding and verification, emulator detection and the exit dialog.
     */
    PlatformApi commonApi = new MainlandCommonApiImpl();
    /**
     * Declared with its concrete type rather than an interface. It covers push registration, user
     * binding, do-not-disturb and push-type settings, the message listener, app-installed checks
     * and sharing.
     */
    MainlandPushShareImpl pushManager = new MainlandPushShareImpl();

    /**
     * Receives the host Activity and window callbacks forwarded by the on* methods below.
     * onApplicationOnCreate is the only one of these forwarded without the enable check.
     */
    LifecycleApi lifecycleApi = new OneSDKGlobalDelegate();

    // The mainland API is usable only when the OneSDK core class is present; the result is cached.
    boolean isApiEnabled() {
        // The lookup runs only while the status is still unknown, so a failed probe is not retried
        // on later calls.
        if (apiStatus == APIStatus.UNKNOW) {
            try {
                Class.forName("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI");
                apiStatus = APIStatus.ENABLE;
                return true;
            } catch (Exception e) {
                Log.e("MainLandAPI", "MainLand API is not enable");
                apiStatus = APIStatus.DISABLE;
                return false;
            }
        }
        // This is the cached path taken on every call after the first.
        return APIStatus.ENABLE == apiStatus;
    }

    @Override
    public void activateDevice(Activity activity, String cdkey, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        // This guard pattern repeats throughout the class. When the core class is absent, the
        // method returns silently and the caller's callback is never invoked, so callers cannot
        // rely on a reply.
        if (!isApiEnabled()) {
            return;
        }
        accountApi.activateDevice(activity, cdkey, callback);
    }


    /**
     * The body is empty, so the announcement callback is never called, whether or not the API is
     * enabled.
     */
    @Override
    public void announcementAfterLogin(Activity activity, int type, String userId, String language, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {

    }

    @Override
    public void announcementBeforeLogin(Activity activity, int type, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {

    }

    @Override
    public void bindThirdAccount(int thirdPlatformType, IOneGlobalSDKCallback.ICommonCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.bindThirdAccount(thirdPlatformType, callback);
    }

    /**
     * This call is not gated. The push helper receives it even when the core class is absent.
     */
    @Override
    public void bindUserId(String userId, String regionCode, IOneGlobalSDKCallback.ICommonCallback callback) {
        pushManager.bindUserId(userId, regionCode, callback);
    }

    @Override
    public void callCommonFunction(String funcName, HashMap<String, Object> params,
                                   IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        commonApi.callCommonFunction(funcName, params, callback);
    }

    @Override
    public boolean checkSelfPermission(Context context, String permission) {
        // This call is not gated either; the compliance helper answers permission checks
        // regardless of apiStatus.
        return systemApi.checkSelfPermission( context, permission);
    }

    @Override
    public void closeClipboardPermission(Context context) {
        systemApi.closeClipboardPermission(context);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Lifecycle forwards require both the enable check and a non-null delegate. If either
        // fails, the completion callback is not called.
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.dispatchTouchEvent(ev, callback);
        }
    }

    @Override
    public void displayCDKeyDialog(Activity activity, String verifyUrl,
                                   IOneGlobalSDKCallback.IOpenCDKeyCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.displayCDKeyDialog(activity, verifyUrl, callback);
    }

    @Override
    public boolean examinStatus(Context context) {
        // This method returns false in every case and never consults a helper.
        return false;
    }

    @Override
    public void exchangeActCode(Activity activity, String actCode, String vendor, IOneGlobalSDKCallback.ICommonCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.exchangeActCode(activity, actCode, vendor, callback);
    }

    @Override
    public void fetchAntiAddictionInfo(Context context, IOneGlobalSDKCallback.IGetAntiAddictionCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        systemApi.fetchAntiAddictionInfo(context, callback);
    }

    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        if (!isApiEnabled()) {
            // Returns a fresh empty bean rather than null, so callers can read its fields without
            // a null check.
            return new AntiAddictionInfo();
        }
        return systemApi.getAntiAddictionInfo();
    }

    @Override
    public String getBIName() {
        if (!isApiEnabled()) {
            return "";
        }
        return commonApi.getBIName();
    }

    @Override
    public void getBoundPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        commonApi.getBoundPhone(callback);
    }

    @Override
    public int getChannelId() {
        if (!isApiEnabled()) {
            return 0;
        }
        return channelApi.getChannelId();
    }

    @Override
    public String getChannelMediaId() {
        if (!isApiEnabled()) {
            return "";
        }
        return channelApi.getChannelMediaId();
    }

    /**
     * Unlike most gated methods, the disabled path here reports failure code -1 through the
     * callback and also returns "". When enabled, both the return value and the callback outcome
     * come from the channel helper.
     */
    @Override
    public String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> valueCallBack) {
        if (!isApiEnabled()) {
            if (valueCallBack != null) {
                valueCallBack.onFail(-1, "not enable mainland api");
            }
            return "";
        }
        return channelApi.getChannelPlatform(valueCallBack);
    }

    @Override
    public Map<String, String> getDFUniqueIDs(Context context) {
        // A new empty map is returned on each call, so changes a caller makes to it are not seen
        // by later calls.
        return new HashMap<>();
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        if (!isApiEnabled()) {
            return new DeviceInfo();
        }
        return channelApi.getDeviceInfo(context);
    }

    @Override
    public void getDeviceTokens(Context context, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> callBack) {
        // This method reports failure -1 with "not support" on every call, independent of
        // apiStatus.
        if (callBack != null) {
            callBack.onFail(-1, "not support");
        }
    }

    @Override
    public String getGlobalOneAppId(Context activity) {
        // This call is not gated. The account helper is asked for the id even before or without a
        // successful probe.
        return accountApi.getGlobalOneAppId(activity);
    }

    @Override
    public void getIpInfo(Context context, String key, IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> valueCallBack) {
        // When disabled, valueCallBack is not called, unlike getChannelPlatform, which reports the
        // failure.
        if (isApiEnabled() && channelApi != null) {
            channelApi.getIpInfo(context, key, valueCallBack);
        }
    }

    @Override
    public List<Locale> getLocalLanguages(Context context) {
        // This method returns a new empty list every time.
        return new ArrayList<>();
    }

    @Override
    public int getPayChannelId() {
        if (!isApiEnabled()) {
            return 0;
        }
        return accountApi.getPayChannelId();
    }

    @Override
    public String getPermissionList(Context context) {
        if (!isApiEnabled()) {
            return "";
        }
        return systemApi.getPermissionList(context);
    }

    @Override
    public int getPlatformOs() {
        if (!isApiEnabled()) {
            return 0;
        }
        return channelApi.getPlatformOs();
    }

    @Override
    public void getProductList(Context context, ArrayList<String> productId,
                               IOneGlobalSDKCallback.IGetProductsCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.getProductList(context, productId, callback);
    }

    @Override
    public void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callBack) {
        // The push settings getters and updaters below, except getPushNotificationEnabled, forward
        // without the enable check.
        pushManager.getPushNotDisturbInfo(callBack);
    }

    @Override
    public void getPushNotificationEnabled(Activity context, IOneGlobalSDKCallback.ValueCallBack<Boolean> callBack) {
        // This is the only push getter gated on the core class. When disabled, callBack receives
        // nothing.
        if (isApiEnabled() && pushManager != null) {
            pushManager.getPushNotificationEnabled(context, callBack);
        }
    }

    @Override
    public PushStatus getPushStatus() {
        // This call is not gated and returns whatever the push helper holds, even before init has
        // run.
        return pushManager.getPushStatus();
    }

    @Override
    public void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callBack) {
        pushManager.getPushTypeInfoList(callBack);
    }

    @Override
    public String getRenderConfigFilePath(Activity context) {
        // Returns an empty path unconditionally. getScreenBrightness below likewise always returns
        // 0.
        return "";
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        return 0;
    }

    @Override
    public int getSubChannelId() {
        if (!isApiEnabled()) {
            return 0;
        }
        return commonApi.getSubChannelId();
    }

    @Override
    public String getUserIP() {
        if (!isApiEnabled()) {
            return "";
        }
        return commonApi.getUserIP();
    }

    @Override
    public UserInfo getUserInfo() {
        if (!isApiEnabled()) {
            return new UserInfo();
        }
        return accountApi.getUserInfo();
    }

    @Override
    public void getUserLocationInfo(Activity activity, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.getUserLocationInfo(activity, callback);
    }

    @Override
    public void getUserRoleInfoList(Activity activity, int roleType,
                                    IOneGlobalSDKCallback.IGetUserRoleInfoCallback userRoleInfoCallback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.getUserRoleInfoList(activity, roleType, userRoleInfoCallback);
    }

    @Override
    public String getVersion() {
        // Returns "" rather than any helper's version.
        return "";
    }

    /**
     * The permission flow here is empty, so the IPermissionCallback is never called.
     */
    @Override
    public void globalRequestPermission(Activity activity, boolean isShowCRDialog,
                                        String[] permissions, LinkedHashMap<String, String> logicPermission,
                                        IOneGlobalSDKCallback.IPermissionCallback callback) {

    }

    @Override
    public void guestLoginByGame(Context context) {

    }

    @Override
    public void identifyAndroidEmulator(Context context, IOneGlobalSDKCallback.OnGetEmulatorInfoCallback callback) {
        // Gated, so emulator detection is skipped silently and the callback does not fire when the
        // core class is absent.
        if (isApiEnabled() && commonApi != null) {
            commonApi.identifyAndroidEmulator(context, callback);
        }
    }

    @Override
    public void inAppRequestStoreReview(Activity activity, IOneGlobalSDKCallback.ICommonCallback callback) {
        // Store review is reported as failed with code -1 on every call.
        if (callback != null) {
            callback.onFail(-1, "not support");
        }
    }

    /**
     * Resolves credentials in priority order: synced values first, then the bundled asset, and
     * finally the caller's defaultAppId and defaultAppKey. Whatever pair survives goes to both the
     * account and push helpers.
     */
    @Override
    public void init(Activity activity, int defaultAppId, String defaultAppKey,
                     IOneGlobalSDKCallback.IInitCallback initCallback,
                     IOneGlobalSDKCallback.ILoginCallback loginCallback,
                     IOneGlobalSDKCallback.ILogoutCallback logoutCallback) {
        if (!isApiEnabled()) {
            return;
        }
        // Prefer the synced app id/key; otherwise fall back to the bundled "oneConfig" asset.
        String appId = SDKInfoSyncAPI.getAppId(activity.getApplicationContext());
        String appKey = SDKInfoSyncAPI.getAppKey(activity.getApplicationContext());
        // Both synced values must be non-empty. Because the key is assigned only after parseInt
        // succeeds, a non-numeric id such as "abc" leaves both caller defaults unchanged, not just
        // the id.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            try {
                defaultAppId = Integer.parseInt(appId);
                defaultAppKey = appKey;
                // The key is masked in the log, while the id is printed.
                SdkLogger.info("reset appId and key : appId->" + appId + " appKey->***");
            } catch (Exception e) {
                SdkLogger.info("appId parse failed by exception:" + e.getMessage());
            }
        } else {
            // The asset is read only when a synced value is empty. Any failure, such as a missing
            // asset, bad Base64 or bad JSON, is swallowed and leaves the caller defaults in place.
            try {
                InputStream inputStream = activity.getAssets().open("oneConfig");
                // The buffer is sized from available() and filled by a single read before the
                // stream is closed.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                // The bytes are taken as UTF-8 text, then passed through
                // GlobalSdkManager.decodeBase64, and the result is parsed as JSON.
                String content = new String(buffer, StandardCharsets.UTF_8);
                if (!TextUtils.isEmpty(content)) {
                    content = GlobalSdkManager.decodeBase64(content);
                    JSONObject jsonObject = new JSONObject(content);
                    // optInt yields 0 when oneAppId is absent or not numeric, and optString yields
                    // "" when oneAppKey is absent. For example, {"oneAppId":0,"oneAppKey":"k"}
                    // fails this test, so the defaults are kept.
                    if (jsonObject.optInt("oneAppId") != 0
                            && !TextUtils.isEmpty(jsonObject.optString("oneAppKey"))) {
                        defaultAppId = jsonObject.optInt("oneAppId");
                        defaultAppKey = jsonObject.optString("oneAppKey");
                        SdkLogger.info("oneConfig  parse result:" + defaultAppId + ":***");
                    } else {
                        SdkLogger.info("oneConfig it empty or have no data about one config info");
                    }
                }
            } catch (Exception e) {
            }
        }
        // The account helper takes the id as an int, and the push helper takes the same id as a
        // decimal string, so an id of 1234 becomes "1234". This is the only place in this class
        // where pushManager.init is called.
        accountApi.init(activity, defaultAppId, defaultAppKey, initCallback, loginCallback, logoutCallback);
        pushManager.init(activity, String.valueOf(defaultAppId), defaultAppKey);
    }

    @Override
    public boolean isDebug() {
        // Reports false when disabled, so debug mode cannot appear on without the core class.
        if (!isApiEnabled()) {
            return false;
        }
        return accountApi.isDebug();
    }


    @Override
    public boolean isHasLogin() {
        if (!isApiEnabled()) {
            return false;
        }
        return accountApi.isHasLogin();
    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform shareMixPlatform) {
        // When disabled, this always answers false, as if the target app were not installed.
        if (isApiEnabled() && pushManager != null) {
            return pushManager.isInstalledApp(shareMixPlatform);
        }
        return false;
    }

    @Override
    public boolean isSupportedCommonFunction(String functionName) {
        // Reports false when disabled, so callers that check support first will skip
        // callCommonFunction.
        if (!isApiEnabled()) {
            return false;
        }
        return commonApi.isSupportedCommonFunction(functionName);
    }

    @Override
    public void killProcess(Activity activity) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.killProcess(activity);
    }

    @Override
    public void login() {
        // login takes no callback; when disabled, nothing is started and nothing is reported.
        if (!isApiEnabled()) {
            return;
        }
        accountApi.login();
    }

    @Override
    public void loginByGame(Context context, String param, String signMethod, int serialNumber) {

    }

    @Override
    public void logout() {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.logout();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onActivityResult(activity, requestCode, resultCode, data, callback);
        }
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // This forward has neither the enable check nor a null check. It does not call
        // isApiEnabled, so it does not trigger the class probe.
        lifecycleApi.onApplicationOnCreate(application);
    }

    @Override
    public void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onAttachedToWindow(callback);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onConfigurationChanged(newConfig, callback);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onCreate(activity, savedInstanceState, callback);
        }
    }

    @Override
    public void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onDestroy(activity, callback);
        }
    }

    @Override
    public void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onDetachedFromWindow(callback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback callback) {
        // Returns the delegate's answer when enabled. Otherwise it returns false and the exit
        // callback is not called.
        if (isApiEnabled() && lifecycleApi != null) {
            return lifecycleApi.onKeyDown(keyCode, event, callback);
        }
        return false;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onNewIntent(activity, intent, callback);
        }
    }

    @Override
    public void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onPause(activity, callback);
        }
    }

    @Override
    public void onRelease(IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Release is forwarded only when enabled, matching the other lifecycle hooks.
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onRelease(callback);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
        }
    }

    @Override
    public void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onRestart(activity, callback);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onRestoreInstanceState(savedInstanceState, callback);
        }
    }

    @Override
    public void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onResume(activity, callback);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onSaveInstanceState(outState, callback);
        }
    }

    @Override
    public void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onStart(activity, callback);
        }
    }

    @Override
    public void onStop(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if (isApiEnabled() && lifecycleApi != null) {
            lifecycleApi.onStop(callback);
        }
    }

    @Override
    public void openAIHelpChat(Activity activity, String channelType, String controllerId, String domain,
                               IOneGlobalSDKCallback.IOpenAIHelpCallback openAIHelpCallback) {
        // Both chat and FAQ entry points report onOpenFail on every call, independent of
        // apiStatus.
        if (openAIHelpCallback != null) {
            openAIHelpCallback.onOpenFail();
        }
    }

    @Override
    public void openAIHelpFAQ(Activity activity, String channelType, String controllerId, String domain,
                              IOneGlobalSDKCallback.IOpenAIHelpCallback openAIHelpCallback) {
        if (openAIHelpCallback != null) {
            openAIHelpCallback.onOpenFail();
        }
    }

    @Override
    public void openApplicationSettings(Activity activity) {
        // Opening the app settings screen is not gated on the core class.
        systemApi.openApplicationSettings(activity);
    }

    @Override
    public void openCommunityByGameWithType(Activity activity, int moduleMask, long namedTab,
                                            boolean isNamedTabPinned, IOneGlobalSDKCallback.INaverGameCallback callback) {

    }

    @Override
    public void openComplianceOnWebView(Activity activity) {
        // The compliance web view opens only when enabled; otherwise the call is dropped.
        if (!isApiEnabled()) {
            return;
        }
        systemApi.openComplianceOnWebView(activity);
    }

    @Override
    public void openCustomerService(Activity activity, String serviceJson, String userId, String extraJson,
                                    boolean funcBool) {

    }

    @Override
    public void openUrlByGame(Activity activity, String url, boolean isToBrowser) {

    }

    @Override
    public void openUserCenter() {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.openUserCenter();
    }

    @Override
    public void openUserTerm(Activity activity, TermConfig termConfig) {
        if (!isApiEnabled()) {
            return;
        }
        systemApi.openUserTerm(activity, termConfig);
    }

    @Override
    public void pay(OrderInfo orderInfo, IOneGlobalSDKCallback.IPayCallback callback) {
        // When disabled, payment returns without calling the IPayCallback, so the caller gets no
        // success or failure.
        if (!isApiEnabled()) {
            return;
        }
        accountApi.pay(orderInfo, callback);
    }

    @Override
    public void queryActCode(Activity activity, String actCode, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.queryActCode(activity, actCode, callback);
    }

    @Override
    public void queryUserActiveQualification(Activity activity, String actCode,
                                             IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.queryUserActiveQualification(activity, actCode, callback);
    }

    @Override
    public void recoverScreenBrightness(Activity activity) {
    }

    /**
     * All redeem parameters, including extInfo, pass through unchanged to the account helper.
     */
    @Override
    public void redeemCouponCode(Activity activity, String code, String gsid, String gameid, String openid,
                                 String extData, HashMap<String, String> extInfo,
                                 IOneGlobalSDKCallback.IVerifyRedeemCodeCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.redeemCouponCode(activity, code, gsid, gameid, openid, extData, extInfo, callback);
    }

    @Override
    public void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback) {
        // Push registration is not gated and relies on the push helper having been set up by init.
        pushManager.registerPush(callback);
    }

    @Override
    public void requestPermission(Activity activity, String logicalPermission, String[] permissionsToRequest,
                                  IOneGlobalSDKCallback.IRequestPermissionCallback requestPermissionCallback) {
        // Permission requests bypass the enable check and go straight to the compliance helper.
        systemApi.requestPermission(activity, logicalPermission, permissionsToRequest, requestPermissionCallback);
    }

    @Override
    public void requestStoreReview(Activity activity) {

    }

    @Override
    public void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.scanQRCode(activity, callback);
    }

    @Override
    public void setAnalyticsCollectionEnabled(Context context, boolean enabled) {

    }

    @Override
    public void setDebug(boolean debug) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.setDebug(debug);
    }

    @Override
    public void setGameServerTimezone(Activity activity, String timeZoneMillis, String localServerTimeMillis) {

    }

    @Override
    public void setLanguage(Activity activity, Locale locale) {

    }

    @Override
    public void setProviderPushState(boolean isForBackground, IOneGlobalSDKCallback.ICommonCallback callback) {
        // Not gated; the push helper receives the background state even when the core class is
        // absent.
        pushManager.setProviderPushState(isForBackground, callback);
    }


    @Override
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener listener) {
        // The listener is handed to the push helper without the enable check.
        pushManager.setReceiveMsgListener(listener);
    }

    @Override
    public void setScreenBrightness(Activity activity, float targetScreenBrightness) {

    }

    @Override
    public void setShowActivationResultToast(boolean isShow) {
        if (!isApiEnabled()) {
            return;
        }
        accountApi.setShowActivationResultToast(isShow);
    }

    @Override
    public void setUpConfigAppId(Activity activity, String utcAppId) {

    }

    @Override
    public void share(Context context, ShareMixPlatform platform, ShareMixType shareType, ShareMixData mixData,
                      IOneGlobalSDKCallback.IShareCallback shareCallback) {
        // Sharing is gated. When disabled, shareCallback is never invoked.
        if (isApiEnabled() && pushManager != null) {
            pushManager.share(context, platform, shareType, mixData, shareCallback);
        }
    }

    @Override
    public void showExitDialog(Activity activity, View.OnClickListener exitListener,
                               View.OnClickListener thinkAgainListener) {
        if (isApiEnabled() && commonApi != null) {
            // The exit dialog is shown only when enabled; otherwise neither click listener can
            // ever fire.
            commonApi.showExitDialog(activity, exitListener, thinkAgainListener);
        }
    }

    @Override
    public void showWmPassport(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        commonApi.showWmPassport(callback);
    }

    @Override
    public void startAntiAddictionNotify(Context context, String userId, String age,
                                         IOneGlobalSDKCallback.ICheckAntiAddictionCallback callback) {
        if (!isApiEnabled()) {
            return;
        }
        // age is passed as the caller's string without parsing or validation here.
        systemApi.startAntiAddictionNotify(context, userId, age, callback);
    }

    @Override
    public void stopAntiAddictionNotify() {
        if (!isApiEnabled()) {
            return;
        }
        systemApi.stopAntiAddictionNotify();
    }

    @Override
    public void switchScreenPermanentBrightnessState(Activity activity, boolean isPermanent) {

    }

    @Override
    public void terminateCommunity(Activity activity) {


    }

    @Override
    public void thirdLoginByGame(Context context, int roleId, boolean param) {

    }

    @Override
    public void trackEvent(String eventName, HashMap<String, String> map) {
        // Analytics events are dropped silently when the core class is absent. Each track* method
        // below follows the same rule.
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEvent(eventName, map);
    }

    @Override
    public void trackEventAD(String adId, Map<String, String> params) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventAD(adId, params);
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> extraInfoMap) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventAddExtraDeviceInfo(extraInfoMap);
    }

    @Override
    public void trackEventEnterGameScene(Context context, String sceneName, int sceneType,
                                         HashMap<String, String> map) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventEnterGameScene(context, sceneName, sceneType, map);
    }

    @Override
    public void trackEventExitGameScene() {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventExitGameScene();
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo trackRoleInfo, String regServerId, String regRoleId) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventRoleCreate(trackRoleInfo, regServerId, regRoleId);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo trackRoleInfo, String preLoginServerId, String preLoginRoleId) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventRoleLogin(trackRoleInfo, preLoginServerId, preLoginRoleId);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo trackRoleInfo, String errServerId, String errRoleId,
                                         String errMsg, String nextServerId) {
        if (!isApiEnabled()) {
            return;
        }
        // nextServerId is forwarded alongside the failing server and role ids, so the helper sees
        // both where login failed and where it goes next.
        channelApi.trackEventRoleLoginError(trackRoleInfo, errServerId, errRoleId, errMsg, nextServerId);
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo trackRoleInfo) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventRoleLogout(trackRoleInfo);
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo trackRoleInfo) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackEventRoleUpdate(trackRoleInfo);
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState state, String gameVersion, String packageName,
                                            String errorCode) {
        if (!isApiEnabled()) {
            return;
        }
        // All resource and server-list tracking methods take a TrackResState plus string codes and
        // forward them unchanged.
        channelApi.trackGameGetServerListEvent(state, gameVersion, packageName, errorCode);
    }

    @Override
    public void trackGameResDecEvent(TrackResState state, String errorCode) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackGameResDecEvent(state, errorCode);
    }

    @Override
    public void trackGameResReqEvent(TrackResState state, String code, String url, String md5) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackGameResReqEvent(state, code, url, md5);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState state, String gameVersion, String resVersion, String errorCode) {
        if (!isApiEnabled()) {
            return;
        }
        channelApi.trackGameUpdateAssetEvent(state, gameVersion, resVersion, errorCode);
    }

    @Override
    public void translate(Activity activity, String text, IOneGlobalSDKCallback.ITranslateCallback callback) {
        // Translation is not performed. The input is echoed back as a success, so "hello" yields
        // onSuccess("hello") regardless of apiStatus.
        if (callback != null) {
            callback.onSuccess(text);
        }
    }

    @Override
    public void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callback) {
        // Unbinding and the two push update calls below are not gated on the core class.
        pushManager.unbindUserId(callback);
    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, IOneGlobalSDKCallback.ICommonCallback callback) {
        pushManager.updatePushNotDisturb(noDisturbInfo, callback);
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> pushTypeList, IOneGlobalSDKCallback.ICommonCallback callback) {
        pushManager.updatePushTypeList(pushTypeList, callback);
    }

    @Override
    public void verifyPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        // Phone verification is dropped without a callback when disabled, like getBoundPhone and
        // showWmPassport.
        if (!isApiEnabled()) {
            return;
        }
        commonApi.verifyPhone(callback);
    }
}
