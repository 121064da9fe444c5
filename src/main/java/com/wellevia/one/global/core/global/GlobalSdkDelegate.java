/*
 * Routes every OneGlobalApi call to one of six backing objects, one per API interface, all built
 * in the constructor. Most methods first call isEnabled, which looks up a platform class by
 * reflection on first use and caches the outcome in apiStatus and sdkEnabled. When the lookup has
 * failed, those methods return a neutral default (empty string, 0, false, or a new empty object or
 * collection) and do not call the callback they were given. Some methods forward without that
 * check, and a few have empty bodies or return constants whatever the SDK state. Apart from that
 * first-call lookup, no call order is required.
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
import android.view.View;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.ComplianceApi;
import com.wellevia.one.global.api.GlobalSdkApi;
import com.wellevia.one.global.api.LifecycleApi;
import com.wellevia.one.global.api.OneSdkApi;
import com.wellevia.one.global.api.PushShareApi;
import com.wellevia.one.global.api.SystemApi;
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
import com.wellevia.one.global.core.OneGlobalApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Its only state is the two availability fields and the six delegates. The delegates are created
 * eagerly, so constructing this class loads every implementation class even when isEnabled later
 * reports false.
 */
public class GlobalSdkDelegate implements OneGlobalApi {
    /**
     * Three states: UNKNOW until the first isEnabled call, then ENABLE or DISABLE. Only the UNKNOW
     * state makes isEnabled attempt a class lookup.
     */
    APIStatus apiStatus = APIStatus.UNKNOW;
    /**
     * This is the value isEnabled returns once apiStatus has left UNKNOW. It is set to true only
     * on a successful lookup and otherwise keeps its initial false, so the DISABLE state also
     * reads as false here.
     */
    private boolean sdkEnabled = false;
    /**
     * Field names do not match the interfaces they hold: this one holds OneSdkApi, systemApi holds
     * ComplianceApi, analyticsApi holds GlobalSdkApi and utilityApi holds SystemApi. Calls are
     * routed by field, so check the declared type before moving a call to another delegate. All
     * six fields are package-private and non-final, so code in the same package can replace them
     * after construction.
     */
    OneSdkApi accountApi;
    ComplianceApi systemApi;
    GlobalSdkApi analyticsApi;
    SystemApi utilityApi;
    PushShareApi pushApi;
    LifecycleApi lifecycleApi;

    /**
     * Each delegate is built with no arguments and without consulting isEnabled. That is why the
     * unguarded methods below still have an object to call when the platform class is absent.
     */
    public GlobalSdkDelegate() {
        accountApi = new GlobalSdkAdapter();
        systemApi = new PermissionComplianceApiImpl();
        analyticsApi = new GlobalApiImpl();
        utilityApi = new GlobalSdkApiImpl();
        pushApi = new GlobalPushShareImpl();
        lifecycleApi = new GlobalLifecycleAdapter();
    }

    // Checks once whether the global SDK platform class is on the classpath and caches the result.
    boolean isEnabled() {
        // The reflective lookup runs only while the status is UNKNOW. After that, the else branch
        // answers from sdkEnabled.
        if (apiStatus == APIStatus.UNKNOW) {
            try {
                // Class.forName also initializes the class. LinkageError subclasses such as
                // NoClassDefFoundError or ExceptionInInitializerError are Errors, not Exceptions,
                // so they pass this catch. They leave apiStatus at UNKNOW, and the next call
                // repeats the lookup.
                Class.forName("com.wellevia.global.core.GlobalSDKGamePlatform");
                apiStatus = APIStatus.ENABLE;
                sdkEnabled = true;
            } catch (Exception e) {
                Log.e("GlobalAPI", "GlobalAPI is not enable");
                apiStatus = APIStatus.DISABLE;
                return false;
            }
        } else {
            return sdkEnabled;
        }
        // Reached only after a successful lookup, once both cached fields hold the enabled state.
        return true;
    }

    @Override
    public String getVersion() {
        // While disabled, the version is the empty string. That is the same value a delegate
        // reporting an empty version would produce, so callers cannot tell the two apart.
        if (!isEnabled()) {
            return "";
        }
        return utilityApi.getVersion();

    }

