/*
 * Callbacks for the end of channel init: success, or failure with only a message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

public interface IChannelInit {
    void onChannelInitSucceed();

    void onChannelInitFail(String msg);
}
