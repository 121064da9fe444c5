/*
 * Implements OneSdkApi on top of two SDKs. The core OneSDK API handles accounts, payment and
 * binding. The OneFunction extension SDK handles CD keys, activation codes, role lists, QR scans
 * and redeem codes. Its methods translate those SDKs' callbacks and some of their error codes into
 * the game-facing IOneGlobalSDKCallback interfaces. Init is posted to the main looper as an
 * InitTask, which stores the callbacks and init state in this object's package fields; the Init,
 * Login and Logout callback adapters then read and update those same fields. Most extension calls
 * first push the shared UserRoleInfo into the OneFunction SDK through updateGameUserInfo, so each
 * request carries the current uid, token, server, role, level and vip.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimemex.fatigue.cdkey.net.bean.UserActiveQualification;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.onefunction.open.config.FunExtensionConfig;
import com.brimemex.onefunction.open.config.FunFatigueConfig;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.api.OneSdkApi;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.RoleInfo;
import com.wellevia.one.global.bean.UserActiveInfo;
import com.wellevia.one.global.bean.UserInfo;
import com.wellevia.one.global.bean.UserRoleInfo;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.SdkLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainlandSdkAdapter implements OneSdkApi {

    /**
     * Moves from NOT_INIT to INIT_ING in InitTask, then to INIT_SUCCESS or INIT_FAILED in
     * InitCallbackAdapter; nothing here sets it back to NOT_INIT, so the real init runs at most
     * once per instance.
     */
    enum InitState {
        NOT_INIT,
        INIT_ING,
        INIT_SUCCESS,
        INIT_FAILED
    }

    // 登陆用户绑定了手机
    String boundPhone;

    // 初始化的状态，只能初始化一次
    volatile InitState initState = InitState.NOT_INIT;

    /**
     * The three callback fields are replaced by every init call and read by the callback adapters
     * at event time, so a newer init call redirects later login and logout events.
     */
    volatile IOneGlobalSDKCallback.IInitCallback initCallback;

    volatile IOneGlobalSDKCallback.ILoginCallback loginCallback;

    volatile IOneGlobalSDKCallback.ILogoutCallback logoutCallback;

    // 初始化失败时，记录错误，方便再次init时回调
    String initError;

    /**
     * Bound to the main looper, so every InitTask checks and sets initState one at a time on the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Activity activity, final int appId, final String appKey,
                     final IOneGlobalSDKCallback.IInitCallback initCallback,
                     final IOneGlobalSDKCallback.ILoginCallback loginCallback,
                     final IOneGlobalSDKCallback.ILogoutCallback logoutCallback) {
        // Returns at once; the state check and any callback happen later, when the main looper
        // runs the task.
        mainHandler.post(new InitTask(this, initCallback, loginCallback, logoutCallback, activity, appId, appKey));
    }

    @Override
    public void getProductList(Context context, ArrayList<String> productIds, IOneGlobalSDKCallback.IGetProductsCallback callback) {
        // 直接回调成功，商品列表为空
        if (callback != null) {
            // No products are queried; the callback always gets an empty list.
            callback.onQuerySuccess(new ArrayList<>());
        }
    }

    @Override
    public void pay(OrderInfo orderInfo, final IOneGlobalSDKCallback.IPayCallback payCallback) {
        // A null order either fails with an empty order id and code -1 or, with no callback, is
        // dropped silently.
        if (orderInfo == null) {
            if (payCallback == null) {
                return;
            } else {
                payCallback.onPayFailed("", -1, "param OrderInfo is null ");
                return;
            }
        }
        // Each OrderInfo field is copied one to one into the core SDK's purchase model.
        OneSDKPurchaseInfo purchaseInfo = new OneSDKPurchaseInfo();
        purchaseInfo.setOrderId(orderInfo.getOrderId());
        purchaseInfo.setProductId(orderInfo.getProductId());
        purchaseInfo.setProductName(orderInfo.getProductName());
        purchaseInfo.setProductCount(orderInfo.getProductCount());
        purchaseInfo.setRoleId(orderInfo.getRoleId());
        purchaseInfo.setRoleName(orderInfo.getRoleName());
        purchaseInfo.setGameServerId(orderInfo.getServerId());
        purchaseInfo.setGameServerName(orderInfo.getServerName());
        purchaseInfo.setProductPrice(orderInfo.getPrice());
        purchaseInfo.setExt(orderInfo.getExt());
        SdkLogger.info("支付：" + MainlandJsonUtil.toJson2(purchaseInfo));
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().purchase(purchaseInfo, new IOneSDKAPICallback.IPayCallback() {
            @Override
            public void onPayCancelled(String orderID) {
                if (payCallback != null) {
                    payCallback.onPayCancelled(orderID);
                }
            }

            @Override
            public void onPayFailed(String orderID, String msg) {

                // Example: "code=reason=9003" splits into three parts whose last is "9003", so it
                // is reported as success; "a=b=42" fails with code 42; "x=12" has only two parts,
                // so the code stays -1 and the full text is passed on.
                int errorCode = -1;
                // 错误信息按 "=" 拆成三段时，第三段为错误码；错误码 9003 按支付成功回调
                String error = msg;
                if (!TextUtils.isEmpty(error)) {
                    String[] errorArray = error.split("=");
                    if (errorArray.length == 3) {
                        String errorCodeStr = errorArray[2];
                        if (!TextUtils.isEmpty(errorCodeStr) && TextUtils.equals(errorCodeStr.trim(), "9003")) {
                            // Calls this anonymous callback's own onPaySucceed, which forwards to
                            // the game's onPaySucceed with the same order id.
                            this.onPaySucceed(orderID);
                            return;
                        }
                        try {
                            // A non-numeric third part keeps the code at -1.
                            errorCode = Integer.parseInt(errorCodeStr.trim());
                        } catch (Exception e) {
                        }
                    }
                }
                if (payCallback != null) {
                    payCallback.onPayFailed(orderID, errorCode, msg);
                }
            }

            @Override
            public void onPaySucceed(String orderID) {
                if (payCallback != null) {
                    payCallback.onPaySucceed(orderID);
                }
            }

            @Override
            public void onPayUnkown(String orderID, String msg) {
                if (payCallback != null) {
                    // An unknown outcome reaches the game as a failure with code -10001 and the
                    // core SDK's message.
                    payCallback.onPayFailed(orderID, -10001, msg);
                }
            }

        });
    }

    @Override
    public boolean isHasLogin() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsHasLogin();
    }

    @Override
    public void login() {
        SdkLogger.info("call login");
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkLogin();
    }

    @Override
    public void logout() {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkLogout();
    }

    @Override
    public void bindThirdAccount(int type, final IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        final int bindType = type;
        // Both binding flows are started on the main thread through GlobalSdkManager.
        GlobalSdkManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Type 7 starts phone binding and 100 starts gameBindWmPassport; any other type
                // fails at once with -1 and no core SDK call.
                if (bindType == 7) {
                    // 绑定 Phone
                    OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().startBindPhone(new IOneSDKListener() {
                        @Override
                        public void onOneSDKListenerCallBack(int errCode, String msg) {
                            SdkLogger.debug("bind phone result code" + errCode + " msg:" + msg);
                            if (commonCallback != null) {
                                // errCode 0 is success; every other code is passed through as a
                                // failure.
                                if (errCode == 0) {
                                    commonCallback.onSuccess();
                                } else {
                                    int callbackCode = errCode;
                                    // -2 转换为 -10002 回调
                                    if (errCode == -2) {
                                        callbackCode = -10002;
                                    }
                                    commonCallback.onFail(callbackCode, msg);
                                }
                            }
                        }
                    });
                } else if (bindType == 100) {
                    OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().gameBindWmPassport(new IOneSDKListener() {
                        @Override
                        public void onOneSDKListenerCallBack(int errCode, String msg) {
                            SdkLogger.debug("bind wmpass result code: " + errCode + " msg:" + msg);
                            if (commonCallback != null) {
                                if (errCode == 0) {
                                    commonCallback.onSuccess();
                                } else {
                                    int callbackCode = errCode;
                                    // -2 转换为 -10002 回调
                                    if (errCode == -2) {
                                        callbackCode = -10002;
                                    }
                                    commonCallback.onFail(callbackCode, msg);
                                }
                            }
                        }
                    });
                } else {
                    SdkLogger.debug("not support this bindType");
                    if (commonCallback != null) {
                        commonCallback.onFail(-1, "not support this bindType");
                    }
                }
            }
        });
    }

    @Override
    public void killProcess(Activity activity) {
        SdkLogger.debug("killProcess ======================");
        // Release is requested with an empty completion callback, so nothing waits for it before
        // the process is ended.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onRelease(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
            }
        });
        if (activity != null) {
            // Finishes this activity and those below it in the same task before the process is
            // killed.
            activity.finishAffinity();
        }
        // Kills the current process by its own pid, followed by System.exit as a second exit path.
        android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
        System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
        SdkLogger.debug("killProcess ----------------------");
    }

    @Override
    public void openUserCenter() {
        GlobalSdkManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().openUserCenter();
            }
        });
    }

    @Override
    public int getPayChannelId() {
        // Always 0 for this adapter.
        return 0;
    }

    @Override
    public UserInfo getUserInfo() {
        // Uid, token, new-user flag and previous login time come live from the core SDK; the phone
        // comes from boundPhone, which is null until fetchBoundPhone succeeds and again after
        // logout.
        UserInfo res = new UserInfo();
        res.setUid(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId());
        res.setToken(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetToken());
        res.setPhoneNumber(boundPhone);
        res.setNewCreated(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().isNewUser());
        res.setPrevLoginTime(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().getPrevLoginTime());
        // Empty core SDK values fall back to what LoginCallbackAdapter saved, which
        // LogoutCallbackAdapter resets to empty.
        if (TextUtils.isEmpty(res.getUid())) {
            res.setUid(GlobalSdkManager.getInstance().getUserRoleInfo().getUid());
        }
        if (TextUtils.isEmpty(res.getToken())) {
            res.setToken(GlobalSdkManager.getInstance().getUserRoleInfo().getToken());
        }
        return res;
    }

    @Override
    public void setDebug(boolean isDebug) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkSetDebug(isDebug);
    }

    @Override
    public boolean isDebug() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug();
    }

    @Override
    public void displayCDKeyDialog(final Activity activity, String serverId,
                                   final IOneGlobalSDKCallback.IOpenCDKeyCallback cdKeyCallback) {
        // The server id goes into the shared role info first, so updateGameUserInfo sends it along
        // before the dialog opens.
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, new IExtensionCallback.IOpenCdkeyCetifyCallback() {
            @Override
            public void cdkeyFail(int code, String msg) {
                // Codes other than -1000 reach the game unchanged.
                int callbackCode = code;
                // -1000 转换为 -10002 回调
                if (code == -1000) {
                    callbackCode = -10002;
                }
                if (cdKeyCallback != null) {
                    cdKeyCallback.cdKeyFail(callbackCode, msg);
                }
            }

            @Override
            public void cdkeyPass(int code, String msg) {
                if (cdKeyCallback != null) {
                    cdKeyCallback.cdKeyPass(code, msg);
                }
            }
        });
    }

    @Override
    public void activateDevice(final Activity activity, String serverId,
                               final IOneGlobalSDKCallback.IQueryCDKeyCallback queryCallback) {
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().activateDevice(activity, new IExtensionCallback.IQueryActCodeCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                // Codes other than 30201 are passed through unchanged.
                int callbackCode = code;
                // 30201 转换为 -10003 回调
                if (code == 30201) {
                    callbackCode = -10003;
                }
                if (queryCallback != null) {
                    queryCallback.onQueryFail(callbackCode, msg);
                }
            }

            @Override
            public void onQuerySuccess(boolean hasExchange, int exchenged, String codes) {
                if (queryCallback != null) {
                    queryCallback.onQuerySuccess(hasExchange, exchenged, codes);
                }
            }
        });
    }

    @Override
    public void queryActCode(final Activity activity, String serverId,
                             final IOneGlobalSDKCallback.IQueryCDKeyCallback queryCallback) {
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().queryActCode(activity, new IExtensionCallback.IQueryActCodeCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                int callbackCode = code;
                // 30201 转换为 -10003 回调
                if (code == 30201) {
                    callbackCode = -10003;
                }
                if (queryCallback != null) {
                    queryCallback.onQueryFail(callbackCode, msg);
                }
            }

            @Override
            public void onQuerySuccess(boolean hasExchange, int exchenged, String codes) {
                if (queryCallback != null) {
                    queryCallback.onQuerySuccess(hasExchange, exchenged, codes);
                }
            }
        });
    }

    @Override
    public void exchangeActCode(final Activity activity, String serverId,
                                String actCode, final IOneGlobalSDKCallback.ICommonCallback commonCallback) {
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().exchangeActCode(activity, actCode, new IExtensionCallback.IExchangeActCodeCallback() {
            @Override
            public void onExchangeFail(int code, String msg) {
                int callbackCode = code;
                // 30201 转换为 -10003 回调
                if (code == 30201) {
                    callbackCode = -10003;
                }
                if (commonCallback != null) {
                    commonCallback.onFail(callbackCode, msg);
                }
            }

            @Override
            public void onExchangeSuccess() {
                if (commonCallback != null) {
                    commonCallback.onSuccess();
                }
            }
        });
    }

    @Override
    public void queryUserActiveQualification(final Activity activity,
                                             String serverId,
                                             final IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback qualificationCallback) {
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().queryUserActiveQualification(activity, new IExtensionCallback.IQueryUserActiveQualificationCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                if (qualificationCallback != null) {
                    // Failure codes are passed through with no remapping, unlike the
                    // activation-code calls.
                    qualificationCallback.onFail(code, msg);
                }
            }

            @Override
            public void onQuerySuccess(UserActiveQualification userActiveQualification) {
                if (qualificationCallback != null) {
                    // The extension SDK's qualification bean is copied field by field into the
                    // game-facing UserActiveInfo, and only when a callback exists.
                    UserActiveInfo info = new UserActiveInfo();
                    info.setAppId(userActiveQualification.getAppId());
                    info.setDeviceLogged(userActiveQualification.getDeviceLogged());
                    info.setDeviceTotal(userActiveQualification.getDeviceTotal());
                    info.setUserId(userActiveQualification.getUserId());
                    info.setStatus(userActiveQualification.getStatus());
                    info.setWhitelist(userActiveQualification.getWhitelist());
                    qualificationCallback.onQuerySuccess(info);
                }
            }
        });
    }

    @Override
    public void getUserRoleInfoList(final Activity activity,
                                    int appId,
                                    final IOneGlobalSDKCallback.IGetUserRoleInfoCallback roleInfoCallback) {
        // The appId argument is written into the server id slot, so updateGameUserInfo parses it
        // as the numeric server id for this request.
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(String.valueOf(appId));
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, appId, new IExtensionCallback.IGetUserRoleInfoCallback() {
            @Override
            public void onGetUserRoleInfo(int code, String msg, List<UserRoleInfoResult.UserRoleInfoBean> baseRoleInfoList) {
                if (roleInfoCallback != null) {
                    // A null role list becomes an empty list, so the callback always receives a
                    // non-null list together with the SDK's code and message.
                    List<RoleInfo> list = new ArrayList<>();
                    if (baseRoleInfoList != null) {
                        for (UserRoleInfoResult.UserRoleInfoBean baseRoleInfo : baseRoleInfoList) {
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.setUserId(baseRoleInfo.getUserId());
                            roleInfo.setRoleId(baseRoleInfo.getRoleId());
                            roleInfo.setRoleName(baseRoleInfo.getRoleName());
                            roleInfo.setGender(baseRoleInfo.getGender());
                            roleInfo.setLev(baseRoleInfo.getLev());
                            roleInfo.setOccupation(baseRoleInfo.getOccupation());
                            roleInfo.setLastLogin(baseRoleInfo.getLastLogin());
                            roleInfo.setServerId(baseRoleInfo.getServerId());
                            roleInfo.setServerName(baseRoleInfo.getServerName());
                            list.add(roleInfo);
                        }
                    }
                    roleInfoCallback.onGetUserRoleInfo(code, msg, list);
                }
            }
        });
    }

    @Override
    public String getGlobalOneAppId(Context context) {
        // The core SDK's numeric app id is returned as a decimal string.
        return String.valueOf(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetAppId());
    }

    @Override
    public void setShowActivationResultToast(boolean state) {
        OneFunctionSDK.extensionAPI().setShowActivationResultToast(state);
    }

    @Override
    public void scanQRCode(final Activity activity, final IOneGlobalSDKCallback.IScanResultCallback scanCallback) {
        GlobalSdkManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other extension calls, the scan pushes no user info first; it only
                // runs on the main thread.
                OneFunctionSDK.extensionAPI().getQRCodeScanResult(activity, new IExtensionCallback.IScanResultCallback() {
                    @Override
                    public void onScanResult(String code, String result) {
                        if (scanCallback != null) {
                            scanCallback.onScanResult(code, result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void redeemCouponCode(final Activity activity, String couponCode, String serverId, String roleId,
                                 String level, String vip,
                                 HashMap<String, String> custom,
                                 final IOneGlobalSDKCallback.IVerifyRedeemCodeCallback redeemCallback) {
        // Vip, level, server and role stay in the shared role info after this call, so later
        // extension calls also send them.
        GlobalSdkManager.getInstance().getUserRoleInfo().setVip(vip);
        GlobalSdkManager.getInstance().getUserRoleInfo().setLv(level);
        GlobalSdkManager.getInstance().getUserRoleInfo().setServerId(serverId);
        GlobalSdkManager.getInstance().getUserRoleInfo().setRoleId(roleId);
        updateGameUserInfo();
        // The coupon code and custom map are handed to the extension SDK as they are; only its
        // boolean result and message come back.
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, couponCode, custom, new IExtensionCallback.IVerifyRedeemCallback() {
            @Override
            public void verifyRedeem(boolean res, String msg) {
                if (redeemCallback != null) {
                    redeemCallback.onResult(res, msg);
                }
            }
        });
    }

    // 登录成功后获取绑定的手机号
    final void fetchBoundPhone() {
        // Called from LoginCallbackAdapter; the phone number arrives in msg and is stored only
        // when errCode is 0, so a failed lookup leaves the previous value.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().getBoundPhone(new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int errCode, String msg) {
                if (errCode == 0) {
                    boundPhone = msg;
                }
            }
        });
    }

    /**
     * 初始化防沉迷sdk
     */
    final void initFatigueSdk(Context mContext, int apiId, String secretKey) {
        // Read from the core SDK, so this only works after core init has succeeded, which is where
        // InitCallbackAdapter calls it.
        int oneSdksChannelId = OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
        // The secret key is masked in the log; only the app id and channel id are printed.
        SdkLogger.info("初始化 防沉迷 SDK id -" + apiId + " -key- ***" + "-oneChannelId-" + oneSdksChannelId);
        // The fatigue config turns its toast off, and the extension config uses builder defaults.
        OneFunctionSDK.initConfig(mContext, FunctionConfig.newBuilder()
                .setAppId(apiId)
                .setAppKey(secretKey)
                .setAppVersion(GlobalSdkManager.getInstance().getVersionName(mContext))
                .setChannelId(oneSdksChannelId)
                .setFatigueConfig(FunFatigueConfig.newBuilder().setHasToast(false).build())
                .setExtensionConfig(FunExtensionConfig.newBuilder().build())
                .build());
    }

    private void updateGameUserInfo() {
        UserRoleInfo userRoleInfo = GlobalSdkManager.getInstance().getUserRoleInfo();
        // Example: server id "12" gives 12; null, "" or a non-numeric value such as "s1" gives 0.
        int serverId = 0;
        try {
            if (!TextUtils.isEmpty(userRoleInfo.getServerId())) {
                serverId = Integer.parseInt(userRoleInfo.getServerId());
            }
        } catch (Exception ex) {
            serverId = 0;
        }
        GameUserInfo gameUserInfo = new GameUserInfo.Builder()
                .setUid(userRoleInfo.getUid())
                .setLv(userRoleInfo.getLv())
                .setRoleId(userRoleInfo.getRoleId())
                .setVip(userRoleInfo.getVip())
                .setToken(userRoleInfo.getToken())
                .setServerId(serverId)
                .build();
        // Sent with GlobalSdkManager's context rather than the caller's Activity, so it can be
        // called from methods that have no Activity.
        OneFunctionSDK.setGameUserInfo(GlobalSdkManager.getInstance().getContext(), gameUserInfo);
    }
}
