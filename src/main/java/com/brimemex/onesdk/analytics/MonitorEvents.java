/*
 * Sends login and payment monitoring events through the shared InnerAnalyticsAPI, so each one
 * reaches Dfga under the net task id. Every event starts from a map holding the device UUID as
 * ndid. The login-success and payment events also add userid. logEvent then adds uid and
 * versionCode on top.
 */
package com.brimemex.onesdk.analytics;

import com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.wellevia.framework.base.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class MonitorEvents {
    /**
     * 登录发起
     */
    public static void logLoginBegin() {
        sendEvent("monitorLoginBeginSDK", createBaseParams());
    }

    /**
     * 登录成功
     */
    public static void logLoginSuccess() {
        sendEvent("monitorLoginSuccessSDK", addUserId(createBaseParams()));
    }

    /**
     * 登录取消
     */
    public static void logLoginCancel() {
        sendEvent("monitorLoginCancelSDK", createBaseParams());
    }

    /**
     * 登录失败
     */
    public static void logLoginError(int errCode, String errMsg) {
        Map<String, String> params = createBaseParams();
        // The integer code becomes text, so -1 becomes "-1"; the message is stored as given, null
        // included.
        params.put("code", errCode + "");
        params.put("message", errMsg);
        sendEvent("monitorLoginErrorSDK", params);
    }

    /**
     * 支付成功
     */
    public static void logPaySuccess(String productId) {
        Map<String, String> params = createBaseParams();
        params = addUserId(params);
        params.put("productid", productId);
        sendEvent("monitorPaySuccessSDK", params);
    }

    /**
     * 支付发起
     */
    public static void logCreateOrder(String productId) {
        Map<String, String> params = createBaseParams();
        params = addUserId(params);
        params.put("productid", productId);
        sendEvent("monitorCreateOrderSDK", params);
    }

    /**
     * 支付取消
     */
    public static void logPayCancel(String productId) {
        Map<String, String> params = createBaseParams();
        params = addUserId(params);
        params.put("productid", productId);
        sendEvent("monitorPayCancelSDK", params);
    }

    /**
     * 支付失败
     */
    public static void logPayError(String productId, String errCode, String errMsg) {
        Map<String, String> params = createBaseParams();
        params = addUserId(params);
        params.put("productid", productId);
        params.put("code", errCode);
        params.put("message", errMsg);
        sendEvent("monitorPayErrorSDK", params);
    }





    /**
     * There is no try/catch here, unlike the InnerAnalyticsAPI order methods, so an exception from
     * the logging path reaches the caller. The first call also builds the InnerAnalyticsAPI
     * singleton.
     */
    private static void sendEvent(String key, Map<String, String> params) {
        InnerAnalyticsAPI.getInstance().logEvent(key, params);
    }

    private static Map<String, String> createBaseParams() {
        Map<String, String> map = new HashMap<>();
        // Reads the device UUID from the current game activity on each call.
        map.put("ndid", DeviceUtils.getDeviceUUID(OneSDKContext.getGameActivity()));
        return map;
    }

    private static Map<String, String> addUserId(Map<String, String> map) {
        // Writes userid into the given map and returns that same map. The value comes from
        // getUserId2, not from the account user id that logEvent stores as uid.
        map.put("userid", OneSDKCoreManager.getInstance().getUserId2());
        return map;
    }
}
