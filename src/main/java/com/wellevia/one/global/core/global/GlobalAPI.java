/*
 * Forwards a game's account, payment, lifecycle, tracking, compliance, push and other feature
 * calls to six delegate objects, each covering one group of calls. Most methods first call
 * enableAPI, which checks once by reflection whether the global SDK platform class exists and
 * remembers the answer in apiStatus and enable. When that check fails, guarded methods do nothing
 * or return a neutral value such as 0, an empty string, false, an empty collection or a new empty
 * bean. Some methods skip the guard and always forward, and a few have empty bodies or return
 * fixed values without touching any delegate.
 */
package com.wellevia.one.global.core.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.IComplianceAPI;
import com.wellevia.one.global.api.IFuncAPI;
import com.wellevia.one.global.api.IGlobalExtendAPI;
import com.wellevia.one.global.api.ILifeCycleAPI;
import com.wellevia.one.global.api.IOneGlobalSDK;
import com.wellevia.one.global.api.ITrackAPI;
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
import com.wellevia.one.global.core.OneGlobalAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance keeps its own probe result and its own delegate objects, so two instances probe
 * and forward independently.
 */
public class GlobalAPI implements OneGlobalAPI {

    /**
     * Starts as UNKNOW so the first guarded call runs the class lookup; after that it holds ENABLE
     * or DISABLE, and nothing in this class sets it back, so the lookup runs at most once per
     * instance.
     */
    APIStatus apiStatus = APIStatus.UNKNOW;
    /**
     * Read only once apiStatus is no longer UNKNOW; it becomes true only after a successful
     * lookup, so it stays false whenever the status is DISABLE.
     */
    private boolean enable = false;
    /**
     * All six delegates are built when this object is constructed, before and regardless of the
     * probe, which is why the unguarded methods below can call them even when the API is disabled.
     */
    IOneGlobalSDK mGlobalImpl = new GlobalImpl();
    IComplianceAPI mGlobalComplianceImpl = new GlobalComplianceImpl();
    ITrackAPI mGlobalTrackImpl = new GlobalTrackImpl();
    IGlobalExtendAPI mGlobalExtendImpl = new GlobalExtendAPImpl();
    IFuncAPI mGlobalFuncImpl = new GlobalFuncImpl();
    ILifeCycleAPI mGlobalLifecycle = new GlobalLifecycleImpl();

    // The API is usable only if the global SDK platform class is on the classpath; the result is cached.
    boolean enableAPI() {
        // Example: the first call is login() and the platform class is absent, so the lookup
        // throws, the status becomes DISABLE and login returns early; a later getVersion() skips
        // the lookup, gets enable (false) and returns "".
        if (apiStatus == APIStatus.UNKNOW) {
            try {
                // Only whether the lookup succeeds matters; the returned Class object is
                // discarded. The one-argument Class.forName also initializes the class if it is
                // found.
                Class.forName("com.wellevia.global.core.GlobalSDKGamePlatform");
                // The flag and the status are set together, so the cached branch below returns
                // true from then on.
                enable = true;
                apiStatus = APIStatus.ENABLE;
                return true;
            } catch (Exception e) {
                Log.e("GlobalAPI","GlobalAPI is not enable");
                apiStatus = APIStatus.DISABLE;
                return false;
            }
        } else {
            // Cached path for every call after the first: no reflection is done and no log is
            // written.
            return enable;
        }
    }

    @Override
    public void init(Activity context, int id, String channel, IOneGlobalSDKCallback.IInitCallback callback, IOneGlobalSDKCallback.ILoginCallback loginCallBack, IOneGlobalSDKCallback.ILogoutCallback logoutCallBack) {

        // When disabled, init returns before any of the three callbacks is passed on, so none of
        // them is handed to the delegate.
        if(!enableAPI()) return;

        // login() and logout() below take no callbacks of their own; the login and logout
        // callbacks given here are the only ones this class passes for those flows.
        mGlobalImpl.init(context, id, channel, callback, loginCallBack, logoutCallBack);

    }

    @Override
    public void login() {
        if(!enableAPI()) return;
        mGlobalImpl.login();
    }

    @Override
    public void logout() {
        if(!enableAPI()) return;
        mGlobalImpl.logout();
    }

