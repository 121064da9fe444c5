/*
 * Callback a channel hands to loginOneSDK: success carries the result text, failure an error code
 * and message.
 */
package com.brimemex.onesdk.onesdkcore.framework;

public interface IOneSDKChannelLogin {
    void onOneSDKChannelLoginSucceed(String result);

    void onOneSDKChannelLoginFailed(int errorCode, String msg);
}