    @Override
    public String getBIName() {
        // Constant empty string in every state; no delegate is consulted.
        return "";
    }

    @Override
    public boolean isDebug() {
        // Reports false while disabled, whatever setDebug was asked. setDebug does nothing in that
        // state either.
        if (!isEnabled()) {
            return false;
        }
        return accountApi.isDebug();
    }

    @Override
    public void setDebug(boolean debug) {
        if (!isEnabled()) {
            return;
        }
        accountApi.setDebug(debug);
    }

    @Override
    public void init(final Activity activity, final int gameId, String loginServerUrl,
                     IOneGlobalSDKCallback.IInitCallback initCallback,
                     IOneGlobalSDKCallback.ILoginCallback loginCallback, IOneGlobalSDKCallback.ILogoutCallback logoutCallback
    ) {
        // When disabled, init returns without calling any of the init, login or logout callbacks.
        if (!isEnabled()) {
            return;
        }
        // login() and logout() take no callback parameters, so the login and logout callbacks
        // passed here are the only ones this class forwards for those operations.
        accountApi.init(activity, gameId, loginServerUrl, initCallback, loginCallback, logoutCallback);
    }

    @Override
    public String getChannelMediaId() {
        if (!isEnabled()) {
            return "";
        }
        return analyticsApi.getChannelMediaId();
    }

    @Override
    public int getChannelId() {
        // While disabled the channel id is 0, the same value getSubChannelId returns in every
        // state.
        if (!isEnabled()) {
            return 0;
        }
        return analyticsApi.getChannelId();
    }

    @Override
    public int getSubChannelId() {
        // Fixed at 0 regardless of SDK state; unlike getChannelId, it never reaches a delegate.
        return 0;
    }

    @Override
    public String getChannelPlatform(IOneGlobalSDKCallback.ValueCallBack<String> onFinish) {
        // The delegate can answer both through the return value and through onFinish. While
        // disabled, the empty string is returned and onFinish is not called.
        if (!isEnabled()) {
            return "";
        }
        return analyticsApi.getChannelPlatform(onFinish);
    }

    @Override
    public int getPayChannelId() {
        if (!isEnabled()) {
            return 0;
        }
        return accountApi.getPayChannelId();
    }

    @Override
    public UserInfo getUserInfo() {
        if (!isEnabled()) {
            // Returns a fresh UserInfo on each disabled call. Callers get a non-null object, but
            // changes made to it are not kept between calls.
            return new UserInfo();
        }
        return accountApi.getUserInfo();
    }

    @Override
    public boolean isHasLogin() {
        // Reads as logged out while disabled, and login() below does nothing in that state, so
        // this stays false.
        if (!isEnabled()) {
            return false;
        }
        return accountApi.isHasLogin();
    }

    @Override
    public void login() {
        if (!isEnabled()) {
            return;
        }
        accountApi.login();
    }

    @Override
    public void loginByGame(final Context context, String account, String password, final int loginResultFlag) {
        if (!isEnabled()) {
            return;
        }
        // The game-side login variants go to utilityApi, not to accountApi as login() does. The
        // arguments, loginResultFlag included, are passed through unchanged.
        utilityApi.loginByGame(context, account, password, loginResultFlag);
    }

