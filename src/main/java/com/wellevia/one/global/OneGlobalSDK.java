/*
 * Offers one fixed entry point for a game client and routes each call to one of two backend
 * implementations of OneGlobalApi, chosen by GlobalSdkManager's isGlobalApi flag. The singleton
 * keeps that backend in a single field. initAPI creates it when called from onApplicationOnCreate,
 * init, onCreate or openUserTerm. Every other method uses the field as it is, so one of those
 * entry points must run first in the calling process, or the forwarding methods throw
 * NullPointerException. Apart from those entry points and setDebug, which also switches SdkLogger,
 * methods pass their arguments and results through unchanged.
 */
package com.wellevia.one.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wellevia.one.global.api.MainlandApi;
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
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.OneGlobalApi;
import com.wellevia.one.global.core.SdkLogger;
import com.wellevia.one.global.core.global.GlobalSdkDelegate;
import com.wellevia.one.global.core.mainland.MainLandApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Its only own state is the delegate field. GlobalSdkManager, a separate singleton, holds the
 * context and the flag that decide which delegate is built.
 */
public class OneGlobalSDK implements MainlandApi, OneGlobalApi {

    /**
     * Backend that receives every forwarded call. It is null until initAPI runs, and it is
     * replaced only when initAPI finds the flag pointing to the other implementation.
     */
    private OneGlobalApi oneGlobalSDK;

    /**
     * Private, so getDefault is the only way to obtain the instance.
     */
    private OneGlobalSDK() {
    }

    /**
     * Holder idiom. The JVM initializes this nested class on first access to instance, which is
     * the first getDefault call. Class initialization runs once under the JVM's own lock, so the
     * singleton is built lazily and exactly once without explicit synchronization.
     */
    private static class SingletonHolder {

        private static OneGlobalSDK instance = new OneGlobalSDK();
    }

    /**
     * Returns the same object on every call. That object cannot serve forwarding calls until an
     * entry point has created the delegate.
     */
    public static OneGlobalSDK getDefault() {

        return SingletonHolder.instance;
    }

    /**
     * Reads the flag straight from GlobalSdkManager without touching the delegate, so it works
     * before initAPI. It returns the same isGlobalApi value that initAPI uses: true builds
     * MainLandApi, false builds GlobalSdkDelegate.
     */
    @Override
    public boolean isMainlandAPI() {
        return GlobalSdkManager.getInstance().isGlobalApi();
    }

    // Picks the mainland or the global implementation once; an existing instance of the right kind is kept.
    private void initAPI(Context context) {
        // A null context is taken to mean the manager has not been set up. Once it holds one,
        // later calls here do not pass their context to init again, so the first caller's context
        // wins.
        if (GlobalSdkManager.getInstance().getContext() == null) {
            GlobalSdkManager.getInstance().init(context);
        }
        // The flag is read only after the manager has been given a context, so the choice is made
        // on an initialized manager.
        if (GlobalSdkManager.getInstance().isGlobalApi()) {
            // Returning early keeps the existing backend and any state it holds across repeated
            // calls, for example openUserTerm running after init.
            if (oneGlobalSDK != null && oneGlobalSDK instanceof MainLandApi) {
                return;
            }
            // A new instance is made when the field is null or holds a GlobalSdkDelegate. A flag
            // change between calls therefore swaps the backend, and the old one is dropped with no
            // release call made on it.
            oneGlobalSDK = new MainLandApi();
            SdkLogger.info("its mainland api to create");
        } else {
            // Same check as the mainland branch, for the other kind of backend.
            if (oneGlobalSDK != null && oneGlobalSDK instanceof GlobalSdkDelegate) {
                return;
            }
            // Reached when the field is null or holds a MainLandApi, so the global backend
            // replaces it.
            oneGlobalSDK = new GlobalSdkDelegate();
            SdkLogger.info("its global api to create");
        }
    }

    /**
     * server_id travels as an int, unlike the String server ids used by the role-tracking and
     * support methods below. Needs the delegate from an entry point.
     */
    @Override
    public void loginByGame(Context context, String uid, String sign, int server_id) {
        oneGlobalSDK.loginByGame(context, uid, sign, server_id);
    }

    /**
     * Only a Context reaches the delegate. Any login outcome is left to the backend, since nothing
     * is returned here.
     */
    @Override
    public void guestLoginByGame(Context context) {
        oneGlobalSDK.guestLoginByGame(context);
    }

