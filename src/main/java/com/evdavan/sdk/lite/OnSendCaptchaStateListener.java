/*
 * Passed to ILiteCommon.sendAuthCode to receive the result of the send.
 */
package com.evdavan.sdk.lite;

/** code 0: the captcha was sent; otherwise the server's code and message. */
public interface OnSendCaptchaStateListener {
    void onSendCaptchaState(int code, String message);
}
