/*
 * Builds an unsent check-QR request for the current player that carries only a token and no
 * qrValue key; the caller calls execute.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.DomainConfig;
import com.brimemex.fatigue.qrcode.model.response.ScanValueResponse;
import com.brimemex.fatigue.util.OneUtil;

/**
 * 查询当前玩家最近一次扫描的二维码内容（不带qrValue的校验请求）
 */
public class QrValueRequest {

    public static FatigueRequest<ScanValueResponse> create(Context context, int appId, String appKey,
                                                           ResultCallback<ScanValueResponse> callback) {
        // The channel is looked up through the context saved by OneUtil.init, and the user id and
        // token stay empty strings until OneUtil.setUser runs.
        RequestCommon body = new RequestCommon(appId, OneUtil.getChannelId());
        body.setUserId(OneUtil.getUserId());
        body.put("token", OneUtil.getToken());
        return new FatigueRequest<>(context, DomainConfig.getSdkCheckQrUrl(), body, appKey,
                ScanValueResponse.class, callback);
    }
}