    @Override
    public void pay(OrderInfo orderInfo, IOneGlobalSDKCallback.IPayCallback payCallBack) {
        if(!enableAPI()) return;
        mGlobalImpl.pay(orderInfo, payCallBack);
    }

    @Override
    public int getPayChannelId() {
        // Returns 0 when disabled, so a caller cannot tell a disabled API from a delegate that
        // itself reports 0.
        if(!enableAPI()) return 0;
        return mGlobalImpl.getPayChannelId();
    }

    @Override
    public void getProductList(Context context, ArrayList<String> productIdList, IOneGlobalSDKCallback.IGetProductsCallback productListener) {
        if(!enableAPI()) return;
        mGlobalImpl.getProductList(context, productIdList, productListener);
    }

    @Override
    public UserInfo getUserInfo() {
        // A new empty UserInfo is returned instead of null, so callers get a non-null object even
        // when disabled; each call creates a fresh instance.
        if(!enableAPI()) return new UserInfo();
        return mGlobalImpl.getUserInfo();
    }

    @Override
    public void redeemCouponCode(Activity activity, String productId, String serverId, String channel, String roleName, String roleId, HashMap<String, String> extraInfo, IOneGlobalSDKCallback.IVerifyRedeemCodeCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.redeemCouponCode(activity, productId, serverId, channel, roleName, roleId, extraInfo, callback);
    }

