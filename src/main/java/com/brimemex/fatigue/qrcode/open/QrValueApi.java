/*
 * Requests a QR value from the server through QrValueRequest, and on success passes the value from
 * the response data and the server message to the caller's callback. Failures and errors are only
 * logged, so the callback hears nothing in those cases.
 */
package com.brimemex.fatigue.qrcode.open;

import android.content.Context;

import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.qrcode.model.response.ScanValueResponse;
import com.brimemex.fatigue.request.QrValueRequest;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.FatigueLog;

public class QrValueApi {

    /**
     * A null callback is allowed; the request still runs and its result is only logged.
     */
    public static void geQrCode(Context context, int appId, String appKey, final IScanResultCallback callback) {
        QrValueRequest.create(context, appId, appKey, new ResultCallback<ScanValueResponse>() {
            @Override
            public void onSuccess(ScanValueResponse response, String msg) {
                FatigueLog.debug("QrValueApi", "onSuccess: " + JsonUtil.toJson(response));
                if (callback != null) {
                    callback.onScanResult(response.getData().getQrValue(), msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                FatigueLog.error("QrValueApi", "onFail: " + code + ", " + msg);
            }

            @Override
            public void onError(int code, String msg) {
                FatigueLog.error("QrValueApi", "onError: " + code + ", " + msg);
            }
        }).execute();
    }
}
