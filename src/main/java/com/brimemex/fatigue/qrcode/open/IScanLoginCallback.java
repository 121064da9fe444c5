/*
 * Receives the final scan-login outcome as a code and a message.
 */
package com.brimemex.fatigue.qrcode.open;

/**
 * 扫码登录结果：code为0表示PC端已登录
 */
public interface IScanLoginCallback {

    void onScanLogin(int code, String msg);
}
