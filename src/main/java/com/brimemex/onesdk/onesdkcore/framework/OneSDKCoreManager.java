/*
 * Central singleton that drives the SDK lifecycle over one reflectively loaded channel
 * implementation: init, login, logout, payment and role reporting. Public entry points mostly post
 * small Runnable classes onto the game activity's UI thread. Those runnables read and write this
 * object's package-visible state (init states, loggedIn, callbacks) and the static account,
 * roleInfo and channel fields. Init completes only after three parts report: the splash sets
 * sdkInitState, the channel callback sets channelInitState, and a timeout handler sets
 * analyticsInitState, each calling checkInitComplete. Login, logout and pay are gated by a
 * 2-second per-action throttle plus init and login checks.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.analytics.MonitorEvents;
import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.request.LoginRequest;
import com.brimemex.onesdk.onesdkcore.request.PayOrderRequest;
import com.brimemex.onesdk.onesdkcore.request.PreOrderRequest;
import com.brimemex.onesdk.onesdkcore.request.UserInfoSubmitTask;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAppInfo;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKOrderInfo;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKRoleInfo;
import com.brimemex.onesdk.onesdkcore.config.ChannelsReader;
import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.net.NetworkConfig;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.SDKMultidexApplication;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.param.DefaultOrderParams;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.AppInfoConfigUtil;
import com.brimemex.onesdk.onesdkcore.util.AppVersionUtil;
import com.brimemex.onesdk.onesdkcore.util.StreamUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;
import com.brimemex.onesdk.onesdkcore.util.exception.ActivityNotRegisteredException;
import com.brimemex.onesdk.onesdkcore.util.exception.SdkStateException;
import com.wellevia.framework.base.device.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONException;

/**
 * OneSDK Client SDK核心管理类
 *
 */
public final class OneSDKCoreManager {
    /**
     * Created during class initialization, and its constructor calls loadChannel, so the first use
     * of this class may block there. gameActivity is assigned by its own initializer only after
     * this line runs.
     */
    private static final OneSDKCoreManager INSTANCE = new OneSDKCoreManager();
    /**
     * Refreshed from OneSDKContext in init, which throws when it is null; the methods that post to
     * the UI thread use it directly.
     */
    static Activity gameActivity = OneSDKContext.getGameActivity();

    /**
     * Each part starts as PROCESSING; InitCheckRunnable treats FAIL of the SDK or channel part as
     * overall failure.
     */
    enum InitState {
        PROCESSING,
        SUCCESS,
        FAIL
    }

    /**
     * Set by the splash path (markSplashDone), by ChannelInitCallback or startInit's catch, and by
     * the analytics timeout handler, in that order of fields.
     */
    InitState sdkInitState = InitState.PROCESSING;
    InitState channelInitState = InitState.PROCESSING;
    InitState analyticsInitState = InitState.PROCESSING;

    /**
     * Keys for the checkInterval throttle; each action keeps its own last accepted time.
     */
    enum ApiAction {
        INIT, LOGIN, PAY, LOGOUT
    }

    /**
     * Last accepted call time in milliseconds per action; a missing key counts as 0, so the first
     * call of each action passes.
     */
    private ArrayMap<ApiAction, Long> lastCallTimes = new ArrayMap<>();

    /**
     * OneSDK基本信息
     */
    private static OneSDKAppInfo appInfo;

    /**
     * Returns the given callback, or a new EmptyCompleteCallback when it is null, so the channel
     * submit methods can call it unconditionally.
     */
    IOneSDKAPICallback.ICompleteCallback wrapCallback(IOneSDKAPICallback.ICompleteCallback callback){
        if(callback == null){
            callback = new EmptyCompleteCallback(this);
        }
        return callback;
    }


    /**
     * OneSDK账号信息
     */
    static OneSDKAccount account;

    /**
     * OneSDK订单信息
     */
    private static OneSDKOrderInfo orderInfo;

    /**
     * OneSDK角色信息
     */
    static OneSDKRoleInfo roleInfo;

    /**
     * Assigned once by loadChannel and shared statically; the channel-specific calls in this file
     * go through it.
     */
    static OneSDKChannelBase channel;
    /**
     * Set by applyConfig during startInit; the get*Config methods dereference it, so they need
     * startInit to have reached that step.
     */
    private ConfigReader configReader;

    /**
     * 初始化相关信息：appId，appKey，channelId，channelVersion
     */
    int appId, channelId;
    String appKey, channelVersion, channelName;
    /**
     * 登录状态
     */
    boolean loggedIn;

    /**
     * Built in init as Android_<channelName>_v<channelVersion>_<appId>.config and passed to the
     * config reader.
     */
    static String configFileName;

    /**
     * 初始化回调接口
     */
    IOneSDKAPICallback.IInitCallback initCallback;

