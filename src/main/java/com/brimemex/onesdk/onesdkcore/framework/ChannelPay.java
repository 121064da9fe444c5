/*
 * Package-private base that adds the OneSDK order stage to IChannelPay's four channel outcomes;
 * subclasses also take the order id.
 */
package com.brimemex.onesdk.onesdkcore.framework;

/**
 * The core's side of one payment: the channel's results plus the OneSDK order stage before them.
 */
abstract class ChannelPay implements IChannelPay {
    abstract void setOrderId(String orderId);

    public abstract void onOneSDKPayOrderFailed(int errorCode, String msg);

    public abstract void onOneSDKPayOrderSucceed();
}