    @Override
    public void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback) {
        oneGlobalSDK.registerPush(callback);
    }

    @Override
    public void getProductList(Context context, ArrayList<String> productIds, IOneGlobalSDKCallback.IGetProductsCallback callback) {
        oneGlobalSDK.getProductList(context, productIds, callback);
    }

    @Override
    public void openUrlByGame(Activity activity, String url, boolean fullScreen) {
        oneGlobalSDK.openUrlByGame(activity, url, fullScreen);
    }

    @Override
    public void setAnalyticsCollectionEnabled(Context context, boolean enabled) {
        oneGlobalSDK.setAnalyticsCollectionEnabled(context, enabled);
    }

    /**
     * The type, id and flag are passed through without validation; the backend decides what each
     * value means.
     */
    @Override
    public void openCommunityByGameWithType(Activity activity, int type, long id, boolean flag, IOneGlobalSDKCallback.INaverGameCallback callback) {
        oneGlobalSDK.openCommunityByGameWithType(activity, type, id, flag, callback);
    }

    @Override
    public void setDebug(boolean debug) {
        oneGlobalSDK.setDebug(debug);
        SdkLogger.setEnabled(debug);
    }

    @Override
    public boolean isDebug() {
        return oneGlobalSDK.isDebug();
    }

    @Override
    public void identifyAndroidEmulator(Context context, IOneGlobalSDKCallback.OnGetEmulatorInfoCallback callback) {
        oneGlobalSDK.identifyAndroidEmulator(context, callback);
    }

    /**
     * Asynchronous counterpart of getAntiAddictionInfo. The callback receives the result, and the
     * synchronous getter returns whatever the delegate then holds.
     */
    @Override
    public void fetchAntiAddictionInfo(Context ctx, IOneGlobalSDKCallback.IGetAntiAddictionCallback callback) {
        oneGlobalSDK.fetchAntiAddictionInfo(ctx, callback);
    }

    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        return oneGlobalSDK.getAntiAddictionInfo();
    }

    @Override
    public void startAntiAddictionNotify(Context ctx, String sessionId, String access_token, IOneGlobalSDKCallback.ICheckAntiAddictionCallback callback) {
        oneGlobalSDK.startAntiAddictionNotify(ctx, sessionId, access_token, callback);
    }

    @Override
    public void stopAntiAddictionNotify() {
        oneGlobalSDK.stopAntiAddictionNotify();
    }

    @Override
    public void globalRequestPermission(Activity activity, boolean isForce, String[] permissions, LinkedHashMap<String, String> rational, IOneGlobalSDKCallback.IPermissionCallback callback) {
        oneGlobalSDK.globalRequestPermission(activity, isForce, permissions, rational, callback);
    }

    @Override
    public void setGameServerTimezone(Activity activity, String time_zone, String timezone_name) {
        oneGlobalSDK.setGameServerTimezone(activity, time_zone, timezone_name);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onNewIntent(activity, intent, callback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onConfigurationChanged(newConfig, callback);

    }

    @Override
    public void onRelease(IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onRelease(callback);
    }

    @Override
    public void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callback) {
        oneGlobalSDK.getPushTypeInfoList(callback);
    }

    @Override
    public void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callback) {
        oneGlobalSDK.getPushNotDisturbInfo(callback);
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> pushTypeInfo, IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.updatePushTypeList(pushTypeInfo, callback);
    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.updatePushNotDisturb(noDisturbInfo, callback);
    }

    @Override
    public void terminateCommunity(Activity activity) {
        oneGlobalSDK.terminateCommunity(activity);
    }

    @Override
    public void bindUserId(String userId, String alias, IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.bindUserId(userId, alias, callback);
    }

    @Override
    public void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.unbindUserId(callback);
    }

    @Override
    public void setProviderPushState(boolean enabled, IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.setProviderPushState(enabled, callback);
    }

    @Override
    public void setUpConfigAppId(Activity activity, String appId) {
        oneGlobalSDK.setUpConfigAppId(activity, appId);
    }

    @Override
    public void init(Activity activity, int serverId, String gameId, IOneGlobalSDKCallback.IInitCallback initCallback, IOneGlobalSDKCallback.ILoginCallback loginCallback, IOneGlobalSDKCallback.ILogoutCallback logoutCallback) {

        if (GlobalSdkManager.getInstance().getContext() == null) {
            initAPI(activity.getApplicationContext());
        }
        oneGlobalSDK.init(activity, serverId, gameId, initCallback, loginCallback, logoutCallback);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Application.getProcessName needs API level 28 or higher. By Android default the main
        // process is named after the package, so a secondary process, such as one declared with
        // android:process, skips both initAPI and the delegate call and keeps a null delegate.
        if (application.getPackageName().equals(Application.getProcessName())) {
            initAPI(application);
            oneGlobalSDK.onApplicationOnCreate(application);
        }
    }

    @Override
    public void getDeviceTokens(Context context, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> callBack) {
        oneGlobalSDK.getDeviceTokens(context, callBack);
    }

    @Override
    public void setScreenBrightness(Activity activity, float brightness) {
        oneGlobalSDK.setScreenBrightness(activity, brightness);
    }

    @Override
    public void recoverScreenBrightness(Activity activity) {
        // Pairs with setScreenBrightness on the same Activity. Restoring is the backend's job,
        // since the wrapper does not store the earlier value.
        oneGlobalSDK.recoverScreenBrightness(activity);
    }

    @Override
    public void share(Context context, ShareMixPlatform platform, ShareMixType type, ShareMixData data, IOneGlobalSDKCallback.IShareCallback callback) {
        oneGlobalSDK.share(context, platform, type, data, callback);
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        return oneGlobalSDK.getScreenBrightness(activity);
    }

    @Override
    public void switchScreenPermanentBrightnessState(Activity activity, boolean enabled) {
        oneGlobalSDK.switchScreenPermanentBrightnessState(activity, enabled);
    }

    @Override
    public void openAIHelpChat(Activity activity, String userId, String userName, String serverId, IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        oneGlobalSDK.openAIHelpChat(activity, userId, userName, serverId, callback);
    }

    @Override
    public void openAIHelpFAQ(Activity activity, String userId, String userName, String serverId, IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        oneGlobalSDK.openAIHelpFAQ(activity, userId, userName, serverId, callback);
    }

    @Override
    public void setShowActivationResultToast(boolean show) {
        oneGlobalSDK.setShowActivationResultToast(show);
    }

    @Override
    public void queryActCode(Activity activity, String activityCode, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        oneGlobalSDK.queryActCode(activity, activityCode, callback);
    }

    @Override
    public void exchangeActCode(Activity activity, String serverId, String actCode, IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.exchangeActCode(activity, serverId, actCode, callback);
    }

    @Override
    public void activateDevice(Activity activity, String cdKey, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        oneGlobalSDK.activateDevice(activity, cdKey, callback);
    }

    @Override
    public void displayCDKeyDialog(Activity activity, String activityCode, IOneGlobalSDKCallback.IOpenCDKeyCallback callback) {
        oneGlobalSDK.displayCDKeyDialog(activity, activityCode, callback);
    }

    @Override
    public void callCommonFunction(String functionName, HashMap<String, Object> params, IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        oneGlobalSDK.callCommonFunction(functionName, params, callback);
    }

    @Override
    public boolean isSupportedCommonFunction(String functionName) {
        return oneGlobalSDK.isSupportedCommonFunction(functionName);
    }

    @Override
    public String getRenderConfigFilePath(Activity activity) {
        return oneGlobalSDK.getRenderConfigFilePath(activity);
    }

    @Override
    public String getPermissionList(Context context) {
        return oneGlobalSDK.getPermissionList(context);
    }

    @Override
    public void getBoundPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        oneGlobalSDK.getBoundPhone(callback);
    }

    @Override
    public void verifyPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        oneGlobalSDK.verifyPhone(callback);
    }

    @Override
    public void showWmPassport(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
        oneGlobalSDK.showWmPassport(callback);
    }

    @Override
    public void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback callback) {
        oneGlobalSDK.scanQRCode(activity, callback);
    }

    @Override
    public void killProcess(Activity activity) {
        oneGlobalSDK.killProcess(activity);
    }

    @Override
    public void translate(Activity activity, String text, IOneGlobalSDKCallback.ITranslateCallback callback) {
        oneGlobalSDK.translate(activity, text, callback);
    }

    @Override
    public void getUserLocationInfo(Activity activity, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        oneGlobalSDK.getUserLocationInfo(activity, callback);
    }

    @Override
    public void getIpInfo(Context context, String ip, IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> callBack) {
        oneGlobalSDK.getIpInfo(context, ip, callBack);
    }

    @Override
    public void getUserRoleInfoList(Activity activity, int type, IOneGlobalSDKCallback.IGetUserRoleInfoCallback callback) {
        oneGlobalSDK.getUserRoleInfoList(activity, type, callback);
    }

    @Override
    public void openCustomerService(Activity activity, String serverId, String roleId, String roleName, boolean fullScreen) {
        oneGlobalSDK.openCustomerService(activity, serverId, roleId, roleName, fullScreen);
    }

    @Override
    public void trackEventEnterGameScene(Context context, String sceneName, int sceneType, HashMap<String, String> params) {
        oneGlobalSDK.trackEventEnterGameScene(context, sceneName, sceneType, params);
    }

    @Override
    public void trackEventExitGameScene() {
        oneGlobalSDK.trackEventExitGameScene();
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> extraInfo) {
        oneGlobalSDK.trackEventAddExtraDeviceInfo(extraInfo);
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        return oneGlobalSDK.getDeviceInfo(context);
    }

    @Override
    public UserInfo getUserInfo() {
        return oneGlobalSDK.getUserInfo();
    }

    @Override
    public void login() {
        oneGlobalSDK.login();
    }

    @Override
    public boolean isHasLogin() {
        return oneGlobalSDK.isHasLogin();
    }

    @Override
    public void logout() {
        oneGlobalSDK.logout();
    }

    @Override
    public boolean examinStatus(Context context) {
        return oneGlobalSDK.examinStatus(context);
    }

    @Override
    public void openUserCenter() {
        oneGlobalSDK.openUserCenter();
    }

    @Override
    public void openUserTerm(Activity activity, TermConfig termConfig) {
        initAPI(activity.getApplicationContext());
        oneGlobalSDK.openUserTerm(activity, termConfig);
    }

    @Override
    public void openComplianceOnWebView(Activity activity) {
        oneGlobalSDK.openComplianceOnWebView(activity);
    }

    @Override
    public void queryUserActiveQualification(Activity activity, String activity_code, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback callback) {
        oneGlobalSDK.queryUserActiveQualification(activity, activity_code, callback);
    }

    @Override
    public void pay(OrderInfo orderInfo, IOneGlobalSDKCallback.IPayCallback callBack) {
        oneGlobalSDK.pay(orderInfo, callBack);
    }

    @Override
    public void setLanguage(Activity activity, Locale locale) {
        oneGlobalSDK.setLanguage(activity, locale);
    }

    @Override
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener listener) {
        oneGlobalSDK.setReceiveMsgListener(listener);
    }

    @Override
    public int getPayChannelId() {
        return oneGlobalSDK.getPayChannelId();
    }

    @Override
    public int getChannelId() {
        return oneGlobalSDK.getChannelId();
    }

    @Override
    public int getSubChannelId() {
        return oneGlobalSDK.getSubChannelId();
    }

    @Override
    public String getBIName() {
        return oneGlobalSDK.getBIName();
    }

    @Override
    public String getGlobalOneAppId(Context context) {
        return oneGlobalSDK.getGlobalOneAppId(context);
    }

    @Override
    public String getUserIP() {
        return oneGlobalSDK.getUserIP();
    }

    @Override
    public int getPlatformOs() {
        return oneGlobalSDK.getPlatformOs();
    }

    @Override
    public String getVersion() {
        return oneGlobalSDK.getVersion();
    }

    @Override
    public PushStatus getPushStatus() {
        return oneGlobalSDK.getPushStatus();
    }

    @Override
    public void getPushNotificationEnabled(Activity activity, IOneGlobalSDKCallback.ValueCallBack<Boolean> valueCallBack) {
        oneGlobalSDK.getPushNotificationEnabled(activity, valueCallBack);
    }

    @Override
    public String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> callback) {
        return oneGlobalSDK.getChannelPlatform(callback);
    }

    @Override
    public String getChannelMediaId() {
        return oneGlobalSDK.getChannelMediaId();
    }

    @Override
    public void requestPermission(Activity activity, String requestPermission, String[] permissionList, IOneGlobalSDKCallback.IRequestPermissionCallback iRequestPermissionCallback) {
        oneGlobalSDK.requestPermission(activity, requestPermission, permissionList, iRequestPermissionCallback);
    }

    @Override
    public void openApplicationSettings(Activity activity) {
        oneGlobalSDK.openApplicationSettings(activity);
    }

    @Override
    public Map<String, String> getDFUniqueIDs(Context context) {
        return oneGlobalSDK.getDFUniqueIDs(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback callback) {
        return oneGlobalSDK.onKeyDown(keyCode, event, callback);
    }

    @Override
    public void showExitDialog(Activity activity, View.OnClickListener onNegativeClickListener, View.OnClickListener onPositiveClickListener) {
        oneGlobalSDK.showExitDialog(activity, onNegativeClickListener, onPositiveClickListener);
    }

    @Override
    public void redeemCouponCode(Activity activity, String couponCode, String serverId, String roleId, String roleName, String roleLevel, HashMap<String, String> extra, IOneGlobalSDKCallback.IVerifyRedeemCodeCallback callback) {
        oneGlobalSDK.redeemCouponCode(activity, couponCode, serverId, roleId, roleName, roleLevel, extra, callback);
    }

    @Override
    public List<Locale> getLocalLanguages(Context context) {
        return oneGlobalSDK.getLocalLanguages(context);
    }

    @Override
    public void announcementBeforeLogin(Activity activity, int type, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {
        oneGlobalSDK.announcementBeforeLogin(activity, type, callback);
    }

    @Override
    public void announcementAfterLogin(Activity activity, int type, String serverId, String roleId, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {
        oneGlobalSDK.announcementAfterLogin(activity, type, serverId, roleId, callback);
    }

    @Override
    public void inAppRequestStoreReview(Activity activity, IOneGlobalSDKCallback.ICommonCallback callback) {
        oneGlobalSDK.inAppRequestStoreReview(activity, callback);
    }

    @Override
    public boolean checkSelfPermission(Context context, String str) {
        return oneGlobalSDK.checkSelfPermission(context, str);
    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform platform) {
        return oneGlobalSDK.isInstalledApp(platform);
    }

    @Override
    public void requestStoreReview(Activity activity) {
        oneGlobalSDK.requestStoreReview(activity);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, String> map) {
        oneGlobalSDK.trackEvent(eventName, map);
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo trackRoleInfo, String serverId, String channelId) {
        oneGlobalSDK.trackEventRoleCreate(trackRoleInfo, serverId, channelId);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo trackRoleInfo, String serverId, String channelId) {
        oneGlobalSDK.trackEventRoleLogin(trackRoleInfo, serverId, channelId);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo trackRoleInfo, String serverId, String channelId, String errorCode, String errorMsg) {
        oneGlobalSDK.trackEventRoleLoginError(trackRoleInfo, serverId, channelId, errorCode, errorMsg);
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo trackRoleInfo) {
        oneGlobalSDK.trackEventRoleUpdate(trackRoleInfo);
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo trackRoleInfo) {
        oneGlobalSDK.trackEventRoleLogout(trackRoleInfo);
    }

    @Override
    public void trackEventAD(String eventName, Map<String, String> map) {
        oneGlobalSDK.trackEventAD(eventName, map);
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState state, String url, String errorCode, String errorMsg) {
        oneGlobalSDK.trackGameGetServerListEvent(state, url, errorCode, errorMsg);
    }

    @Override
    public void trackGameResDecEvent(TrackResState state, String resName) {
        oneGlobalSDK.trackGameResDecEvent(state, resName);
    }

    @Override
    public void trackGameResReqEvent(TrackResState state, String url, String errorCode, String errorMsg) {
        oneGlobalSDK.trackGameResReqEvent(state, url, errorCode, errorMsg);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState state, String url, String errorCode, String errorMsg) {
        oneGlobalSDK.trackGameUpdateAssetEvent(state, url, errorCode, errorMsg);
    }

    @Override
    public void closeClipboardPermission(Context context) {
        oneGlobalSDK.closeClipboardPermission(context);
    }

    @Override
    public void thirdLoginByGame(Context context, int loginType, boolean isMoveNative) {
        oneGlobalSDK.thirdLoginByGame(context, loginType, isMoveNative);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {

        if (GlobalSdkManager.getInstance().getContext() == null) {
            initAPI(activity);
        }
        oneGlobalSDK.onCreate(activity, savedInstanceState, callback);
    }

    @Override
    public void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onStart(activity, callback);
    }

    @Override
    public void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onResume(activity, callback);
    }

    @Override
    public void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onPause(activity, callback);
    }

    @Override
    public void onStop(IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onStop(callback);
    }

    @Override
    public void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onRestart(activity, callback);
    }

    @Override
    public void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onDestroy(activity, callback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onSaveInstanceState(outState, callback);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onRestoreInstanceState(savedInstanceState, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onActivityResult(activity, requestCode, resultCode, data, callback);
    }

    @Override
    public void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onAttachedToWindow(callback);
    }

    @Override
    public void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onDetachedFromWindow(callback);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.dispatchTouchEvent(event, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneGlobalSDKCallback.ICompleteCallback callback) {
        oneGlobalSDK.onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    @Override
    public void bindThirdAccount(int loginType, IOneGlobalSDKCallback.ICommonCallback iCommonCallback) {
        oneGlobalSDK.bindThirdAccount(loginType, iCommonCallback);
    }
}