    @Override
    public void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback scanResultCallback) {
        if(!enableAPI()) return;
        mGlobalImpl.scanQRCode(activity, scanResultCallback);
    }

    @Override
    public void bindThirdAccount(int authType, IOneGlobalSDKCallback.ICommonCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.bindThirdAccount(authType, callback);
    }

    @Override
    public void openUserCenter() {
        if(!enableAPI()) return;
        mGlobalImpl.openUserCenter();
    }

    @Override
    public String getVersion() {
        if(!enableAPI()) return "";
        // The version comes from the extend delegate, not the account delegate used by the methods
        // around it; "" when disabled.
        return mGlobalExtendImpl.getVersion();
    }

    @Override
    public boolean isDebug() {
        if(!enableAPI()) return false;
        return mGlobalImpl.isDebug();
    }

    @Override
    public void setDebug(boolean isDebug) {
        if(!enableAPI()) return;
        mGlobalImpl.setDebug(isDebug);
    }

    @Override
    public boolean isHasLogin() {
        if(!enableAPI()) return false;
        return mGlobalImpl.isHasLogin();
    }

    @Override
    public void killProcess() {
        // Not guarded: it forwards even when the probe failed, and calling it does not trigger the
        // probe.
        mGlobalImpl.killProcess();
    }

    @Override
    public void loginByGame(Context conext, String userName, String password, int regType) {
        if(!enableAPI()) return;
        // The context parameter is named conext; it is passed through unchanged.
        mGlobalExtendImpl.loginByGame(conext, userName, password, regType);
    }

    @Override
    public void getDeviceTokens(Context context, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> back) {
        if(!enableAPI()) return;
        // Only forwarded when enabled; when disabled the ValueCallBack is never called, so callers
        // waiting on it get no answer.
        mGlobalExtendImpl.getDeviceTokens(context,back);
    }

    @Override
    public void thirdLoginByGame(Context context, int type, boolean fullScreen) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.thirdLoginByGame(context, type, fullScreen);
    }

    @Override
    public void guestLoginByGame(Context context) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.guestLoginByGame(context);
    }

    @Override
    public void activateDevice(Activity context, String primeCode, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.activateDevice(context, primeCode, callback);
    }

    @Override
    public void exchangeActCode(Activity context, String serverId, String actCode, IOneGlobalSDKCallback.ICommonCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.exchangeActCode(context, serverId, actCode, callback);
    }

    @Override
    public void queryActCode(Activity context, String primeCode, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.queryActCode(context, primeCode, callback);
    }

    @Override
    public void displayCDKeyDialog(Activity activity, String dialogContent, IOneGlobalSDKCallback.IOpenCDKeyCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.displayCDKeyDialog(activity, dialogContent, callback);
    }

    @Override
    public void queryUserActiveQualification(Activity activity, String actCode, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback callback) {
        if(!enableAPI()) return;
        mGlobalImpl.queryUserActiveQualification(activity, actCode, callback);
    }

    @Override
    public void onApplicationOnCreate(Application activity) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onApplicationOnCreate(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // When disabled, the completion callback is not called, and the same holds for every
        // guarded lifecycle method.
        if(!enableAPI()) return;
        mGlobalLifecycle.onCreate(activity, bundle, callback);
    }

    @Override
    public void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Unlike onCreate and onResume, onStart has no guard, so the lifecycle delegate receives
        // it even when the API is disabled.
        mGlobalLifecycle.onStart(activity, callback);
    }

    @Override
    public void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onRestart(activity, callback);
    }

    @Override
    public void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onResume(activity, callback);
    }

    @Override
    public void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onPause(activity, callback);
    }

    @Override
    public void onStop(IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Not guarded; onStop receives only the callback and no Activity.
        mGlobalLifecycle.onStop(callback);
    }

    @Override
    public void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onDestroy(activity, callback);
    }

    @Override
    public void onRelease(IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onRelease(callback);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onNewIntent(activity, intent, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onActivityResult(activity, requestCode, resultCode, data, callback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Save and restore of instance state both skip the guard and always reach the lifecycle
        // delegate.
        mGlobalLifecycle.onSaveInstanceState(outState, callback);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback callback) {
        mGlobalLifecycle.onRestoreInstanceState(savedInstanceState, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback callback) {
        // When disabled this returns false; a caller that mirrors Activity.onKeyDown would read
        // that as the key not being handled.
        if(!enableAPI()) return false;
        return mGlobalLifecycle.onKeyDown(keyCode, event, callback);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event, IOneGlobalSDKCallback.ICompleteCallback callback) {
        if(!enableAPI()) return;
        mGlobalLifecycle.dispatchTouchEvent(event, callback);
    }

    @Override
    public void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        // Window attach and detach and configuration changes skip the guard and always forward.
        mGlobalLifecycle.onAttachedToWindow(callback);
    }

    @Override
    public void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback callback) {
        mGlobalLifecycle.onDetachedFromWindow(callback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback callback) {
        mGlobalLifecycle.onConfigurationChanged(newConfig, callback);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, String> eventData) {
        // Every track* method here checks the guard before forwarding to the tracking delegate;
        // when disabled the event is dropped without any log.
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEvent(eventName, eventData);
    }

    @Override
    public String getChannelMediaId() {
        if(!enableAPI()) return "";
        return mGlobalTrackImpl.getChannelMediaId();
    }

    @Override
    public int getChannelId() {
        if(!enableAPI()) return 0;
        return mGlobalTrackImpl.getChannelId();
    }

    @Override
    public String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> back) {
        // When disabled this returns "" and never calls back; when enabled, the delegate's return
        // value and the callback are both passed through.
        if(!enableAPI()) return "";
        return mGlobalTrackImpl.getChannelPlatform(back);
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo roleInfo, String roleGender, String roleLevel) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventRoleCreate(roleInfo, roleGender, roleLevel);
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo roleInfo) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventRoleUpdate(roleInfo);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo roleInfo, String roleGender, String roleLevel) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventRoleLogin(roleInfo, roleGender, roleLevel);
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo roleInfo) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventRoleLogout(roleInfo);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo roleInfo, String code, String msg, String roleGender, String roleLevel) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventRoleLoginError(roleInfo, code, msg, roleGender, roleLevel);
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState trackResState, String errMsg, String strLine, String retstr) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackGameGetServerListEvent(trackResState, errMsg, strLine, retstr);
    }

    @Override
    public void trackGameResReqEvent(TrackResState trackResState, String requestType, String requestUrl, String responseBody) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackGameResReqEvent(trackResState, requestType, requestUrl, responseBody);
    }

    @Override
    public void trackGameResDecEvent(TrackResState trackResState, String errMessage) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackGameResDecEvent(trackResState, errMessage);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState trackResState, String fileName, String fileSize, String fileMd5) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackGameUpdateAssetEvent(trackResState, fileName, fileSize, fileMd5);
    }

    @Override
    public void trackEventEnterGameScene(Context context, String sceneName, int sceneId, HashMap<String, String> extraInfo) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventEnterGameScene(context, sceneName, sceneId, extraInfo);
    }

    @Override
    public void trackEventExitGameScene() {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventExitGameScene();
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        // Not guarded: device info is always fetched from the tracking delegate, even when the
        // probe failed.
        return mGlobalTrackImpl.getDeviceInfo(context);
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> extraInfo) {
        if(!enableAPI()) return;
        mGlobalTrackImpl.trackEventAddExtraDeviceInfo(extraInfo);
    }

    @Override
    public String getBIName() {
        // Always returns "" without checking the guard or calling a delegate.
        return "";
    }

    @Override
    public int getPlatformOs() {
        if(!enableAPI()) return 0;
        // 0 when disabled.
        return mGlobalTrackImpl.getPlatformOs();
    }

    @Override
    public List<Locale> getLocalLanguages(Context context) {
        // A new empty list is returned on each disabled call, so a caller that changes it does not
        // affect later calls.
        if(!enableAPI()) return new ArrayList<>();
        return mGlobalExtendImpl.getLocalLanguages(context);
    }

    @Override
    public void setLanguage(Activity ctx, Locale locale) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.setLanguage(ctx, locale);
    }

    @Override
    public void getUserLocationInfo(Activity context, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        if(!enableAPI()) return;
        // Location lookups go through the tracking delegate, not the extend delegate that handles
        // the language calls above.
        mGlobalTrackImpl.getUserLocationInfo(context, callback);
    }

    /**
     * Empty body: no guard, no delegate call, and the callback is never called.
     */
    @Override
    public void getIpInfo(Context context, String ip, IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> back) {

    }

    @Override
    public void announcementBeforeLogin(Activity ctx, int gameId, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.announcementBeforeLogin(ctx, gameId, callback);
    }

    @Override
    public void announcementAfterLogin(Activity ctx, int gameId, String userId, String serverId, IOneGlobalSDKCallback.OnGetAnnouncementCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.announcementAfterLogin(ctx, gameId, userId, serverId, callback);
    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform platform) {
        // Always false for any platform, whether or not the API is enabled.
        return false;
    }

    @Override
    public void share(Context context, ShareMixPlatform platform, ShareMixType type, ShareMixData data, IOneGlobalSDKCallback.IShareCallback callback) {
        if(!enableAPI()) return;
        // Sharing goes through the function delegate, which also handles push below.
        mGlobalFuncImpl.share(context, platform, type, data, callback);
    }

    /**
     * Empty body: the emulator callback is never called.
     */
    @Override
    public void identifyAndroidEmulator(Context context, IOneGlobalSDKCallback.OnGetEmulatorInfoCallback callback) {

    }

    @Override
    public Map<String, String> getDFUniqueIDs(Context context) {
        // A new empty HashMap is returned on each disabled call.
        if(!enableAPI()) return new HashMap<>();
        return mGlobalExtendImpl.getDFUniqueIDs(context);
    }

    @Override
    public void startAntiAddictionNotify(Context ctx, String gameId, String platFormId, IOneGlobalSDKCallback.ICheckAntiAddictionCallback checkAntiAddictionCallback) {
        if(!enableAPI()) return;
        // The anti-addiction start and stop calls are both guarded, while the permission calls to
        // the same compliance delegate further down are not.
        mGlobalComplianceImpl.startAntiAddictionNotify(ctx, gameId, platFormId, checkAntiAddictionCallback);
    }

    @Override
    public void stopAntiAddictionNotify() {
        if(!enableAPI()) return;
        mGlobalComplianceImpl.stopAntiAddictionNotify();
    }

    @Override
    public void bindUserId(String userId, String appId, IOneGlobalSDKCallback.ICommonCallback callback) {
        // The push calls that follow skip the guard and always reach the function delegate;
        // getPushNotificationEnabled is the only push call here that checks it.
        mGlobalFuncImpl.bindUserId(userId, appId, callback);
    }

    @Override
    public void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callback) {
        mGlobalFuncImpl.unbindUserId(callback);
    }

    @Override
    public void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback) {
        mGlobalFuncImpl.registerPush(callback);
    }

    @Override
    public void setProviderPushState(boolean isOpen, IOneGlobalSDKCallback.ICommonCallback callback) {
        mGlobalFuncImpl.setProviderPushState(isOpen, callback);
    }

    @Override
    public void openCustomerService(Activity ctx, String gameId, String serverId , String roleId, boolean isLandscape) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.openCustomerService(ctx, gameId, serverId, roleId, isLandscape);
    }

    @Override
    public PushStatus getPushStatus() {
        // Not guarded: push status is read from the function delegate even when the API is
        // disabled.
        return mGlobalFuncImpl.getPushStatus();
    }

    @Override
    public void getPushNotificationEnabled(Activity ctx, IOneGlobalSDKCallback.ValueCallBack<Boolean> callback) {
        if(!enableAPI()) return;
        // Guarded, unlike the push calls around it; when disabled the Boolean callback is never
        // called.
        mGlobalFuncImpl.getPushNotificationEnabled(ctx, callback);
    }

    @Override
    public void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callBack) {
        mGlobalFuncImpl.getPushNotDisturbInfo(callBack);
    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, IOneGlobalSDKCallback.ICommonCallback callback) {
        mGlobalFuncImpl.updatePushNotDisturb(noDisturbInfo, callback);
    }

    @Override
    public void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callBack) {
        mGlobalFuncImpl.getPushTypeInfoList(callBack);
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> pushType, IOneGlobalSDKCallback.ICommonCallback callback) {
        mGlobalFuncImpl.updatePushTypeList(pushType, callback);
    }

    @Override
    public void translate(Activity ctx, String text, IOneGlobalSDKCallback.ITranslateCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.translate(ctx, text, callback);
    }

    @Override
    public boolean examinStatus(Context ctx) {
        if(!enableAPI()) return false;
        // false when disabled.
        return mGlobalExtendImpl.examinStatus(ctx);
    }

    @Override
    public void setUpConfigAppId(Activity ctx, String appId) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.setUpConfigAppId(ctx, appId);
    }

    @Override
    public void requestStoreReview(Activity ctx) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.requestStoreReview(ctx);
    }

    @Override
    public void inAppRequestStoreReview(Activity activity, IOneGlobalSDKCallback.ICommonCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.inAppRequestStoreReview(activity, callback);
    }

    @Override
    public void requestPermission(Activity activity, String permission, String[] aosPermissions, IOneGlobalSDKCallback.IRequestPermissionCallback callback) {
        // The permission request and check, the permission list and opening the app settings all
        // skip the guard, so they work even when the platform class is absent.
        mGlobalComplianceImpl.requestPermission(activity, permission, aosPermissions, callback);
    }

    @Override
    public boolean checkSelfPermission(Context activity, String aosPermission) {
        return mGlobalComplianceImpl.checkSelfPermission(activity, aosPermission);
    }

    @Override
    public String getPermissionList(Context context) {
        return mGlobalComplianceImpl.getPermissionList(context);
    }

    @Override
    public void openApplicationSettings(Activity activity) {
        mGlobalComplianceImpl.openApplicationSettings(activity);
    }

    /**
     * Empty body: the flag is neither stored nor passed on.
     */
    @Override
    public void setShowActivationResultToast(boolean isShow) {

    }

    /**
     * Reports every function name as unsupported, which matches callCommonFunction below doing
     * nothing.
     */
    @Override
    public boolean isSupportedCommonFunction(String function) {
        return false;
    }

    /**
     * Empty body: the bundle is ignored and the callback is never called.
     */
    @Override
    public void callCommonFunction(String function, HashMap<String, Object> bundle, IOneGlobalSDKCallback.ICallFunctionCallback callback) {

    }

    @Override
    public void openUserTerm(Activity context, TermConfig config) {
        // Not guarded: user terms open through the compliance delegate in any state.
        mGlobalComplianceImpl.openUserTerm(context, config);
    }

    @Override
    public void getUserRoleInfoList(Activity context, int gameId, IOneGlobalSDKCallback.IGetUserRoleInfoCallback userRoleInfoCallback) {
        if(!enableAPI()) return;
        mGlobalImpl.getUserRoleInfoList(context, gameId, userRoleInfoCallback);
    }

    @Override
    public void openCommunityByGameWithType(Activity context, int type, long drawerValue, boolean isToolBarHide, IOneGlobalSDKCallback.INaverGameCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.openCommunityByGameWithType(context, type, drawerValue, isToolBarHide, callback);
    }

    @Override
    public void terminateCommunity(Activity context) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.terminateCommunity(context);
    }

    @Override
    public void globalRequestPermission(Activity activity, boolean isFast, String[] permission, LinkedHashMap<String,String> extras, IOneGlobalSDKCallback.IPermissionCallback callback) {
        if(!enableAPI()) return;
        // Guarded, unlike requestPermission above, even though both deal with permissions; the
        // extras map is passed on with its insertion order kept.
        mGlobalExtendImpl.globalRequestPermission(activity, isFast, permission, extras, callback);
    }

    @Override
    public void closeClipboardPermission(Context context) {
        // Not guarded: always forwarded to the compliance delegate.
        mGlobalComplianceImpl.closeClipboardPermission(context);
    }

    @Override
    public String getRenderConfigFilePath(Activity activity) {
        // "" when disabled.
        if(!enableAPI()) return "";
        return mGlobalExtendImpl.getRenderConfigFilePath(activity);
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        // 0f when disabled, the same value the delegate could return for a real brightness
        // reading.
        if(!enableAPI()) return 0f;
        return mGlobalExtendImpl.getScreenBrightness(activity);
    }

    @Override
    public void setScreenBrightness(Activity activity, float value) {
        if(!enableAPI()) return;
        // The brightness setter, recover and permanent-state switch each check the guard, so when
        // disabled the screen brightness is left unchanged.
        mGlobalExtendImpl.setScreenBrightness(activity, value);
    }

    @Override
    public void recoverScreenBrightness(Activity activity) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.recoverScreenBrightness(activity);
    }

    @Override
    public void switchScreenPermanentBrightnessState(Activity activity, boolean flag) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.switchScreenPermanentBrightnessState(activity, flag);
    }

    /**
     * Empty body: the listener is not stored, so it is never called.
     */
    @Override
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener listener) {

    }

    @Override
    public void openAIHelpChat(Activity context, String serverName, String roleId, String extra, IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.openAIHelpChat(context,serverName,roleId,extra,callback);
    }

    @Override
    public void openAIHelpFAQ(Activity context, String serverName, String roleId, String extra, IOneGlobalSDKCallback.IOpenAIHelpCallback callback) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.openAIHelpFAQ(context,serverName,roleId,extra,callback);
    }

    @Override
    public void fetchAntiAddictionInfo(Context context, IOneGlobalSDKCallback.IGetAntiAddictionCallback callback) {
        if(!enableAPI()) return;
        // Fetching goes through the compliance delegate when enabled, while getAntiAddictionInfo
        // below never touches a delegate.
        mGlobalComplianceImpl.fetchAntiAddictionInfo(context, callback);
    }

    @Override
    public void openComplianceOnWebView(Activity activity) {
        if(!enableAPI()) return;
        mGlobalComplianceImpl.openComplianceOnWebView(activity);
    }

    /**
     * This and the next two methods have empty bodies, so their callbacks are never called.
     */
    @Override
    public void getBoundPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
    }

    @Override
    public void verifyPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
    }

    @Override
    public void showWmPassport(IOneGlobalSDKCallback.ICallFunctionCallback callback) {
    }

    @Override
    public void openUrlByGame(Activity activity, String url, boolean isLandscape) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.openUrlByGame(activity, url, isLandscape);
    }

    /**
     * The parameter enable hides the field of the same name; the caller's value is what gets
     * passed on, and the cached probe flag is untouched.
     */
    @Override
    public void setAnalyticsCollectionEnabled(Context context, boolean enable) {
        if(!enableAPI()) return;
        mGlobalExtendImpl.setAnalyticsCollectionEnabled(context, enable);
    }

    @Override
    public void trackEventAD(String eventName, Map<String, String> eventData) {
        if(!enableAPI()) return;
        // Takes a plain Map, unlike trackEvent, which takes a HashMap; both go to the tracking
        // delegate.
        mGlobalTrackImpl.trackEventAD(eventName, eventData);
    }

    /**
     * Always returns "" without a guard or delegate.
     */
    @Override
    public String getUserIP() {
        return "";
    }

    /**
     * Returns a new empty AntiAddictionInfo on every call, whatever the probe result or any
     * earlier fetchAntiAddictionInfo call.
     */
    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        return new AntiAddictionInfo();
    }

    /**
     * Always 0, independent of getChannelId and getPayChannelId.
     */
    @Override
    public int getSubChannelId() {
        return 0;
    }
}
