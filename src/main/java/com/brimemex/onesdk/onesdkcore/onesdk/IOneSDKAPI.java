/*
 * The game-facing OneSDK surface on top of the lifecycle calls. onesdkInit takes the app id and
 * key together with the init, login and logout callbacks. onesdkLogin and onesdkLogout take no
 * callback of their own; the login and logout callbacks are the ones given to onesdkInit.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

/**
 * The game's OneSDK API: init, login, logout, pay, role submits, getters and the lifecycle calls.
 */
public interface IOneSDKAPI extends IOneSDKLifecycleAPI {
    String getChannelMediaId();

    String getChannelPlatform();

    int getPlatformOS();

    long getPrevLoginTime();

    String getUserIP();

    boolean isNewUser();

    int onesdkGetAppId();

    String onesdkGetAppUUID();

    String onesdkGetBIName();

    int onesdkGetChannelId();

    String onesdkGetChannelName();

    int onesdkGetMainChannelId();

    int onesdkGetSubchannelId();

    String onesdkGetToken();

    String onesdkGetUserId();

    void onesdkInit(int appId, String appKey, IOneSDKAPICallback.IInitCallback callback, IOneSDKAPICallback.ILoginCallback loginCallback, IOneSDKAPICallback.ILogoutCallback logoutCallback);

    boolean onesdkIsDebug();

    boolean onesdkIsHasLogin();

    void onesdkLogin();

    void onesdkLogout();

    /**
     * An order comes either as OneSDKOrderParams here or as a OneSDKPurchaseInfo through purchase;
     * both report through an IPayCallback.
     */
    void onesdkPay(OneSDKOrderParams orderParams, IOneSDKAPICallback.IPayCallback callback);

    void onesdkSetDebug(boolean isDebug);

    /**
     * The four deprecated submits take the role as OneSDKUserInfo and an ICompleteCallback to call
     * when done.
     */
    @Deprecated
    void onesdkSubmitCreateRoleUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback);

    @Deprecated
    void onesdkSubmitEnterServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback);

    @Deprecated
    void onesdkSubmitExitServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback);

    @Deprecated
    void onesdkSubmitLevelUpUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback);

    void purchase(OneSDKPurchaseInfo purchaseInfo, IOneSDKAPICallback.IPayCallback callback);
}
