/*
 * Runs one cloud face-verification attempt through the Tencent face SDK and turns its outcome into
 * exactly one of three callback calls: success, error or cancel. startFaceVerify builds the SDK
 * input from a CloudFaceInfo and initialises the SDK. Only after the SDK's login callback succeeds
 * does it start the capture screen, whose result listener sorts the outcome. Each stage is
 * reported to EventTracker through one params map that all the nested callbacks share. The local
 * codes "-1000", "-1001" and "-1002" stand for a failed login with no error object, a failed
 * result with no error object, and no result at all.
 */
package com.evdavan.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import com.evdavan.pay.util.EventTracker;
import com.evdavan.sdk.bean.CloudFaceInfo;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.Logger2;
import com.evdavan.sdk.util.ResourceUtil;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.HashMap;

/**
 * 封装腾讯云人脸核身 SDK 的初始化与刷脸流程
 */
public class TencentFaceVerifier {

    /**
     * Receives the outcome of one verification. onError gets either the SDK's error code and
     * description or one of the local "-100x" codes, always as strings, so a caller that needs a
     * number has to parse it.
     */
    public interface FaceVerifyCallback {
        void onSuccess();
        void onError(String code, String error);
        void onCancel();
    }

    /**
     * 启动人脸识别
     */
    public static void startFaceVerify(final Context context, final CloudFaceInfo info, final FaceVerifyCallback callback) {
        // Built once per call and reused by every event in the nested listeners below. Those
        // listeners add entries to it, so later events carry what earlier branches put in.
        final HashMap<String, String> params = CommonParams.getBaseParams(context);
        EventTracker.getInstance().trackEvent(context, "initTencentFaceSDKBegin", params);

        final Bundle data = new Bundle();
        // Apart from the fixed version string and the grade mode, every argument comes straight
        // from info. They are positional, so changing their order changes what the SDK receives.
        final WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                info.faceId,
                info.orderNo, info.appId,
                "1.0.0",
                info.nonce,
                info.userId,
                info.sign,
                FaceVerifyStatus.Mode.GRADE,
                info.licence);
        Logger2.d("WbCloudFaceVerify", "openCloudFaceService： " + inputData);
        data.putSerializable("inputData", inputData);
        data.putString("dialogTitle", ResourceUtil.getString(context, "lib_wbcloud_dialog_tips_title"));
        data.putString("dialogText", ResourceUtil.getString(context, "lib_wbcloud_dialog_tips_text"));
        // SDK logging is switched on only when Logger2 reports debug mode.
        data.putBoolean("isEnableLog", Logger2.isDebug());
        Logger2.d("WbCloudFaceVerify", "WbCloudFaceVerifySdk initSdk");
        // Initialisation and login come first. Capture starts only inside onLoginSuccess, so the
        // result listener is never reached when login fails.
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(context, data, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                EventTracker.getInstance().trackEvent(context, "initTencentFaceSDKSuccess", params);
                Logger2.info("WbCloudFaceVerify", "onLoginSuccess");
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // The result has four outcomes. Success goes to onSuccess, error code
                        // "41000" goes to onCancel, any other SDK error goes to onError with its
                        // code and description, and a missing error or missing result goes to
                        // onError with a local code.
                        if (result != null) {
                            if (result.isSuccess()) {
                                EventTracker.getInstance().trackEvent(context, "callBackTencentFaceSDKSuccess", params);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                Logger2.d("WbCloudFaceVerify",
                                        "刷脸成功! liveRate=" + result.getLiveRate()
                                                + "; similarity=" + result.getSimilarity());
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    Logger2.d("WbCloudFaceVerify",
                                            "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode()
                                                    + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());

                                    // The compare-server domain only adds a log line with live
                                    // rate and similarity; it does not change which callback
                                    // fires.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        Logger2.d("WbCloudFaceVerify", "对比失败，liveRate=" + result.getLiveRate() + "; similarity="
                                                + result.getSimilarity());
                                    }
                                    // Only this exact code string is treated as a cancel. Every
                                    // other code is forwarded to onError with the SDK's own code
                                    // and description.
                                    if (error.getCode().equals("41000")) {
                                        if (callback != null) {
                                            callback.onCancel();
                                        }
                                        EventTracker.getInstance().trackEvent(context, "callBackTencentFaceSDKCancel", params);
                                        Logger2.d("WbCloudFaceVerify", "用户取消刷脸！");
                                    } else {
                                        if (callback != null) {
                                            callback.onError(error.getCode(), error.getDesc());
                                        }
                                        // The code is stored as "msg" so the fail event records
                                        // it. Because params is shared, the entry also stays in
                                        // the map for any later event that uses it.
                                        params.put("msg", error.getCode());
                                        EventTracker.getInstance().trackEvent(context, "callBackTencentFaceSDKFail", params);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError("-1001", "刷脸失败，错误为空");
                                    }
                                    Logger2.e("WbCloudFaceVerify", "sdk返回error为空！");
                                    params.put("msg", "-1001");
                                    EventTracker.getInstance().trackEvent(context, "callBackTencentFaceSDKFail", params);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError("-1002", "刷脸失败，结果为空");
                            }
                            params.put("msg", "-1002");
                            EventTracker.getInstance().trackEvent(context, "callBackTencentFaceSDKFail", params);
                            Logger2.e("WbCloudFaceVerify", "sdk返回结果为空！");
                        }

                        // Runs after every result branch, success or failure, so the SDK instance
                        // is released once per finished verification.
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Logger2.info("WbCloudFaceVerify", "onLoginFailed!");
                // With an error object, its code and description are forwarded. Without one, the
                // local code "-1000" is used. Either code is stored as "msg" for the init-fail
                // event below, and capture is never started.
                if (error != null) {
                    Logger2.d("WbCloudFaceVerify",
                            "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode()
                                    + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    if (callback != null) {
                        callback.onError(error.getCode(), error.getDesc());
                    }
                    params.put("msg", error.getCode());
                } else {
                    if (callback != null) {
                        callback.onError("-1000", "刷脸失败，登录失败");
                    }
                    params.put("msg", "-1000");
                }
                EventTracker.getInstance().trackEvent(context, "initTencentFaceSDKFail", params);
            }
        });
    }
}