    /**
     * 登录回调接口
     */
    IOneSDKAPICallback.ILoginCallback loginCallback;

    /**
     * 充值回调接口
     */
    IOneSDKAPICallback.IPayCallback payCallback;

    /**
     * 登出回调接口
     */
    IOneSDKAPICallback.ILogoutCallback logoutCallback;
    /**
     * Reset to empty at each startInit. It is filled by a startInit exception or by a channel init
     * failure, then handed to onInitFailed.
     */
    String initErrorMsg = "";

    /**
     * Called by PayRunnable after the throttle, init and login checks. It throws SdkStateException
     * when app info, account or orderParams is missing, and invalid params end in onPayFailed with
     * an empty order id. Otherwise it lets the channel adapt the params, looks up real-name and
     * account-type status reflectively, and then either pays directly or first runs a
     * PreOrderRequest.
     */
    void doPay(OneSDKOrderParams orderParams) {
        if (appInfo == null) {
            throw new SdkStateException("appInfo is null");
        }
        if (account == null) {
            throw new SdkStateException("account is null");
        }
        if (orderParams == null) {
            throw new SdkStateException("orderParams is null");
        }
        // The order start is logged before validation, so analytics also counts attempts that fail
        // validation.
        InnerAnalyticsAPI.getInstance().logOrder_GameOrderStart(orderParams);
        MonitorEvents.logCreateOrder(orderParams.getProductId());
        if (!orderParams.validateParams()) {
            LogUtil.e(TAG, "onOneSDKPayOrderFailed : orderParams validate failed");
            ToastUtil.makeToastOneSDK(gameActivity,
                    OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
            payCallback.onPayFailed("", "onOneSDKPayOrderFailed : orderParams validate failed");
            InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();
            MonitorEvents.logPayError(orderParams.getProductId(), "", "orderParams validate failed");
            return;
        }

        // The channel may return null for no custom params; DefaultOrderParams wraps the game's
        // params in that case.
        BaseOrderParams baseParams = channel.onPayInit(orderParams);
        if (baseParams == null) {
            baseParams = new DefaultOrderParams(orderParams);
        }

        LogUtil.d(TAG, "OneSDKOrderParams:" + StreamUtil.toJsonString(orderParams));

        // Both start false; any failure in the reflective lookup below leaves them false, which
        // leads to a direct channel pay.
        boolean isRealUser = false;
        boolean isMinor = false;
        try {
            // Classes are resolved by name at run time; if any is absent, Class.forName throws and
            // the catch below keeps both flags false.
            Class<?> oneFunctionClass = Class.forName("com.brimemex.onefunction.open.OneFunctionSDK");
            Class<?> fatigueApiClass = Class.forName("com.brimemex.onefunction.open.sub.FatigueAPI");
            Class<?> fatigueInfoClass = Class.forName("com.brimemex.onefunction.open.bean.FatigueBaseInfo");
            Object object = oneFunctionClass.getMethod("fatigueAPI").invoke(null);
            Object fatigueInfo = fatigueApiClass.getMethod("getFatigueBaseInfo").invoke(object);
            Method funcRealUserIsReal = fatigueInfoClass.getMethod("getRealUser");
            Method funcTypeIsVisitor = fatigueInfoClass.getMethod("getAccountType");
            // isRealUser is set when getRealUser returns 1, and isMinor when getAccountType
            // returns 0. Example: 1 and 0 give true and true, which routes through
            // PreOrderRequest; 1 and 2 give true and false, which pays directly.
            isRealUser = (int) funcRealUserIsReal.invoke(fatigueInfo) == 1;
            isMinor = (int) funcTypeIsVisitor.invoke(fatigueInfo) == 0;
        } catch (Error | Exception e) {
            e.printStackTrace();
        }

        // Effectively final copy, so the anonymous callback below can use the possibly replaced
        // params.
        final BaseOrderParams orderBaseParams = baseParams;
        // Only when both flags are true does the pay go through PreOrderRequest. Its onAccept
        // continues to the same doChannelPay, and onReject reports failure with an empty order id.
        if (!isRealUser || !isMinor) {
            doChannelPay(orderParams, baseParams);
        } else {
            new PreOrderRequest(gameActivity, orderParams, baseParams, new PreOrderRequest.OrderCallback() {
                @Override
                public void onAccept() {
                    doChannelPay(orderParams, orderBaseParams);
                }

                @Override
                public void onReject() {
                    LogUtil.d(TAG, "onOneSDKPayOrderFailed\t" + "msg :" + "MinorOrderTips-dialog-fail");
                    ToastUtil.makeToastOneSDK(gameActivity,
                            OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                    payCallback.onPayFailed("",
                            "onOneSDKPayOrderFail：" + "msg = " + OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                    InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();
                    MonitorEvents.logPayError(orderParams.getProductId(), "", OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                }
            }).start();
        }
    }

    /**
     * Two-step payment. PayOrderRequest first obtains an order id; on success the channel's
     * onPayImpl runs the actual payment and reports through channelPay. channelPay relays each
     * result to payCallback on the UI thread, together with the order id.
     */
    void doChannelPay(OneSDKOrderParams orderParams, BaseOrderParams baseParams) {
        ChannelPay channelPay = new ChannelPay() {

            // Stays empty until the order request succeeds, so failures before that report an
            // empty order id.
            private String mOrderId = "";

            @Override
            void setOrderId(final String orderId) {
                // A null id keeps the current value, which starts empty.
                if (orderId != null) {
                    mOrderId = orderId;
                }
            }

            @Override
            public void onCommonChannelPayCancelled() {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderCancel(mOrderId);
                        LogUtil.d(TAG, "onCommonChannelPayCancelled");
                        payCallback.onPayCancelled(mOrderId);
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameCancel();
                        MonitorEvents.logPayCancel(orderParams.getProductId());
                    }
                });
            }

            @Override
            public void onCommonChannelPayFail(final int errorCode, final String msg) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderFail(mOrderId);
                        LogUtil.d(TAG, "onCommonChannelPayFail errorCode :" + errorCode + "\tmsg :" + msg);
                        ToastUtil.makeToastChannelSDK(gameActivity, channel.getChannelName(),
                                OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                        payCallback.onPayFailed(mOrderId,
                                "onCommonChannelPayFail：" + "msg = " + msg + "\terrorCode = " + errorCode);
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();
                        MonitorEvents.logPayError(orderParams.getProductId(), String.valueOf(errorCode), msg);
                    }
                });
            }

