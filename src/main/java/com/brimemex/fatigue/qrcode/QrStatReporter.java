/*
 * Sends QR-scan statistics events through DfgaPlatform. Each public method names one event and
 * builds a string parameter map, and report forwards it without a task id.
 */
package com.brimemex.fatigue.qrcode;

import android.content.Context;

import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码统计，经Dfga上报
 */
public enum QrStatReporter {
    /**
     * Sole enum constant, giving one shared reporter that holds no state.
     */
    INSTANCE;

    public void reportScanOpen(Context context) {
        report(context, "qr_scan_open", new HashMap<String, String>());
    }

    public void reportValidateSuccess(Context context, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        report(context, "qr_validate_success", params);
    }

    public void reportValidateFail(Context context, int code) {
        Map<String, String> params = new HashMap<>();
        // Parameter values must be strings, so the int code is converted.
        params.put("code", String.valueOf(code));
        report(context, "qr_validate_fail", params);
    }

    private void report(Context context, String event, Map<String, String> params) {
        DfgaPlatform.getInstance().uploadEventWithoutTaskId(context, event, params);
    }
}
