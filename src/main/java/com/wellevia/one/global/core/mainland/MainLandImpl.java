/*
 * Maps the game-facing SDK interface onto two underlying SDKs. One handles init, login, logout,
 * payment, account binding and the user center; the other handles fatigue configuration,
 * activation codes, CD keys, redeem codes, role lists and QR scanning. init must run first: its
 * success path configures the second SDK, and its login and logout listeners keep the uid, the
 * token and the cached phone number in the shared user record from Internal up to date. Methods
 * that call the second SDK first write the given server id into that record and push it through
 * updateGameUserInfo. Results come back through listeners, which turn a few codes into this
 * layer's own codes before passing them to the caller's callback when it is non-null.
 */
package com.wellevia.one.global.core.mainland;

import android.app.Activity;
import android.content.Context;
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
import com.wellevia.one.global.api.IOneGlobalSDK;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.RoleInfo;
import com.wellevia.one.global.bean.UserActiveInfo;
import com.wellevia.one.global.bean.UserInfo;
import com.wellevia.one.global.bean.UserRoleInfo;
import com.wellevia.one.global.core.Internal;
import com.wellevia.one.global.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainLandImpl implements IOneGlobalSDK {

    /**
     * Bound phone number, filled in asynchronously by getPhone after a login succeeds and reset to
     * null on logout; until the bound-phone listener answers with code 0, getUserInfo reports it
     * as null.
     */
    private String phoneNum;

    /**
     * Asks the SDK for the bound phone and caches it only when the listener reports code 0, so a
     * failed lookup leaves any earlier value in place.
     */
    private void getPhone() {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().getBoundPhone(new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int code, String msg) {
                if (code == 0) {
                    phoneNum = msg;
                }
            }
        });
    }

    private void initFatigue(Context context, int appId, String appKey) {
        // The channel id comes from the core SDK, so this must run only after onesdkInit has
        // succeeded, which is why init calls it from onInitSucceed.
        int channelId = OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
        LogUtils.i("初始化 防沉迷 SDK " +
                "id -" + appId +
                "-oneChannelId-" + channelId
        );
        // Builds the function SDK configuration from the same app id and key given to init, plus
        // the app version from Internal. Fatigue toasts are turned off and the extension config is
        // left at its defaults.
        OneFunctionSDK.initConfig(context, FunctionConfig.newBuilder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setAppVersion(Internal.getDefault().getVersionName(context))
                .setChannelId(channelId)
                .setFatigueConfig(FunFatigueConfig.newBuilder().setHasToast(false).build())
                .setExtensionConfig(FunExtensionConfig.newBuilder().build())
                .build());
    }

    // 更新 GameUserInfo
    private void updateGameUserInfo() {
        // Reads the shared record that the login listener and the public methods write into, so
        // its contents depend on which calls have already run.
        UserRoleInfo userRoleInfo = Internal.getDefault().getUserInfo();
        // A server id that is empty or not numeric becomes 0: "12" gives 12, while "s1" throws,
        // the exception is swallowed and 0 is kept.
        int serverId = 0;
        try {
            if (!TextUtils.isEmpty(userRoleInfo.getServerId())) {
                serverId = Integer.parseInt(userRoleInfo.getServerId());
            }
        } catch (Exception ignored) {
        }
        // Only uid, level, role id, vip, token and the parsed server id are sent; any other field
        // of the record is not passed on.
        GameUserInfo gameUserInfo = new GameUserInfo.Builder()
                .setUid(userRoleInfo.getUid())
                .setLv(userRoleInfo.getLv())
                .setRoleId(userRoleInfo.getRoleId())
                .setVip(userRoleInfo.getVip())
                .setToken(userRoleInfo.getToken())
                .setServerId(serverId)
                .build();
        OneFunctionSDK.setGameUserInfo(Internal.getDefault().getContext(), gameUserInfo);
    }

    @Override
    public void activateDevice(Activity activity, String serverId, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        // The server id is stored first and then pushed, so the game user info reaches the
        // function SDK with this server id before the extension call is made.
        Internal.getDefault().getUserInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().activateDevice(activity, new IExtensionCallback.IQueryActCodeCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                if (callback != null) {
                    // A failure code of 30201 is reported to the caller as -10003, and every other
                    // code passes through unchanged, the same mapping used by queryActCode and
                    // exchangeActCode.
                    callback.onQueryFail((code == 30201 ? -10003 : code),msg);
                }
            }

            @Override
            public void onQuerySuccess(boolean needCallback, int code, String msg) {
                if (callback != null) {
                    callback.onQuerySuccess(needCallback, code, msg);
                }
            }
        });
    }

    @Override
    public void bindThirdAccount(int bindType, IOneGlobalSDKCallback.ICommonCallback callback) {
        // The whole switch runs inside runOnUIThread, so the bind flows start on the UI thread
        // whatever thread calls this method.
        Internal.getDefault().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                switch (bindType) {
                    // bindType 7 starts the phone-binding flow.
                    case 7:
                        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().startBindPhone(new IOneSDKListener() {
                            @Override
                            public void onOneSDKListenerCallBack(int code, String msg) {
                                LogUtils.d("bind phone result code" + code + " msg:" + msg);
                                if (callback != null) {
                                    if (code == 0 ) {
                                        callback.onSuccess();
                                    } else {
                                        // A result of -2 is reported as -10002 and any other
                                        // non-zero code passes through unchanged; the same mapping
                                        // is used for bindType 100.
                                        callback.onFail(code == -2 ? -10002 : code, msg);
                                    }
                                }
                            }
                        });
                        break;
                    // bindType 100 starts the passport-binding flow through gameBindWmPassport.
                    case 100:
                        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().gameBindWmPassport(new IOneSDKListener() {
                            @Override
                            public void onOneSDKListenerCallBack(int code, String msg) {
                                LogUtils.d("bind wmpass result code: " + code + " msg:" + msg);
                                if (callback != null) {
                                    if (code == 0 ) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onFail(code == -2 ? -10002 : code, msg);
                                    }
                                }
                            }
                        });
                        break;
                    default:
                        LogUtils.d("not support this bindType");
                        if (callback != null) {
                            // Any bindType other than 7 or 100 fails right away with -1 and no SDK
                            // call is made.
                            callback.onFail(-1,"not support this bindType");
                        }
                }
            }
        });

    }

    @Override
    public void displayCDKeyDialog(Activity activity, String serverId, IOneGlobalSDKCallback.IOpenCDKeyCallback callback) {
        Internal.getDefault().getUserInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, new IExtensionCallback.IOpenCdkeyCetifyCallback() {
            @Override
            public void cdkeyFail(int code, String msg) {
                if (callback != null) {
                    // In the CD key flow the failure code -1000 becomes -10002; any other code
                    // passes through unchanged.
                    callback.cdKeyFail( code == -1000 ? -10002 : code , msg);
                }
            }

            @Override
            public void cdkeyPass(int type, String cert) {
                if (callback != null) {
                    callback.cdKeyPass(type, cert);
                }
            }
        });
    }

    @Override
    public void exchangeActCode(Activity activity, String serverId, String exchangeCode, IOneGlobalSDKCallback.ICommonCallback callback) {
        Internal.getDefault().getUserInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().exchangeActCode(activity, exchangeCode, new IExtensionCallback.IExchangeActCodeCallback() {
            @Override
            public void onExchangeFail(int code, String msg) {
                if (callback != null) {
                    // A redeem failure with 30201 becomes -10003, the same as in the
                    // activation-code queries.
                    callback.onFail(code == 30201 ? -10003 : code,msg);
                }
            }

            @Override
            public void onExchangeSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public int getPayChannelId() {
        // This implementation always reports pay channel 0.
        return 0;
    }

    @Override
    public void getProductList(Context context, ArrayList<String> goodsIds, final IOneGlobalSDKCallback.IGetProductsCallback callback) {
        // Reports success with an empty list at once and does not use goodsIds or context, so
        // callers never get products from here.
        if (callback != null) {
            callback.onQuerySuccess(new ArrayList<>());
        }
    }

    @Override
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        // Prefers the live uid and token from the core SDK and uses the values stored by the login
        // listener only when the SDK returns an empty string or null for them.
        userInfo.setUid(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId());
        userInfo.setToken(OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetToken());
        userInfo.setPhoneNumber(phoneNum);
        if (TextUtils.isEmpty(userInfo.getUid())) {
            userInfo.setUid(Internal.getDefault().getUserInfo().getUid());
        }
        if (TextUtils.isEmpty(userInfo.getToken())) {
            userInfo.setToken(Internal.getDefault().getUserInfo().getToken());
        }
        return userInfo;
    }

    @Override
    public void getUserRoleInfoList(Activity activity, int appId, IOneGlobalSDKCallback.IGetUserRoleInfoCallback callback) {
        // The appId argument is written into the record as the server id before the push. For
        // example, appId 1001 is stored as server id "1001".
        Internal.getDefault().getUserInfo().setServerId(String.valueOf(appId));
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, appId, new IExtensionCallback.IGetUserRoleInfoCallback() {
            @Override
            public void onGetUserRoleInfo(int code, String msg, List<UserRoleInfoResult.UserRoleInfoBean> mList) {
                if (callback != null) {
                    // The list is always non-null: a null result from the SDK gives the caller an
                    // empty list together with the original code and message.
                    List<RoleInfo> list = new ArrayList<>();
                    if (mList != null) {
                        for (UserRoleInfoResult.UserRoleInfoBean roleInfo : mList) {
                            RoleInfo dateInfo = new RoleInfo();
                            dateInfo.setUserId(roleInfo.getUserId());
                            dateInfo.setRoleId(roleInfo.getRoleId());
                            dateInfo.setRoleName(roleInfo.getRoleName());
                            dateInfo.setGender(roleInfo.getGender());
                            dateInfo.setLev(roleInfo.getLev());
                            dateInfo.setOccupation(roleInfo.getOccupation());
                            dateInfo.setLastLogin(roleInfo.getLastLogin());
                            dateInfo.setServerId(roleInfo.getServerId());
                            dateInfo.setServerName(roleInfo.getServerName());
                            list.add(dateInfo);
                        }
                    }
                    callback.onGetUserRoleInfo(code,msg,list);
                }
            }
        });
    }

    @Override
    public void init(final Activity activity, final int appId, final String appKey, final IOneGlobalSDKCallback.IInitCallback initCallback, final IOneGlobalSDKCallback.ILoginCallback loginCallback, final IOneGlobalSDKCallback.ILogoutCallback logoutCallback) {
        // The SDK manager has to be set up with the activity before onesdkInit is called, and the
        // app id is stored in Internal for later use.
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        Internal.getDefault().setAppId(appId);
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkInit(appId, appKey, new IOneSDKAPICallback.IInitCallback() {
            @Override
            public void onInitSucceed() {
                // The fatigue SDK is set up before the caller is told that init succeeded, so the
                // caller may use the extension APIs from inside onInitSucceed.
                initFatigue(activity, appId, appKey);
                if (initCallback != null) {
                    initCallback.onInitSucceed();
                }
                // The float view is hidden only when the SDK reports that it supports that named
                // function, so SDK builds without it are left alone.
                if (OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonIsSupportFunction("evdavan_hideFloatView")) {
                    OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("evdavan_hideFloatView", null);
                }
            }

            @Override
            public void onInitFailed(String msg) {
                if (initCallback != null) {
                    initCallback.onInitFailed(msg);
                }
            }
        }, new IOneSDKAPICallback.ILoginCallback() {
            @Override
            public void onLoginCancelled() {
                LogUtils.i("login cancel");
                if (loginCallback != null) {
                    loginCallback.onLoginCancelled();
                }
            }

            @Override
            public void onLoginFailed(String msg) {
                LogUtils.i("login failed");
                if (loginCallback != null) {
                    // "msg = 自定义消息\terrorCode = 自定义错误码"
                    int errorCode = -1;
                    String errorMsg;
                    try {
                        if (!TextUtils.isEmpty(msg)) {
                            // The code is everything after "errorCode = " up to the end of the
                            // message, so any trailing text makes parseInt throw and the fallback
                            // is used.
                            errorCode = Integer.parseInt(msg.substring(msg.indexOf("errorCode = ") + "errorCode = ".length()));
                            errorMsg = msg.substring(msg.indexOf("msg = ") + "msg = ".length(),
                                    msg.indexOf("\terrorCode = "));
                        }else{
                            errorMsg = msg;
                        }
                    } catch (Exception e) {
                        errorMsg = msg;
                    }
                    loginCallback.onLoginFailed(errorCode, errorMsg);
                }
            }

            @Override
            public void onLoginSucceed(String uid, String authToken) {
                LogUtils.i("login success");
                // Storing the uid and token here lets later updateGameUserInfo calls and
                // getUserInfo fall back on them.
                Internal.getDefault().getUserInfo().setUid(uid);
                Internal.getDefault().getUserInfo().setToken(authToken);
                // The phone lookup starts before the caller is told, but its answer comes later,
                // so getUserInfo called right away may still return a null phone.
                getPhone();
                if (loginCallback != null) {
                    loginCallback.onLoginSucceed(uid, authToken);
                }
            }
        }, new IOneSDKAPICallback.ILogoutCallback() {
            @Override
            public void onLogoutFailed(String msg) {
                LogUtils.i("logout failed");
                if (logoutCallback != null) {
                    logoutCallback.onLogoutFailed(msg);
                }
            }

            @Override
            public void onLogoutSucceed() {
                LogUtils.i("logout success");
                // Logout clears the stored uid and token to empty strings and drops the cached
                // phone, so getUserInfo then returns only what the SDK itself reports.
                Internal.getDefault().getUserInfo().setUid("");
                Internal.getDefault().getUserInfo().setToken("");
                phoneNum = null;
                if (logoutCallback != null) {
                    logoutCallback.onLogoutSucceed();
                }
            }
        });
    }

    @Override
    public boolean isDebug() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug();
    }

    @Override
    public boolean isHasLogin() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsHasLogin();
    }

    @Override
    public void killProcess() {
        // Kills this app's own process, then calls System.exit(0).
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void login() {
        LogUtils.i("call login");
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkLogin();
    }

    @Override
    public void logout() {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkLogout();
    }

    @Override
    public void openUserCenter() {
        Internal.getDefault().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Opened on the UI thread, the same as the binding flows and the QR scan.
                OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().openUserCenter();
            }
        });
    }

    @Override
    public void pay(OrderInfo orderInfo, final IOneGlobalSDKCallback.IPayCallback callback) {
        // A null order fails at once with an empty order id and code -1, and the SDK is never
        // called.
        if (orderInfo == null) {
            if (callback != null) {
                callback.onPayFailed("", -1, "param OrderInfo is null ");
            }
            return;
        }
        OneSDKPurchaseInfo purchaseInfo = new OneSDKPurchaseInfo();
        purchaseInfo.setOrderId(orderInfo.getOrderId());
        purchaseInfo.setProductId(orderInfo.getProductId());
        purchaseInfo.setProductName(orderInfo.getProductName());
        purchaseInfo.setProductCount(orderInfo.getProductCount());
        purchaseInfo.setRoleId(orderInfo.getRoleId());
        purchaseInfo.setRoleName(orderInfo.getRoleName());
        // The game's server id and server name go into the purchase's game-server fields; all
        // other fields are copied one to one.
        purchaseInfo.setGameServerId(orderInfo.getServerId());
        purchaseInfo.setGameServerName(orderInfo.getServerName());
        purchaseInfo.setProductPrice(orderInfo.getPrice());
        purchaseInfo.setExt(orderInfo.getExt());
        LogUtils.i("支付：" + GsonUtils.toJson(purchaseInfo));
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().purchase(purchaseInfo, new IOneSDKAPICallback.IPayCallback() {
            @Override
            public void onPayCancelled(String orderId) {
                if (callback != null) {
                    callback.onPayCancelled(orderId);
                }
            }

            @Override
            public void onPayFailed(String orderId, String msg) {
                // The error code is taken only when the message splits on "=" into exactly three
                // parts, and the third part is trimmed. "code=x= 42" gives 42. A third part of
                // 9003 is treated as success instead of failure. Any other shape, or text that is
                // not a number, gives -1.
                int errorCode = -1;
                if (!TextUtils.isEmpty(msg)) {
                    String[] msgs = msg.split("=");
                    if (msgs.length == 3) {
                        String errorCodeStr = msgs[2];
                        if (!TextUtils.isEmpty(errorCodeStr) && TextUtils.equals(errorCodeStr.trim(), "9003")) {
                            // This calls the listener's own onPaySucceed below, so the caller gets
                            // onPaySucceed and never onPayFailed for this case.
                            onPaySucceed(orderId);
                            return;
                        } else {
                            try {
                                errorCode = Integer.parseInt(errorCodeStr.trim());
                            } catch (Exception e) {
                                errorCode = -1;
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onPayFailed(orderId, errorCode, msg);
                }
            }

            @Override
            public void onPaySucceed(String orderId) {
                if (callback != null) {
                    callback.onPaySucceed(orderId);
                }
            }
            @Override
            public void onPayUnkown(String orderId, String msg) {
                if (callback != null) {
                    // An unknown payment result is reported to the caller as a failure with code
                    // -10001 and the SDK message.
                    callback.onPayFailed(orderId, -10001, msg);
                }
            }
        });
    }

    @Override
    public void queryActCode(Activity activity, String serverId, IOneGlobalSDKCallback.IQueryCDKeyCallback callback) {
        Internal.getDefault().getUserInfo().setServerId(serverId);
        updateGameUserInfo();
        // Same flow as activateDevice: store the server id, push the user info, then query, with
        // 30201 mapped to -10003.
        OneFunctionSDK.extensionAPI().queryActCode(activity, new IExtensionCallback.IQueryActCodeCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                if (callback != null) {
                    callback.onQueryFail(code == 30201 ? -10003 : code, msg);
                }
            }

            @Override
            public void onQuerySuccess(boolean needCallback, int code, String msg) {
                if (callback != null) {
                    callback.onQuerySuccess(needCallback,code, msg);
                }
            }
        });
    }

    @Override
    public void queryUserActiveQualification(Activity activity, String serverId, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback callback) {
        Internal.getDefault().getUserInfo().setServerId(serverId);
        updateGameUserInfo();
        OneFunctionSDK.extensionAPI().queryUserActiveQualification(activity, new IExtensionCallback.IQueryUserActiveQualificationCallback() {
            @Override
            public void onQueryFail(int code, String msg) {
                if (callback != null) {
                    // Unlike the activation-code methods, failure codes here are passed through
                    // without any mapping.
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onQuerySuccess(UserActiveQualification userActiveQualification) {
                if (callback != null) {
                    // Copies the qualification into this layer's own UserActiveInfo so callers
                    // never see the function SDK's bean type.
                    UserActiveInfo userActiveInfo = new UserActiveInfo();
                    userActiveInfo.setAppId(userActiveQualification.getAppId());
                    userActiveInfo.setDeviceLogged(userActiveQualification.getDeviceLogged());
                    userActiveInfo.setDeviceTotal(userActiveQualification.getDeviceTotal());
                    userActiveInfo.setUserId(userActiveQualification.getUserId());
                    userActiveInfo.setStatus(userActiveQualification.getStatus());
                    userActiveInfo.setWhitelist(userActiveQualification.getWhitelist());
                    callback.onQuerySuccess(userActiveInfo);
                }
            }
        });
    }

    @Override
    public void redeemCouponCode(Activity activity, String CDKey, String uid, String serverId, String level, String vip, HashMap<String, String> RedeemVerifyParam, IOneGlobalSDKCallback.IVerifyRedeemCodeCallback callback) {
        // The level, vip and server id are written into the shared record before the push, and the
        // uid argument is stored as the role id. These values stay in the record for later calls.
        UserRoleInfo userInfo = Internal.getDefault().getUserInfo();
        userInfo.setVip(vip);
        userInfo.setLv(level);
        userInfo.setServerId(serverId);
        userInfo.setRoleId(uid);
        updateGameUserInfo();
        // The redeem code and extra verify parameters go to the function SDK as given, and the
        // result reaches the caller only as a success flag and a message.
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, CDKey, RedeemVerifyParam,new IExtensionCallback.IVerifyRedeemCallback(){

            @Override
            public void verifyRedeem(boolean success, String msg) {
                if (callback != null) {
                    callback.onResult(success, msg);
                }
            }
        });
    }

    @Override
    public void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback callback) {
        Internal.getDefault().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The scan is started on the UI thread, and its result string and code type are
                // passed to the caller unchanged.
                OneFunctionSDK.extensionAPI().getQRCodeScanResult(activity, new IExtensionCallback.IScanResultCallback() {
                    @Override
                    public void onScanResult(String result, String codeType) {
                        if (callback != null) {
                            callback.onScanResult(result, codeType);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setDebug(boolean debug) {
        // Only the core SDK's debug flag is set, and isDebug reads that same flag back.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkSetDebug(debug);
    }

    @Override
    public void setShowActivationResultToast(boolean showed) {
        // Passed straight to the function SDK's extension API, which holds the flag.
        OneFunctionSDK.extensionAPI().setShowActivationResultToast(showed);
    }
}
