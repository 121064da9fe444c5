/*
 * Declares the core account, payment and code-redemption operations. init is where the login and
 * logout listeners are supplied, because login() and logout() take none. pay, product queries,
 * role lists and code operations each take their own per-call callback. isHasLogin and getUserInfo
 * return their answer directly.
 */
package com.wellevia.one.global.api;

import android.app.Activity;
import android.content.Context;

import com.wellevia.one.global.IOneGlobalSDKCallback;
import com.wellevia.one.global.bean.OrderInfo;
import com.wellevia.one.global.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface OneSdkApi {

    /**
     * initCallback reports the setup result. loginCallback and logoutCallback appear only here, so
     * login and logout outcomes can reach the caller only through these two listeners.
     */
    void init(Activity activity, int gameId, String gameCode, IOneGlobalSDKCallback.IInitCallback initCallback, IOneGlobalSDKCallback.ILoginCallback loginCallback, IOneGlobalSDKCallback.ILogoutCallback logoutCallback);

    void killProcess(Activity activity);

    boolean isDebug();

    void setDebug(boolean debug);

    void login();

    /**
     * Binding reports through ICommonCallback, not IBindCallback, so no UserInfo comes back.
     */
    void bindThirdAccount(int bindPlatform, IOneGlobalSDKCallback.ICommonCallback callback);

    void logout();

    boolean isHasLogin();

    void openUserCenter();

    int getPayChannelId();

    String getGlobalOneAppId(Context context);

    UserInfo getUserInfo();

    /**
     * OrderInfo carries the purchase; the outcome comes back through payCallback as succeeded,
     * failed or cancelled.
     */
    void pay(OrderInfo orderInfo, IOneGlobalSDKCallback.IPayCallback payCallback);

    void getProductList(Context context, ArrayList<String> skuList, IOneGlobalSDKCallback.IGetProductsCallback callback);

    void getUserRoleInfoList(Activity activity, int roleType, IOneGlobalSDKCallback.IGetUserRoleInfoCallback callback);

    void scanQRCode(Activity activity, IOneGlobalSDKCallback.IScanResultCallback scanResultCallback);

    void queryActCode(Activity activity, String cdk, IOneGlobalSDKCallback.IQueryCDKeyCallback queryCDKeyCallback);

    void exchangeActCode(Activity activity, String serverId, String actCode, IOneGlobalSDKCallback.ICommonCallback activeCallback);

    /**
     * Shares IQueryCDKeyCallback with queryActCode but keys on an orderId instead of a code.
     */
    void activateDevice(Activity activity, String orderId, IOneGlobalSDKCallback.IQueryCDKeyCallback queryCDKeyCallback);

    /**
     * Takes role and area identifiers, cpOrderId and a free-form extraInfo map; the result comes
     * back as a boolean and a message.
     */
    void redeemCouponCode(Activity activity, String code, String roleId, String gameArea,
                          String roleName, String cpOrderId, HashMap<String, String> extraInfo,
                          IOneGlobalSDKCallback.IVerifyRedeemCodeCallback verifyRedeemCodeCallback);

    void displayCDKeyDialog(Activity activity, String alertMsg, IOneGlobalSDKCallback.IOpenCDKeyCallback callback);

    /**
     * Plain setter with no callback, for whether activation results show a toast.
     */
    void setShowActivationResultToast(boolean value);

    void queryUserActiveQualification(Activity activity, String designId, IOneGlobalSDKCallback.IQueryUserActiveQualificationCallback callback);
}
