/*
 * Declares static native entry points, implemented outside Java, through which Java hands results
 * of SDK operations such as login, payment, push, permission and translation requests to the
 * native side. Most end with a long jsCallbackId or callbackId parameter that pairs a result with
 * the call it answers; a few carry none, and OnForbidGameResult takes its id as a String. Calling
 * any of them before a library registering their implementations is loaded throws
 * UnsatisfiedLinkError.
 */
package com.wellevia.one.global.bridge;

public class OneGlobalJNI {

    // ==============基础回调开始=============
    public native static void OnInitResult(boolean success, String nativeAPI, long jsCallbackId);

    /**
     * Login success passes the login type as a String such as "fb", while OnLoginFail below takes
     * it as an int code; LoginType.toName and LoginType.toCode convert between the two forms.
     */
    public native static void OnLoginSuccessResult(String loginType, String loginResult);

    public native static void OnLoginFail(int failCode, int loginType, String failStr);

    // ==============基础回调结束=============

    // ==============功能型回调开始=============

    public native static void OnSdkDidLoaded(long jsCallbackId);

    public native static void OnSdkDidUnloaded(long jsCallbackId);

    /**
     * Logout, exit and the two login results carry no callback id.
     */
    public native static void OnLogoutResult(boolean success, String error_msg);

    public native static void OnExit();

    /**
     * This is the only declaration here that returns a value: it fetches a boolean from the native
     * side instead of delivering a result to it.
     */
    public native static boolean IsGameHasExitDialog();
    // ==============功能型回调结束=============

    // ==============拓展型回调开始=============
    public native static void OnRequestPermissionResult(int permission, boolean success, long jsCallbackId);

    public native static void OnShowPassportResult(int returnCode, String returnMessage, long jsCallbackId);

    public native static void OnCallInGameMenuCode(String data, long jsCallbackId);

    public native static void OnDisplayCDKeyDialogResult(boolean success, int returnCode, String returnMessage, long jsCallbackId);

    /**
     * Besides the success flag and message, this carries two int codes, bindCode and loginResult.
     */
    public native static void OnBindResult(boolean success, int bindCode, int loginResult, String returnMessage, long jsCallbackId);

    public native static void OnScanResult(String returnCode, String returnMessage, long jsCallbackId);

    public native static void OnTranslateResult(boolean success, String oldStr, String Msg, long jsCallbackId);

    public native static void OnCallFunctionResult(String type, int code, String errorMsg, long jsCallbackId);

    public native static void OnGetIpLocationInfoResult(boolean success, String data, int userCode, String userCodeMsg, long jsCallbackId);

    public native static void OnGetUserRoleListResult(boolean success, int userCode, String data, String userCodeMsg, long jsCallbackId);

    public native static void OnVerifyPhoneResult(int msgCode, String returnMessage, long jsCallbackId);

    public native static void OnActionResult(int returnCode, String returnMessage, long jsCallbackId);

    /**
     * Unlike the other callbacks, the id here is a String, so a numeric id must be converted
     * before calling.
     */
    public native static void OnForbidGameResult(boolean success, String callbackId);

    /**
     * Status and code arrive as Strings here, where most other results use boolean and int.
     */
    public native static void OnGlobalPermissionResult(String authorizeStatus, String code, String message, long callbackId);

    public native static void OnGlobalTranslateResult(boolean success, String translateMsg, String translateResult, long callbackId);

    public native static void OnGetPushTypeListResult(boolean success, String result, int code, String message, long callbackId);

    public native static void OnGetChannelPlatformResult(boolean success, String result, int code, String message, long callbackId);

    public native static void OnGetLocationResult(String type, long callbackId);

    public native static void OnGetGlobalLocationResult(String type, long callbackId);

    public native static void OnRegisterPushResult(boolean success, int errCode, String errMsg, long callbackId);

    public native static void OnGetPushNotificationResult(boolean success, boolean openPush, int errCode, String errMsg, long callbackId);

    public native static void OnGetPushNoDisturbInfoResult(boolean success, String result, int code, String message, long callbackId);

    public native static void OnGetDeviceTokensResult(boolean success, String result, int code, String message, long callbackId);

    public native static void OnReceivePushMsg(String data, long callbackId);

    public native static void OnAnnouncementLogin(boolean success, String appOrUserId, int taskType, String extralInfo, long callbackId);

    /**
     * Payment success and failure carry no callback id, unlike most results here.
     */
    public native static void OnPaySuccessResult(String data);

    public native static void OnPayFailResult(int code, String message, String detail);

    public native static void OnRedeemCouponCode(boolean success, String msg, long callbackId);

    public native static void OnGetAntiAddictionInfoResult(String data, long callbackId);

    // ==============拓展型回调结束=============

    public native static void OnGetProductListResult(boolean success, String result, int code, String message, long callbackId);

    /**
     * OnGeneralResult and OnGenericLambdaResult take a generic success flag, code and payload, and
     * their signatures name no specific operation.
     */
    public native static void OnGeneralResult(boolean success, int code, String data, long callbackId);

    public native static void OnGenericLambdaResult(boolean success, int errCode, String errMsg, long callbackId);

    /**
     * 查询用户激活资格回调
     */
    public native static void OnQueryUserActiveQualificationResult(boolean success, String data, int code, String msg, long callbackId);

    /**
     * 激活Code码回调
     */
    public native static void OnQueryActCodeResult(boolean success, boolean msg, int code, String desc, long callbackId);
}
