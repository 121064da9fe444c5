/*
 * Collects every callback and listener type that the SDK's api interfaces accept, so the results
 * of login, payment, push, sharing, permission, announcement and code-redemption work come back to
 * the caller through these nested types. Most use a success/fail pair where failure carries an int
 * code and a message, but several differ: login failure passes a platform id with a String code,
 * init failure passes only a String, product queries fail with no detail, and some report
 * everything through one result method. A caller passes an implementation to an api method and the
 * outcome arrives through its methods.
 */
package com.wellevia.one.global;

import com.wellevia.one.global.bean.AnnounceInfo;
import com.wellevia.one.global.bean.AntiAddictionInfo;
import com.wellevia.one.global.bean.EmulatorData;
import com.wellevia.one.global.bean.NoDisturbInfo;
import com.wellevia.one.global.bean.ProductInfo;
import com.wellevia.one.global.bean.PushMsg;
import com.wellevia.one.global.bean.PushTypeInfo;
import com.wellevia.one.global.bean.RoleInfo;
import com.wellevia.one.global.bean.UserActiveInfo;
import com.wellevia.one.global.bean.UserInfo;

import java.util.HashMap;
import java.util.List;

public interface IOneGlobalSDKCallback {

    interface IBindCallback {
        void onSuccess(UserInfo userInfo);

        void onFail(int errorCode, String errorMsg);
    }

    /**
     * The outcome is told by errCode and errMsg in one method, not by separate success and failure
     * methods; PlatformApi uses it for common functions, phone checks and the passport view.
     */
    interface ICallFunctionCallback {
        void onResult(int errCode, String errMsg);
    }

    interface ITranslateCallback {
        void onSuccess(String translateText);

        void onFail(String errorMsg);
    }

    interface IOpenAIHelpCallback {
        void onOpenSuccess();

        void onOpenFail();
    }

    interface IShareCallback {
        void onSuccess();

        void onCancel();

        void onFail(int errorCode, String errorMsg);
    }