    @Override
    public void thirdLoginByGame(Context context, int type, final boolean isLoginResultShow) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.thirdLoginByGame(context, type, isLoginResultShow);
    }

    @Override
    public void guestLoginByGame(Context context) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.guestLoginByGame(context);
    }

    /**
     * Empty body in every state, so the callback is never called. isSupportedCommonFunction below
     * returns false for any name, which callers can check first.
     */
    @Override
    public void callCommonFunction(String function, HashMap<String, Object> paramMap, IOneGlobalSDKCallback.ICallFunctionCallback callback) {

    }

    /**
     * Empty body: the callback is never called, even when the platform class is present.
     */
    @Override
    public void verifyPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {

    }

    /**
     * Empty body: the callback is never called in any state.
     */
    @Override
    public void getBoundPhone(IOneGlobalSDKCallback.ICallFunctionCallback callback) {

    }

    @Override
    public boolean isSupportedCommonFunction(String function) {
        // Constant false for every function name, matching callCommonFunction, which does nothing.
        return false;
    }

    @Override
    public void logout() {
        if (!isEnabled()) {
            return;
        }
        accountApi.logout();
    }

    @Override
    public void killProcess(Activity activity) {
        // No isEnabled check: accountApi runs even when the platform class is missing, unlike
        // logout just above.
        accountApi.killProcess(activity);
    }

    @Override
    public boolean isInstalledApp(ShareMixPlatform shareMixPlatformTW) {
        // Constant false without consulting pushApi, even though share below forwards to it.
        return false;
    }

    @Override
    public void share(Context activity, ShareMixPlatform shareMixPlatformTW, ShareMixType shareMixTypeLine, ShareMixData shareMixData, IOneGlobalSDKCallback.IShareCallback shareCallback) {
        if (!isEnabled()) {
            return;
        }
        // Platform, type and data are passed through as given. While disabled, shareCallback is
        // not called.
        pushApi.share(activity, shareMixPlatformTW, shareMixTypeLine, shareMixData, shareCallback);
    }

    @Override
    public void getProductList(Context activity, ArrayList<String> list, IOneGlobalSDKCallback.IGetProductsCallback getProductsCallback) {
        if (!isEnabled()) {
            return;
        }
        accountApi.getProductList(activity, list, getProductsCallback);
    }

    @Override
    public void pay(OrderInfo orderInfo, IOneGlobalSDKCallback.IPayCallback callback) {
        // While disabled, the order is dropped and callback is not called, so no success or
        // failure reaches the caller from here.
        if (!isEnabled()) {
            return;
        }
        accountApi.pay(orderInfo, callback);
    }

    @Override
    public Map<String, String> getDFUniqueIDs(Context context) {
        if (!isEnabled()) {
            // Returns a new empty HashMap on each disabled call, so the result is mutable and
            // never shared between callers.
            return new HashMap<>();
        }
        return utilityApi.getDFUniqueIDs(context);
    }

    @Override
    public void setUpConfigAppId(Activity activity, String id) {
        if (!isEnabled()) {
            return;
        }
        // Both arguments are forwarded as given.
        utilityApi.setUpConfigAppId(activity,id);
    }

    @Override
    public String getGlobalOneAppId(Context context) {
        // Forwarded without an isEnabled check, so the app id is requested from accountApi in
        // every state.
        return accountApi.getGlobalOneAppId(context);
    }

    @Override
    public void getUserRoleInfoList(Activity activity, int cpChannelId, IOneGlobalSDKCallback.IGetUserRoleInfoCallback getUserRoleInfoCallback) {
        if (!isEnabled()) {
            return;
        }
        accountApi.getUserRoleInfoList(activity, cpChannelId, getUserRoleInfoCallback);
    }

    @Override
    public void getUserLocationInfo(Activity activity, IOneGlobalSDKCallback.IGetUserLocationInfoCallback callback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, callback is not called.
        analyticsApi.getUserLocationInfo(activity, callback);
    }

    @Override
    public DeviceInfo getDeviceInfo(Context context) {
        // Unguarded, unlike getUserLocationInfo just above: device info is read from analyticsApi
        // in every state.
        return analyticsApi.getDeviceInfo(context);
    }

    @Override
    public void openUserCenter() {
        if (!isEnabled()) {
            return;
        }
        accountApi.openUserCenter();
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, String> eventInfoHashMap) {
        // Every track* method below follows this pattern. While disabled the event is dropped, not
        // buffered, so nothing sent in that state is replayed later.
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEvent(eventName, eventInfoHashMap);
    }

    @Override
    public void trackEventAD(String eventName, Map<String, String> eventMap) {
        if (!isEnabled()) {
            return;
        }
        // Takes a Map, not a HashMap like trackEvent; either is forwarded as given.
        analyticsApi.trackEventAD(eventName, eventMap);
    }

    @Override
    public void trackEventAddExtraDeviceInfo(HashMap<String, String> stringStringHashMap) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEventAddExtraDeviceInfo(stringStringHashMap);
    }

    @Override
    public void trackEventEnterGameScene(Context activity, String sceneId, int sceneType, HashMap<String, String> sceneInfo) {
        if (!isEnabled()) {
            return;
        }
        // The enter call is gated like the exit call below, so analyticsApi never sees one without
        // the other being filtered the same way.
        analyticsApi.trackEventEnterGameScene(activity, sceneId, sceneType, sceneInfo);
    }

    @Override
    public void trackEventExitGameScene() {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEventExitGameScene();
    }

    @Override
    public void trackEventRoleCreate(TrackRoleInfo roleInfo, String methodType, String methodResult) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEventRoleCreate(roleInfo, methodType, methodResult);
    }

    @Override
    public void trackEventRoleLogin(TrackRoleInfo roleInfo, String methodType, String methodResult) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEventRoleLogin(roleInfo, methodType, methodResult);
    }

    @Override
    public void trackEventRoleLoginError(TrackRoleInfo roleInfo, String methodType, String methodResult, String accountType, String questionType) {
        if (!isEnabled()) {
            return;
        }
        // All five values are forwarded unchanged, including accountType and questionType, which
        // the other role events do not carry.
        analyticsApi.trackEventRoleLoginError(roleInfo, methodType, methodResult, accountType, questionType);
    }

    @Override
    public void trackEventRoleLogout(TrackRoleInfo roleInfo) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEventRoleLogout(roleInfo);
    }

    @Override
    public void trackEventRoleUpdate(TrackRoleInfo roleInfo) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackEventRoleUpdate(roleInfo);
    }

    @Override
    public void setAnalyticsCollectionEnabled(Context mContext, boolean paramBoolean) {
        if (!isEnabled()) {
            return;
        }
        // The collection switch goes to utilityApi, not to analyticsApi, which receives the track*
        // events.
        utilityApi.setAnalyticsCollectionEnabled(mContext, paramBoolean);
    }

    @Override
    public void trackGameGetServerListEvent(TrackResState nbPfTrackResState, String res_id, String nbGameCode, String urlMessage) {
        if (!isEnabled()) {
            return;
        }
        // The resource-tracking events below forward their state and identifiers unchanged; while
        // disabled they are dropped like the role events.
        analyticsApi.trackGameGetServerListEvent(nbPfTrackResState, res_id, nbGameCode, urlMessage);
    }

    @Override
    public void trackGameResDecEvent(TrackResState nbPfTrackResState, String id) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackGameResDecEvent(nbPfTrackResState, id);
    }

    @Override
    public void trackGameResReqEvent(TrackResState nbPfTrackResState, String nbGameCode, String res_id, String nbGameVer) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackGameResReqEvent(nbPfTrackResState, nbGameCode, res_id, nbGameVer);
    }

    @Override
    public void trackGameUpdateAssetEvent(TrackResState nbPfTrackResState, String nbGameCode, String res_id, String md5) {
        if (!isEnabled()) {
            return;
        }
        analyticsApi.trackGameUpdateAssetEvent(nbPfTrackResState, nbGameCode, res_id, md5);
    }

    @Override
    public boolean examinStatus(Context context) {
        if (!isEnabled()) {
            return false;
        }
        // Returns false while disabled, the same value the delegate may return, so false alone
        // does not show which case applied.
        return utilityApi.examinStatus(context);
    }

    @Override
    public int getPlatformOs() {
        if (!isEnabled()) {
            return 0;
        }
        // While disabled the platform code is 0.
        return analyticsApi.getPlatformOs();
    }

    @Override
    public void getDeviceTokens(Context mContext, IOneGlobalSDKCallback.ValueCallBack<List<DeviceTokenInfo>> onFinish) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, onFinish is not called and no token list is produced.
        utilityApi.getDeviceTokens(mContext, onFinish);
    }

    @Override
    public void getIpInfo(Context context, String client, IOneGlobalSDKCallback.ValueCallBack<IpLocationInfo> onFinish) {
        // No isEnabled check, so the IP lookup reaches analyticsApi and onFinish in every state.
        analyticsApi.getIpInfo(context, client, onFinish);
    }

    @Override
    public void openUserTerm(Activity activity, TermConfig pfMixTermConfig) {
        // Unguarded: systemApi opens the terms page even when the platform class is absent.
        systemApi.openUserTerm(activity, pfMixTermConfig);
    }

    @Override
    public void openAIHelpFAQ(Activity activity, String nbGameCode, String nbGameVer,
                              String nbGameTime, IOneGlobalSDKCallback.IOpenAIHelpCallback helpCallback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, helpCallback is not called.
        utilityApi.openAIHelpFAQ(activity, nbGameCode, nbGameVer, nbGameTime, helpCallback);
    }

    @Override
    public void openCustomerService(Activity activity, String nbGameCode, String nbGameVer,
                                      String nbGameTime,
                                    boolean openChat) {
        if (!isEnabled()) {
            return;
        }
        // This variant takes no callback, so the caller gets no completion signal from this method
        // in either state.
        utilityApi.openCustomerService(activity, nbGameCode, nbGameVer, nbGameTime, openChat);
    }

    @Override
    public void openAIHelpChat(Activity activity, String nbGameCode, String nbGameVer,
                               String nbGameTime, IOneGlobalSDKCallback.IOpenAIHelpCallback helpCallback) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.openAIHelpChat(activity, nbGameCode, nbGameVer, nbGameTime, helpCallback);
    }

    @Override
    public void openUrlByGame(Activity activity, String type, boolean isLoginResultShow) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.openUrlByGame(activity, type, isLoginResultShow);
    }

    @Override
    public void startAntiAddictionNotify(Context context, String nationality, String age,
                                         IOneGlobalSDKCallback.ICheckAntiAddictionCallback checkAntiAddictionCallback) {
        if (!isEnabled()) {
            return;
        }
        // Start and stop are both gated, so while disabled neither reaches systemApi and
        // checkAntiAddictionCallback is not called.
        systemApi.startAntiAddictionNotify(context, nationality, age, checkAntiAddictionCallback);
    }

    @Override
    public void stopAntiAddictionNotify() {
        if (!isEnabled()) {
            return;
        }
        systemApi.stopAntiAddictionNotify();
    }

    @Override
    public void fetchAntiAddictionInfo(Context context, IOneGlobalSDKCallback.IGetAntiAddictionCallback getAntiAddictionCallback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, getAntiAddictionCallback is not called.
        systemApi.fetchAntiAddictionInfo(context, getAntiAddictionCallback);
    }

    @Override
    public AntiAddictionInfo getAntiAddictionInfo() {
        // Always a new empty AntiAddictionInfo, without consulting systemApi. Results of
        // fetchAntiAddictionInfo are not read back here.
        return new AntiAddictionInfo();
    }

    @Override
    public void openComplianceOnWebView(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        systemApi.openComplianceOnWebView(activity);
    }

    @Override
    public void openApplicationSettings(Activity activity) {
        // Unguarded, as is getPermissionList below: both reach systemApi in every state.
        systemApi.openApplicationSettings(activity);
    }

    @Override
    public String getPermissionList(Context context) {
        return systemApi.getPermissionList(context);
    }

    @Override
    public void queryActCode(Activity activity, String actCode, IOneGlobalSDKCallback.IQueryCDKeyCallback queryActCodeCallback) {
        if (!isEnabled()) {
            return;
        }
        // The activation-code methods below all go to accountApi and are gated. While disabled,
        // their callbacks are not called.
        accountApi.queryActCode(activity, actCode, queryActCodeCallback);
    }

    @Override
    public void displayCDKeyDialog(Activity activity, String actCode, IOneGlobalSDKCallback.IOpenCDKeyCallback callback) {
        if (!isEnabled()) {
            return;
        }
        accountApi.displayCDKeyDialog(activity, actCode, callback);
    }

    @Override
    public void activateDevice(Activity activity, String actCode, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        if (!isEnabled()) {
            return;
        }
        accountApi.activateDevice(activity, actCode, callback);
    }

    @Override
    public void exchangeActCode(Activity activity, String serverId, String actCode,
                                IOneGlobalSDKCallback.ICommonCallback callback) {
        if (!isEnabled()) {
            return;
        }
        // serverId and actCode are forwarded in this order.
        accountApi.exchangeActCode(activity, serverId, actCode, callback);
    }

    @Override
    public void announcementBeforeLogin(Activity activity, int cpChannelId,
                                        IOneGlobalSDKCallback.OnGetAnnouncementCallback getAnnouncementCallback) {
        if (!isEnabled()) {
            return;
        }
        // The announcement calls go to utilityApi. The after-login variant additionally forwards
        // languageCode and param unchanged.
        utilityApi.announcementBeforeLogin(activity, cpChannelId, getAnnouncementCallback);
    }

    @Override
    public void announcementAfterLogin(Activity activity, int cpChannelId, String languageCode, String param, IOneGlobalSDKCallback.OnGetAnnouncementCallback getAnnouncementCallback) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.announcementAfterLogin(activity, cpChannelId, languageCode, param, getAnnouncementCallback);
    }

    @Override
    public void queryUserActiveQualification(Activity mActivity, String userActCode, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback iLoginInGameCallback) {
        if (!isEnabled()) {
            return;
        }
        accountApi.queryUserActiveQualification(mActivity, userActCode, iLoginInGameCallback);
    }

    @Override
    public void requestStoreReview(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        // The plain request takes no callback. The in-app variant below reports through
        // commonCallback, but only when enabled.
        utilityApi.requestStoreReview(activity);
    }

    @Override
    public void inAppRequestStoreReview(Activity activity, IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.inAppRequestStoreReview(activity, commonCallback);
    }

    @Override
    public void requestPermission(Activity activity, String permissionGroup, String[] actionsList, IOneGlobalSDKCallback.IRequestPermissionCallback callback) {
        // Permission requests and checks via systemApi are never gated, so they work without the
        // platform class. globalRequestPermission further down is gated and goes to utilityApi
        // instead.
        systemApi.requestPermission(activity, permissionGroup, actionsList, callback);
    }

    @Override
    public boolean checkSelfPermission(Context context, String permission) {
        return systemApi.checkSelfPermission(context, permission);
    }

    @Override
    public String getUserIP() {
        // Constant empty string in every state; no delegate is consulted.
        return "";
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        // Gated lifecycle calls: onApplicationOnCreate, onCreate, onNewIntent, onActivityResult,
        // onRequestPermissionsResult, onResume, onPause, onRestart, onDestroy, onRelease,
        // onKeyDown and dispatchTouchEvent. Ungated: onStart, onConfigurationChanged, onStop,
        // onSaveInstanceState, onRestoreInstanceState and the window attach and detach calls. So
        // while disabled, lifecycleApi still sees onStart and onStop without the matching onCreate
        // or onResume.
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onApplicationOnCreate(application);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            // While disabled, completeCallback is not called. The ungated lifecycle methods always
            // pass their callback on.
            return;
        }
        lifecycleApi.onCreate(activity, savedInstanceState, completeCallback);
    }

    @Override
    public void onStart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        // Ungated: reaches lifecycleApi in every state, even though onCreate may have been
        // skipped.
        lifecycleApi.onStart(activity, completeCallback);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onNewIntent(activity, intent, completeCallback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onActivityResult(activity, requestCode, resultCode, data, completeCallback);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        // requestCode, permissions and grantResults are forwarded unchanged.
        lifecycleApi.onRequestPermissionsResult(requestCode, permissions, grantResults, completeCallback);
    }

    @Override
    public void onResume(Activity activity, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onResume(activity, completeCallback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        // Ungated: configuration changes reach lifecycleApi in every state.
        lifecycleApi.onConfigurationChanged(newConfig, completeCallback);
    }

    @Override
    public void onPause(Activity activity, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onPause(activity, completeCallback);
    }

    @Override
    public void onStop(IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        // Ungated, unlike onPause and onDestroy.
        lifecycleApi.onStop(completeCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        // Save and restore are both ungated, so lifecycleApi sees the Bundle in every state.
        lifecycleApi.onSaveInstanceState(outState, completeCallback);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        lifecycleApi.onRestoreInstanceState(savedInstanceState, completeCallback);
    }

    @Override
    public void onRestart(Activity activity, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onRestart(activity, completeCallback);
    }

    @Override
    public void onDestroy(Activity activity, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onDestroy(activity, completeCallback);
    }

    @Override
    public void onRelease(IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        lifecycleApi.onRelease(completeCallback);
    }

    @Override
    public void onAttachedToWindow(IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        // Window attach and detach are both ungated.
        lifecycleApi.onAttachedToWindow(completeCallback);
    }

    @Override
    public void onDetachedFromWindow(IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        lifecycleApi.onDetachedFromWindow(completeCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneGlobalSDKCallback.IExitCallback iExitCompleteCallback) {
        // Returns false while disabled, reporting the key as not handled, and
        // iExitCompleteCallback is not called.
        if (!isEnabled()) {
            return false;
        }
        return lifecycleApi.onKeyDown(keyCode, event, iExitCompleteCallback);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev, IOneGlobalSDKCallback.ICompleteCallback completeCallback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, the event is not forwarded and completeCallback is not called.
        lifecycleApi.dispatchTouchEvent(ev, completeCallback);
    }

    @Override
    public void setScreenBrightness(Activity mActivity, float brightness) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.setScreenBrightness(mActivity, brightness);
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        if (!isEnabled()) {
            // Returns 0 while disabled. Because 0 is also a possible brightness reading, the value
            // alone does not show that the SDK is disabled.
            return 0;
        }
        return utilityApi.getScreenBrightness(activity);
    }

    @Override
    public void recoverScreenBrightness(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        // Gated like setScreenBrightness, so while disabled there is neither a change nor a
        // restore.
        utilityApi.recoverScreenBrightness(activity);
    }

    @Override
    public void setShowActivationResultToast(boolean showResult) {

    }

    @Override
    public void showWmPassport(IOneGlobalSDKCallback.ICallFunctionCallback callback) {

    }

    @Override
    public void setLanguage(Activity mActivity, Locale locale) {
        if (!isEnabled()) {
            return;
        }
        // The locale is forwarded as given; while disabled, the language is not changed.
        utilityApi.setLanguage(mActivity, locale);
    }

    @Override
    public List<Locale> getLocalLanguages(Context context) {
        if (!isEnabled()) {
            // Returns a new empty ArrayList on each disabled call.
            return new ArrayList<>();
        }
        return utilityApi.getLocalLanguages(context);
    }

    @Override
    public void switchScreenPermanentBrightnessState(Activity activity, boolean isOpen) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.switchScreenPermanentBrightnessState(activity, isOpen);
    }

    @Override
    public void closeClipboardPermission(Context context) {
        // Unguarded: systemApi handles this in every state.
        systemApi.closeClipboardPermission(context);
    }

    @Override
    public void globalRequestPermission(Activity activity, boolean isFirst, String[] permissions,
                                        LinkedHashMap<String, String> errorMsgMap, IOneGlobalSDKCallback.IPermissionCallback callback) {
        if (!isEnabled()) {
            return;
        }
        // Gated and routed to utilityApi, unlike the systemApi permission calls above. errorMsgMap
        // is a LinkedHashMap, so its insertion order reaches the delegate intact.
        utilityApi.globalRequestPermission(activity, isFirst, permissions, errorMsgMap, callback);
    }

    @Override
    public void setReceiveMsgListener(IOneGlobalSDKCallback.IReceiveMsgListener msgListener) {

    }

    @Override
    public void bindThirdAccount(int mType, IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, commonCallback is not called.
        accountApi.bindThirdAccount(mType, commonCallback);
    }

    @Override
    public void getPushNotificationEnabled(Activity activity, IOneGlobalSDKCallback.ValueCallBack<Boolean> onFinish) {
        if (!isEnabled()) {
            return;
        }
        // This method and share are the only pushApi calls that check isEnabled. The register,
        // bind, status, no-disturb and push-type calls below forward in every state.
        pushApi.getPushNotificationEnabled(activity, onFinish);
    }

    @Override
    public void setGameServerTimezone(Activity activity, String serverId, String nbGameTimezone) {
        if (!isEnabled()) {
            return;
        }
        // serverId and nbGameTimezone are forwarded unchanged.
        utilityApi.setGameServerTimezone(activity, serverId, nbGameTimezone);
    }

    @Override
    public void terminateCommunity(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        utilityApi.terminateCommunity(activity);
    }

    @Override
    public void openCommunityByGameWithType(Activity activity, int type, long roleName, boolean isConfigUrl, IOneGlobalSDKCallback.INaverGameCallback naverGameCallback) {
        if (!isEnabled()) {
            return;
        }
        // All five arguments, the long roleName included, are forwarded unchanged.
        utilityApi.openCommunityByGameWithType(activity, type, roleName, isConfigUrl, naverGameCallback);
    }

    @Override
    public void redeemCouponCode(Activity activity, String code, String nbGameCode, String serverId, String nbGameId, String nbGameRole, HashMap<String, String> paramMap, IOneGlobalSDKCallback.IVerifyRedeemCodeCallback verifyRedeemCodeCallback) {
        if (!isEnabled()) {
            return;
        }
        // All eight arguments are forwarded as given. While disabled, verifyRedeemCodeCallback is
        // not called.
        accountApi.redeemCouponCode(activity, code, nbGameCode, serverId, nbGameId, nbGameRole, paramMap, verifyRedeemCodeCallback);
    }

    @Override
    public void identifyAndroidEmulator(Context context, IOneGlobalSDKCallback.OnGetEmulatorInfoCallback callback) {
    }

    @Override
    public void registerPush(IOneGlobalSDKCallback.IRegisterPushCallback callback) {
        // Ungated: registration reaches pushApi even when the platform class is missing.
        pushApi.registerPush(callback);
    }

    @Override
    public void setProviderPushState(boolean state, IOneGlobalSDKCallback.ICommonCallback callback) {
        pushApi.setProviderPushState(state, callback);
    }

    @Override
    public void bindUserId(String ruid, String rtoken, IOneGlobalSDKCallback.ICommonCallback callback) {
        // Ungated, as is unbindUserId below; ruid and rtoken are forwarded as given.
        pushApi.bindUserId(ruid, rtoken, callback);
    }

    @Override
    public void unbindUserId(IOneGlobalSDKCallback.ICommonCallback callback) {
        pushApi.unbindUserId(callback);
    }

    @Override
    public void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback callback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, callback is not called and no scan starts.
        accountApi.scanQRCode(activity, callback);
    }

    @Override
    public void translate(Activity activity, String content, IOneGlobalSDKCallback.ITranslateCallback translateCallback) {
        if (!isEnabled()) {
            return;
        }
        // While disabled, translateCallback is not called.
        utilityApi.translate(activity, content, translateCallback);
    }

    @Override
    public void showExitDialog(Activity activity, View.OnClickListener positiveClick, View.OnClickListener negativeClick) {

    }

    @Override
    public PushStatus getPushStatus() {
        // Ungated: the status comes straight from pushApi in every state.
        return pushApi.getPushStatus();
    }

    @Override
    public void updatePushNotDisturb(NoDisturbInfo noDisturbInfo, IOneGlobalSDKCallback.ICommonCallback callback) {
        // The no-disturb and push-type calls below are all ungated and forward their arguments
        // unchanged.
        pushApi.updatePushNotDisturb(noDisturbInfo, callback);
    }

    @Override
    public void getPushNotDisturbInfo(IOneGlobalSDKCallback.IGetPushNoDisturbCallBack callback) {
        pushApi.getPushNotDisturbInfo(callback);
    }

    @Override
    public void updatePushTypeList(List<PushTypeInfo> pushTypeList, IOneGlobalSDKCallback.ICommonCallback callback) {
        pushApi.updatePushTypeList(pushTypeList, callback);
    }

    @Override
    public void getPushTypeInfoList(IOneGlobalSDKCallback.IGetPushTypeCallBack callback) {
        pushApi.getPushTypeInfoList(callback);
    }

    @Override
    public String getRenderConfigFilePath(Activity activity) {
        if (!isEnabled()) {
            // Empty string while disabled; the same value the delegate might return for no path.
            return "";
        }
        return utilityApi.getRenderConfigFilePath(activity);
    }
}
