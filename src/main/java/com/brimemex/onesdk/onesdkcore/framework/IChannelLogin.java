/*
 * Callbacks for the two login stages: the channel's own login, which can succeed, fail with a code
 * or be cancelled, and the OneSDK login, which succeeds or fails with a code.
 */
package com.brimemex.onesdk.onesdkcore.framework;

public interface IChannelLogin {
    void onCommonChannelLoginSucceed();

    void onCommonChannelLoginFail(int errorCode, String msg);

    void onCommonChannelLoginCancelled();

    void onOneSDKLoginSucceed();

    void onOneSDKLoginFail(int errorCode, String msg);
}