    interface IRegisterPushCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }

    interface IGetPushTypeCallBack {
        void onSuccess(List<PushTypeInfo> pushTypeInfoList);

        void onFail(int errorCode, String errorMsg);
    }

    interface ICommonCallback {
        void onSuccess();

        void onFail(int errorCode, String errorMsg);
    }

    interface IGetPushNoDisturbCallBack {
        void onSuccess(NoDisturbInfo noDisturbInfo);

        void onFail(int errorCode, String errorMsg);
    }

    /**
     * Generic result carrier: PushShareApi passes it with Boolean for notification state and
     * SystemApi with a list of DeviceTokenInfo. IValueCallback has the same shape and differs only
     * in parameter names, so match the exact type when implementing a signature.
     */
    interface ValueCallBack<T> {
        void onSuccess(T data);

        void onFail(int errorCode, String errorMsg);
    }

    interface IReceiveMsgListener {
        void onReceiveMsg(PushMsg pushMsg);
    }

    /**
     * The role list arrives in the same call as the code and message, with no separate failure
     * path.
     */
    interface IGetUserRoleInfoCallback {
        void onGetUserRoleInfo(int code, String msg, List<RoleInfo> roleInfoList);
    }

    interface OnGetAnnouncementCallback {
        void onSuccess(List<AnnounceInfo> list);

        void onFail(int code, String msg);
    }

    interface IGetUserLocationInfoCallback {
        void onGetLocation(HashMap<String, String> result);
    }

    interface IGetAntiAddictionCallback {
        void onGetAntiAddictionInfo(AntiAddictionInfo info);
    }

    /**
     * The result is a decision, continueGame or forbidGame, each carrying the AntiAddictionInfo
     * behind it; ComplianceApi.startAntiAddictionNotify takes this callback.
     */
    interface ICheckAntiAddictionCallback {
        void continueGame(AntiAddictionInfo info);

        void forbidGame(AntiAddictionInfo info);
    }

    interface OnGetEmulatorInfoCallback {
        void onGetEmulatorInfo(EmulatorData emulatorData);
    }

    /**
     * onQueryFail carries no code or message, so failed product queries cannot be told apart by
     * cause.
     */
    interface IGetProductsCallback {
        void onQuerySuccess(List<ProductInfo> products);

        void onQueryFail();
    }

    interface IDisAgreeUserTermCallback {
        void disagree();
    }

    interface IAgreeUserTermCallback {
        void agree();
    }

    /**
     * Each outcome carries the skuId, so one callback can tell which purchase it concerns; only
     * failure adds a code and message.
     */
    interface IPayCallback {
        void onPaySucceed(String skuId);

        void onPayFailed(String skuId, int errorCode, String errorMsg);

        void onPayCancelled(String skuId);
    }

    interface ILogoutCallback {
        void onLogoutSucceed();

        void onLogoutFailed(String errorMsg);
    }

    /**
     * Failure passes a platform id with a String error code, and cancellation is its own outcome.
     * OneSdkApi.login() takes no callback; init is where this listener is supplied.
     */
    interface ILoginCallback {
        void onLoginSucceed(String userId, String userToken);

        void onLoginFailed(int platformId, String errorCode);

        void onLoginCancelled();
    }

    /**
     * Splits the requested permissions into three lists: granted, permanently denied and
     * temporarily denied; SystemApi.globalRequestPermission takes it.
     */
    interface IPermissionCallback {
        void onPermissionResult(List<String> successPermission,
                                List<String> foreverDeniedPermissions,
                                List<String> temporaryDeniedPermissions);
    }

    /**
     * Reports one permission per call, unlike IPermissionCallback's three lists;
     * ComplianceApi.requestPermission takes it.
     */
    interface IRequestPermissionCallback {
        /**
         * @param permission 请求的权限
         * @param isSuccess  授权结果
         *                   <p>
         *                   两种情况下返回true
         *                   1. APP首次请求，用户点击「允许」
         *                   2. 之后请求，APP有对应权限
         *                   <p>
         *                   两种情况下返回false
         *                   1. APP首次请求，用户点击「拒绝」
         *                   2. 之后请求，APP无权限
         */
        void onPermissionResult(String permission, boolean isSuccess);
    }

    /**
     * Failure gives only a String code, with no separate message.
     */
    interface IInitCallback {
        void onInitSucceed();

        void onInitFailed(String errorCode);
    }

    /**
     * The two branches tell whether the channel has its own exit view or the game must show one;
     * LifecycleApi.onKeyDown takes it.
     */
    interface IExitCallback {
        void onChannelHasExitView();

        void onGameHasExitView();
    }

    interface IOpenCDKeyCallback {
        void cdKeyPass(int returnCode, String message);

        void cdKeyFail(int errorCode, String errorMsg);
    }

    interface INaverGameCallback {
        void onSdkDidLoaded();

        void onSdkDidUnloaded();

        void onCallInGameMenuCode(String result);
    }

    interface IScanResultCallback {
        void onScanResult(String status, String message);
    }

    interface IValueCallback<T> {
        void onSuccess(T data);

        void onFail(int errCode, String errMsg);
    }

    /**
     * Carries no result. Every LifecycleApi hook except onApplicationOnCreate and onKeyDown takes
     * it.
     */
    interface ICompleteCallback {
        void onComplete();
    }

    /**
     * Success reports whether an activation should be shown, with its id and key;
     * OneSdkApi.queryActCode and activateDevice both use it.
     */
    interface IQueryCDKeyCallback {
        void onQuerySuccess(boolean showAvgActivation, int avgActivationId, String activationKey);

        void onQueryFail(int returnCode, String desc);
    }

    /**
     * Success and message arrive together in one call; OneSdkApi.redeemCouponCode takes it.
     */
    interface IVerifyRedeemCodeCallback {
        void onResult(boolean isSuccess, String message);
    }

    interface IQueryUserActiveQualificationCallback {
        void onQuerySuccess(UserActiveInfo userActiveInfo);

        void onFail(int errorCode, String errorMsg);
    }
}
