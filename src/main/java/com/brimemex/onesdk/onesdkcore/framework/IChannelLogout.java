/*
 * Callbacks for the end of channel logout: success, or failure with only a message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

public interface IChannelLogout {
    void onChannelLogoutSucceed();

    void onChannelLogoutFail(String msg);
}
