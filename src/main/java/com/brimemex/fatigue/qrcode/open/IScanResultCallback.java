/*
 * Receives a scanned result string together with its code type.
 */
package com.brimemex.fatigue.qrcode.open;

public interface IScanResultCallback {

    void onScanResult(String result, String codeType);
}
