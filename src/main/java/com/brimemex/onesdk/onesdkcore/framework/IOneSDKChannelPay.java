/*
 * Callback for a channel pay order: success carries extraOne and the order id, failure an error
 * code and message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

public interface IOneSDKChannelPay {
    void onOneSDKPayOrderSucceed(String extraOne, String orderId);

    void onOneSDKPayOrderFailed(int errorCode, String msg);
}
