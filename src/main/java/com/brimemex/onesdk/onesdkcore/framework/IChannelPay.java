/*
 * Callbacks for the channel's pay outcomes: success, cancel, failure with a code, or an unknown
 * result.
 */
package com.brimemex.onesdk.onesdkcore.framework;

public interface IChannelPay {
    void onCommonChannelPaySucceed();

    void onCommonChannelPayCancelled();

    void onCommonChannelPayFail(int errorCode, String msg);

    /**
     * The unknown result carries no code, only a message.
     */
    void onCommonChannelPayUnknow(String msg);
}
