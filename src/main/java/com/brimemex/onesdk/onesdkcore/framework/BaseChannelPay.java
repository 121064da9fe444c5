/*
 * Abstract base for IChannelPay handlers that adds a package-private hook receiving channel
 * message strings.
 */
package com.brimemex.onesdk.onesdkcore.framework;

abstract class BaseChannelPay implements IChannelPay {
    abstract void onChannelMessage(String msg);
}