            @Override
            public void onCommonChannelPaySucceed() {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderSuccess(mOrderId);
                        LogUtil.d(TAG, "onCommonChannelPaySucceed");
                        payCallback.onPaySucceed(mOrderId);
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameSuccess();
                        MonitorEvents.logPaySuccess(orderParams.getProductId());
                    }
                });
            }

            @Override
            public void onCommonChannelPayUnknow(final String msg) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderUnknown(mOrderId);
                        LogUtil.d(TAG, "onCommonChannelPayUnknow msg :" + msg);
                        payCallback.onPayUnkown(mOrderId, msg);
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameUnknown();
                        MonitorEvents.logPaySuccess(orderParams.getProductId());
                    }
                });
            }

            // Called from the PayOrderRequest failure path below, which already posts it to the UI
            // thread.
            @Override
            public void onOneSDKPayOrderFailed(final int errorCode, final String msg) {
                LogUtil.d(TAG, "onOneSDKPayOrderFailed errorCode :" + errorCode + "\tmsg :" + msg);
                ToastUtil.makeToastOneSDK(gameActivity,
                        OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                payCallback.onPayFailed(mOrderId,
                        "onOneSDKPayOrderFail：" + "msg = " + msg + "\terrorCode = " + errorCode);
                InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();
                MonitorEvents.logPayError(orderParams.getProductId(), String.valueOf(errorCode), msg);
            }

            // Only logs; setting the order id and starting the channel pay happen in the
            // PayOrderRequest success callback.
            @Override
            public void onOneSDKPayOrderSucceed() {
                LogUtil.d(TAG, "onOneSDKPayOrderSucceed");
            }
        };
        // Taken from baseParams, the channel-adapted params, while the MonitorEvents calls use
        // orderParams.getProductId().
        final String productId = baseParams.getProductId();
        InnerAnalyticsAPI.getInstance().logOrder_OneOrderStart();
        new PayOrderRequest(gameActivity, orderParams, baseParams, new IOneSDKChannelPay() {
            @Override
            public void onOneSDKPayOrderFailed(final int errorCode, final String msg) {
                InnerAnalyticsAPI.getInstance().logOrder_OneOrderFail(orderParams, String.valueOf(errorCode));
                LogUtil.d(TAG, "onOneSDKPayOrderFailed errorCode :" + errorCode + "\tmsg :" + msg);
                // Codes 9000 through 9999 with a non-empty message show that message as is;
                // everything else shows the generic pay error. Example: 9001 with "limit reached"
                // shows that text, while 10000, or 9001 with an empty message, shows the generic
                // one.
                if (errorCode < 10000 && errorCode >= 9000 && !TextUtils.isEmpty(msg)) {
                    ToastUtil.makeToast(gameActivity, msg, false);
                } else {
                    ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                }
                // The toast above is made from the callback's own thread; the relay to payCallback
                // is posted to the UI thread.
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channelPay.onOneSDKPayOrderFailed(errorCode, msg);
                    }
                });
            }

            @Override
            public void onOneSDKPayOrderSucceed(final String extraOne, final String orderId) {
                InnerAnalyticsAPI.getInstance().logOrder_OneOrderSuccess(orderParams, orderId);
                LogUtil.d(TAG, "onOneSDKPayOrderSucceed orderId :" + orderId + "\textraOne :" + extraOne);
                // Called before the post, from the callback's own thread; it only logs.
                channelPay.onOneSDKPayOrderSucceed();
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderStart(orderId, productId);
                        // The id is set before onPayImpl in the same UI-thread task, so the
                        // channel results relayed through channelPay carry it.
                        channelPay.setOrderId(orderId);
                        channel.onPayImpl(orderParams, extraOne, channelPay);
                    }
                });
            }
        }).start();
    }

    /**
     * Stores the channel's reader, gives it the app key and channel version, then reads the named
     * config file. A JSONException propagates to startInit's catch and fails init.
     */
    private void applyConfig(String appKey, String channelVersion, String configFileName, ConfigReader configReader) throws JSONException {
        this.configReader = configReader;
        this.configReader.setBasic(appKey, channelVersion);
        this.configReader.readConfigFileName(configFileName);
    }

    /**
     * Allows at most one accepted call per action in any 2000 ms window, and rejected calls do not
     * move the window. Example: after a call accepted at 10000, a call at 11500 (difference 1500)
     * is rejected, and one at 12001 (difference 2001) is accepted and becomes the new last time.
     */
    boolean checkInterval(ApiAction action) {
        long now = System.currentTimeMillis();
        long last = lastCallTimes.get(action) == null ? 0L : lastCallTimes.get(action);
        // The comparison is strict, so a call exactly 2000 ms later is still rejected.
        boolean result = now - last > 2000L;

        if (result) {
            lastCallTimes.put(action, now);
        }
        LogUtil.d(TAG, "checkInterval result = " + result);
        return result;
    }

    /**
     * 检查初始化状态，未初始化时提示
     *
     * @return 是否是初始化状态，true：已初始化;false:未初始化
     */
    final boolean checkInitialized() {
        boolean result;
        // Analytics readiness is not required here, unlike in InitCheckRunnable, so calls can pass
        // before onInitSucceed fires; a false result also shows a not-initialized toast.
        if (sdkInitState == InitState.SUCCESS && channelInitState == InitState.SUCCESS) {
            result = true;
        } else {
            result = false;
            LogUtil.d(TAG, "checkInit " + false);
            ToastUtil.makeToast(gameActivity, OneSDKLocalConfig.getInstance().CORE_NO_INIT);
        }
        return result;
    }

    /**
     * @return 返回值为true代表已初始化，为false代表没初始化;目前的初始化包括闪屏阶段
     */
    public boolean isInitialized() {
        boolean result;
        // Same condition as checkInitialized, but it only logs and shows no toast.
        if (sdkInitState == InitState.SUCCESS && channelInitState == InitState.SUCCESS) {
            result = true;
        } else {
            result = false;
            LogUtil.d(TAG, "checkInit " + false);
        }
        return result;
    }

    /**
     * 检查登录状态，未登录时提示
     *
     * @return 是否是登录状态
     */
    final boolean checkLoggedIn() {
        // loggedIn is set by a successful OneSDK login and cleared by LogoutDoneRunnable or a new
        // init; a false result also shows a toast.
        boolean result = loggedIn;
        if (!result) {
            LogUtil.d(TAG, "checkLogin " + false);
            ToastUtil.makeToast(gameActivity, OneSDKLocalConfig.getInstance().CORE_NO_LOGIN);
        }
        return result;
    }

    final void showFloatView() {
        // Called after a successful login; LogoutDoneRunnable calls dismissFloatView below.
        channel.showFloatViewImpl();
    }

    final void dismissFloatView() {
        channel.dismissFloatViewImpl();
    }

    public static OneSDKCoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the channel object once, by reflection, from a class name resolved at run time. When
     * multidex is in use but not yet loaded, it first waits once on the SDKMultidexApplication
     * class monitor until notified; an interrupt is printed and loading continues. Any failure to
     * instantiate becomes SdkStateException.
     */
    public static void loadChannel() {
        if (channel == null) {
            synchronized (SDKMultidexApplication.class) {
                try {
                    if (SDKMultidexApplication.useMutiDex() && !SDKMultidexApplication.hasLoadMutiDex()) {
                        SDKMultidexApplication.class.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    // The loaded class must extend OneSDKChannelBase; otherwise the cast fails and
                    // is reported as the same SdkStateException.
                    channel = (OneSDKChannelBase) Class.forName("com.brimemex.onesdk.onesdkcommon.onesdkchannel.OneSDKChannel").newInstance();
                } catch (Exception e) {
                    throw new SdkStateException("Loading OneSDKChannel failed!");
                }
            }
        }
    }

    /**
     * Runs once, from the INSTANCE initializer, after the instance field initializers
     * (lastCallTimes, handler, timeoutWhat).
     */
    private OneSDKCoreManager() {

        loadChannel();
    }

    /**
     * Returns the stored name for chaining; the value is static and is read by applyConfig in
     * startInit.
     */
    static String setConfigFileName(String name) {
        configFileName = name;
        return configFileName;
    }

    /**
     * Starts from a channel descriptor whose three names are the loaded channel's display name.
     * For channel ids up to 100, a ChannelsReader entry, when one is found, replaces it entirely.
     * Before init, getChannelId returns 0, which also falls in that range.
     */
    public OneSDKChannel getChannel2() {
        OneSDKChannel result = new OneSDKChannel();
        result.setBiName(getChannelDisplayName());
        result.setChannelName(getChannelDisplayName());
        result.setChannelDesc(getChannelDisplayName());
        if (getChannelId() <= 100) {
            OneSDKChannel channel = new ChannelsReader().getChannel(getChannelId());
            if (channel != null) {
                result = channel;
            }
        }
        return result;
    }

    public OneSDKIdentification getChannelIdentification() {
        return channel.getChannelIdentification();
    }

    /**
     * Returns an empty string instead of null when the device UUID is not available yet.
     */
    public String getDeviceUuid() {
        String result = DeviceUtils.getDeviceUUID(gameActivity);
        if (result == null) {
            LogUtil.e(TAG, "Please calling 'onesdkGetAppUUID' in or after OneSDK's callback method 'onInitSucceed'!");
            result = "";
        }
        return result;
    }

    /**
     * These app-info getters return 0 or an empty string until setupAppInfo has run during
     * startInit.
     */
    public String getLoginSchemeVersion() {
        return appInfo == null ? "" : appInfo.getLoginSchemeVersion();
    }

    public int getAppId() {
        return appInfo == null ? 0 : appInfo.getAppId();
    }

    public String getAppKey() {
        return appInfo == null ? "" : appInfo.getAppKey();
    }

    public int getChannelId() {
        return appInfo == null ? 0 : appInfo.getChannelId();
    }

    public String getChannelName() {
        return appInfo == null ? "" : appInfo.getChannelName();
    }

    public String getChannelVersion() {
        return appInfo == null ? "" : appInfo.getChannelVersion();
    }

    /**
     * Double-checked lazy creation under the class lock; later calls return the same instance.
     */
    public OneSDKOrderInfo getOrderInfo() {
        if (orderInfo == null) {
            synchronized (OneSDKCoreManager.class) {
                if (orderInfo == null) {
                    orderInfo = new OneSDKOrderInfo();
                }
            }
        }
        return orderInfo;
    }

    public String getPaySchemeVersion() {
        return appInfo == null ? "" : appInfo.getPaySchemeVersion();
    }

    /**
     * Posts the restart analytics to the UI thread, and skips them while OneSDKDevFacade reports
     * an app id of 0.
     */
    public void onRestart2() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (OneSDKDevFacade.INSTANCE.getAppId() != 0) {
                    InnerAnalyticsAPI.getInstance().logStartGame();
                    InnerAnalyticsAPI.getInstance().onRestart();
                }
            }
        });
    }

    public void setLoginCallback(IOneSDKAPICallback.ILoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void setLogoutCallback(IOneSDKAPICallback.ILogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public static final String TAG = "OneSDKCore";

    public boolean isDebug() {
        return LogUtil.isDebug();
    }

    /**
     * Hands the data to a new UserInfoSubmitTask and starts it; nothing here checks init or login.
     */
    public void submitUserInfo(OneSDKChannelUserInfo data) {
        new UserInfoSubmitTask(gameActivity, data).start();
    }

    public void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    /**
     * The account getters here and below go through getAccount, so before login they read from an
     * empty OneSDKAccount instead of failing on null.
     */
    public String getUserId2() {
        return getAccount().getUserId();
    }

    public String getToken2() {
        return getAccount().getToken();
    }

    public OneSDKChannelBase getChannelBase() {
        return channel;
    }

    public int getPlatformChannelId() {
        return channel.getChannelId();
    }

    public int getMainChannelId() {
        return channel.getMainChannelId();
    }

    public int getAppVersionCode() {
        return AppVersionUtil.getVersionCode(gameActivity);
    }

    public String getChannelDisplayName() {
        return channel.getChannelName();
    }

    public int getSdkType() {
        return 2;
    }

    /**
     * Example: channel name "demo" and id 12 give "demo_12"; before init the result is "_0".
     */
    public String getChannelKey() {
        return getChannelName() + "_" + getChannelId();
    }

    /**
     * Joins the channel id and the app's version code; for example, 12 and 305 give "12_305".
     */
    public String getChannelVersionCode() {
        return getChannelId() + "_" + AppVersionUtil.getVersionCode(gameActivity);
    }

    public String getIp() {
        return getAccount().getIP();
    }

    public boolean isNewUser2() {
        return getAccount().isNewUser();
    }

    public long getPrevLoginTime2() {
        return getAccount().getPrevLoginTime();
    }

    /**
     * Creates an empty account when none exists, for example after logout or a new init has
     * cleared it; login success reads the user id and token from here.
     */
    public OneSDKAccount getAccount() {
        if (account == null) {
            synchronized (OneSDKCoreManager.class) {
                account = new OneSDKAccount();
            }
        }
        return account;
    }

    /**
     * Same lazy creation for role info; login success, exit-server and logout clear it, so the
     * next call starts empty.
     */
    public OneSDKRoleInfo getRoleInfo() {
        if (roleInfo == null) {
            synchronized (OneSDKCoreManager.class) {
                roleInfo = new OneSDKRoleInfo();
            }
        }
        return roleInfo;
    }

    /**
     * Checks the activity and the callbacks synchronously and throws
     * ActivityNotRegisteredException when any is null. All remaining work runs on the UI thread
     * and is dropped if another init was accepted in the last 2 seconds.
     */
    public final void init(final int defaultAppId, final String defaultAppKey, final IOneSDKAPICallback.IInitCallback initCallback, final IOneSDKAPICallback.ILoginCallback loginCallback, final IOneSDKAPICallback.ILogoutCallback logoutCallback) {
        gameActivity = OneSDKContext.getGameActivity();
        if (gameActivity == null) {
            throw new ActivityNotRegisteredException("GameActivity is null");
        } else if (initCallback == null || loginCallback == null || logoutCallback == null) {
            throw new ActivityNotRegisteredException("IInitCallBack || ILoginCallBack || ILogoutCallBack is null");
        }
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkInterval(ApiAction.INIT)) {
                    // Each accepted init resets all three states and the login data, so a new init
                    // starts a fresh round of results.
                    sdkInitState = InitState.PROCESSING;
                    channelInitState = InitState.PROCESSING;
                    analyticsInitState = InitState.PROCESSING;
                    loggedIn = false;
                    account = null;
                    roleInfo = null;
                    int appIdFromPrefs = AppInfoConfigUtil.getAppIdFromPrefs(gameActivity);
                    String appKeyFromPrefs = AppInfoConfigUtil.getAppKeyFromPrefs(gameActivity);
                    // The stored prefs are used only when both values are usable. Example: prefs
                    // id 5 with key "k" replace both defaults, while prefs id 0 or an empty key
                    // fall back to defaultAppId and defaultAppKey for both.
                    final boolean appInfoFromPrefs = appIdFromPrefs > 0 && !TextUtils.isEmpty(appKeyFromPrefs);
                    appId = appInfoFromPrefs ? appIdFromPrefs : defaultAppId;
                    appKey = appInfoFromPrefs ? appKeyFromPrefs : defaultAppKey;
                    channelId = channel.getChannelId();
                    channelName = channel.getChannelName();
                    channelVersion = channel.getChannelVersion();
                    // Example: channel name "demo", version "2.1" and appId 1001 give
                    // "Android_demo_v2.1_1001.config".
                    setConfigFileName("Android_" + channelName + "_v" + channelVersion + "_" + appId + ".config");

                    LogUtil.d(TAG, "channelId = " + channelId + "  channelName = " + channelName + "  channelVersion = " + channelVersion);
                    LogUtil.d(TAG, "configFileName = " + configFileName);
                    // Callbacks are stored only here, so a throttled init call keeps the previous
                    // ones.
                    OneSDKCoreManager.this.initCallback = initCallback;
                    OneSDKCoreManager.this.loginCallback = loginCallback;
                    OneSDKCoreManager.this.logoutCallback = logoutCallback;

                    // With debug logging on, a non-cancelable alert warns that logging is enabled;
                    // init continues without waiting for it to be dismissed.
                    if (LogUtil.isDebug()) {
                        new AlertDialog.Builder(gameActivity)
                                .setCancelable(false)
                                .setMessage("请注意，您的当前客户端开启了OneSDK的日志开启开关，请游戏研发同学在上线前，关闭相关日志开关代码，不然影响用户使用。")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                    startInit();
                }
            }
        });
    }

    /**
     * Runs the init steps in order: validate ids, fill appInfo, load config, set network mode and
     * timeout, show the splash, then start analytics and channel init. Any exception marks the
     * channel part FAIL with the exception's message, so InitCheckRunnable reports onInitFailed.
     * Example: appId 0 throws before any other step runs.
     */
    final void startInit() {
        try {
            initErrorMsg = "";
            if (appId <= 0 || TextUtils.isEmpty(appKey) || channelId <= 0) {
                throw new ActivityNotRegisteredException("mAppId <= 0 || TextUtils.isEmpty(mAppKey) || mChannelId <= 0");
            }
            // Fills the static appInfo that getAppId, getChannelId and the other app-info getters
            // read.
            setupAppInfo();
            applyConfig(appKey, channelVersion, configFileName, channel.getConfigReader());
            // handle environment
            DownloadParams.setNetMode(channel.initOneSDKDevEnv().getNetMode());
            NetworkConfig.setTimeout(channel.getChannelNetworkTimeout());
            // The splash sets sdkInitState later, from its timer or its failure path, so analytics
            // and channel init run while it is showing.
            showSplash();

            initAnalytics();
            initChannel();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is recorded on the channel part whatever step threw; one FAIL is enough
            // for InitCheckRunnable to report it.
            channelInitState = InitState.FAIL;
            initErrorMsg = e.getMessage();
            checkInitComplete();
        }
    }

    /**
     * Main-looper handler that treats the timeoutWhat message as analytics ready: it marks the
     * analytics part SUCCESS and re-checks init.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == timeoutWhat) {
                analyticsInitState = InitState.SUCCESS;
                checkInitComplete();
            }
        }
    };
    /**
     * The message code is this instance's hash code; it is read only when messages are sent or
     * handled, so declaring it after handler is fine.
     */
    final int timeoutWhat = hashCode();

    /**
     * Analytics counts as ready when InnerAnalyticsAPI reports init or after 3 seconds, whichever
     * comes first. analyticsInitState never becomes FAIL, so analytics can only delay init, by up
     * to those 3 seconds.
     */
    private void initAnalytics() {
        // Sent before the listener is added, so the pending message exists when onInit is handled.
        handler.sendEmptyMessageDelayed(timeoutWhat, 3000L);
        InnerAnalyticsAPI.addOnInitListener(new InnerAnalyticsAPI.OnInitListener() {
            @Override
            public void onInit() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the timeout already fired, the message is gone and nothing happens;
                        // otherwise the pending delayed message is replaced by an immediate one.
                        if (handler.hasMessages(timeoutWhat)) {
                            handler.removeMessages(timeoutWhat);
                            handler.sendEmptyMessage(timeoutWhat);
                        }
                    }
                });
            }
        });

        InnerAnalyticsAPI.getInstance().logStartSDK();
        InnerAnalyticsAPI.getInstance().logStartGame();

        // Called only for its effect of creating the analytics singleton; the result is not kept.
        OneSDKAnalyticsAPI.getInstance();
    }

    /**
     * Creates appInfo on first use and overwrites every field on each init, taking the scheme
     * versions from the channel.
     */
    private void setupAppInfo() {
        if (appInfo == null) {
            appInfo = new OneSDKAppInfo();
        }
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setChannelId(channelId);
        appInfo.setChannelName(channelName);
        appInfo.setChannelVersion(channelVersion);
        appInfo.setLoginSchemeVersion(channel.getLoginSchemeVersion());
        appInfo.setPaySchemeVersion(channel.getPaySchemeVersion());
    }

    /**
     * Posts to the UI thread and starts a LoginRequest with the given activity, params and
     * listener.
     */
    protected void startLogin(final Activity activity, final BaseLoginParams loginParams, final IOneSDKChannelLogin channelLogin) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LoginRequest(activity, loginParams, channelLogin).start();
            }
        });
    }


    /**
     * Shows a full-screen, non-cancelable dialog with an orientation-specific asset image, and
     * SplashTimerTask dismisses it after 3 seconds and marks the SDK part done. If any step
     * throws, the splash is skipped and SplashDoneRunnable marks the SDK part done right away. The
     * asset stream is closed in finally.
     */
    private void showSplash() {
        InputStream stream = null;
        try {
            String orientationUrl = null;
            int orientation = gameActivity.getResources().getConfiguration().orientation;
            // Only portrait and landscape are mapped; any other value leaves the name null when it
            // is passed to open below.
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    orientationUrl = "common_flash_portrait.png";
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientationUrl = "common_flash_landscape.png";
                    break;
            }
            stream = gameActivity.getAssets().open(orientationUrl);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            final BitmapDrawable bd = new BitmapDrawable(gameActivity.getResources(), bitmap);
            final Dialog splashDialog = new Dialog(gameActivity);
            splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = splashDialog.getWindow();
            if (null != window) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                window.getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = window.getAttributes();
                // The display cutout mode field exists from API 28 (P) onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }
            LinearLayout linearLayout = new LinearLayout(gameActivity);
            // setBackground needs API 16; older versions use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout.setBackground(bd);
            }
            else {
                linearLayout.setBackgroundDrawable(bd);
            }
            splashDialog.setContentView(linearLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
            splashDialog.setCancelable(false);
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.MATCH_PARENT);
            }
            splashDialog.show();
            // The timer runs on its own thread; SplashTimerTask switches back to the UI thread
            // before dismissing.
            new Timer().schedule(new SplashTimerTask(this, splashDialog),
                    3000L);
        } catch (final Exception e) {
            LogUtil.w(TAG, e.getMessage());
            // This failure path marks the SDK part done on the UI thread, so init does not wait on
            // a splash that never showed.
            gameActivity.runOnUiThread(new SplashDoneRunnable(this));
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the SDK part to SUCCESS and re-checks init; called from SplashTimerTask and
     * SplashDoneRunnable.
     */
    final void markSplashDone() {
        sdkInitState = InitState.SUCCESS;
        checkInitComplete();
    }

    /**
     * Only posts an InitCheckRunnable; the states are read when that runnable runs, not when this
     * method is called.
     */
    final synchronized void checkInitComplete() {
        gameActivity.runOnUiThread(new InitCheckRunnable(this));
    }


    /**
     * Resets the channel part to PROCESSING, then hands the channel a ChannelInitCallback that
     * sets it to SUCCESS or FAIL.
     */
    private synchronized void initChannel() {
        channelInitState = InitState.PROCESSING;
        channel.onInitImpl(new ChannelInitCallback(this));
    }

    /**
     * Posts a PayRunnable, which installs payCallback and applies the throttle, init and login
     * checks before doPay.
     */
    public void pay(final OneSDKOrderParams orderParams, final IOneSDKAPICallback.IPayCallback payCallback) {
        gameActivity.runOnUiThread(new PayRunnable(this, payCallback, orderParams));
    }


    /**
     * Posts a PurchasePayRunnable, which converts the purchase info into order params and then
     * goes through pay.
     */
    public void purchase(final OneSDKPurchaseInfo purchaseInfo, final IOneSDKAPICallback.IPayCallback payCallback) {
        gameActivity.runOnUiThread(new PurchasePayRunnable(this, purchaseInfo, payCallback));
    }

    /**
     * Null user info is ignored without calling the callback; the three submit methods below do
     * the same.
     */
    public void submitCreateRole(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
        if (userInfo != null) {
            gameActivity.runOnUiThread(new CreateRoleRunnable(this, userInfo, callback));
        }
    }

    public void submitLevelUp(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
        if (userInfo != null) {
            gameActivity.runOnUiThread(new LevelUpRunnable(this, userInfo, callback));
        }
    }

    public void submitEnterServer(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
        if (userInfo != null) {
            gameActivity.runOnUiThread(new EnterServerRunnable(this, userInfo, callback));
        }
    }

    public void submitExitServer(final OneSDKUserInfo userInfo, final IOneSDKAPICallback.ICompleteCallback callback) {
        if (userInfo != null) {
            gameActivity.runOnUiThread(new ExitServerRunnable(this, userInfo, callback));
        }
    }

    /**
     * These return the reader's maps and require startInit to have reached applyConfig.
     */
    public HashMap<String, Param> getLoginConfig() {
        return configReader.getLoginConfig();
    }

    public HashMap<String, Param> getInitConfig() {
        return configReader.getInitConfig();
    }

    public HashMap<String, Param> getPayConfig() {
        return configReader.getPayConfig();
    }

    /**
     * Relays a channel logout failure to logoutCallback on the UI thread.
     */
    public void notifyLogoutFailed(final String msg) {
        gameActivity.runOnUiThread(new LogoutFailRunnable(this, msg));
    }

    /**
     * Forwards only when the channel reports the function as supported; otherwise it only logs,
     * and no listener is called.
     */
    public void callCommonFunction(String function, OneSDKParam params, IOneSDKListener... listener) {
        if (channel.commonIsSupportFunction(function)) {
            LogUtil.d(TAG, "onesdkCommonCallFunction :" + function + ": true");
            channel.commonCallFunction(function, params, listener);
        } else {
            LogUtil.d(TAG, "onesdkCommonCallFunction :" + function + ": false");
        }
    }

    public boolean isCommonFunctionSupported(String function) {
        return channel.commonIsSupportFunction(function);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * login and logout both post to the UI thread; throttling and state checks happen inside the
     * runnables.
     */
    public void login() {
        gameActivity.runOnUiThread(new LoginRunnable(this));
    }

    public void logout() {
        gameActivity.runOnUiThread(new LogoutRunnable(this));
    }

    /**
     * Re-checks init and login before clearing state, so a success reported while logged out only
     * shows the not-logged-in toast.
     */
    public void onLogoutSucceed() {
        if (checkInitialized() && checkLoggedIn())
            gameActivity.runOnUiThread(new LogoutDoneRunnable(this));
    }


    public void destroyFloatView() {
        channel.destroyFloatViewImpl();
    }
}
