/*
 * Builds, but does not send, the request that checks a scanned QR value against the check-QR
 * endpoint; the caller must call execute on the result.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.DomainConfig;
import com.brimemex.fatigue.qrcode.model.response.ScanLoginResponse;

/**
 * 校验扫描到的二维码是否为登录码
 */
public class QrLoginRequest {

    /**
     * All ids and the token come from the caller, unlike QrValueRequest, which reads the channel,
     * user and token from OneUtil.
     */
    public static FatigueRequest<ScanLoginResponse> create(Context context, int appId, int channelId, String appKey,
                                                           String userId, String token, String qrValue,
                                                           ResultCallback<ScanLoginResponse> callback) {
        RequestCommon body = new RequestCommon(appId, channelId);
        body.setUserId(userId);
        body.put("token", token).put("qrValue", qrValue);
        return new FatigueRequest<>(context, DomainConfig.getSdkCheckQrUrl(), body, appKey,
                ScanLoginResponse.class, callback);
    }
}
