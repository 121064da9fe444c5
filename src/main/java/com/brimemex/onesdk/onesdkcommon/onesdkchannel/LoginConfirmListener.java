/*
 * Dialog button handler that treats a click as a successful channel login and then starts the
 * OneSDK login through the channel, using a newly created CommonLoginParams with no field set. A
 * OneSDK failure goes to onOneSDKLoginFail. A success reports onOneSDKLoginSucceed, and five
 * seconds later, on the main looper, the channel uploads a small JSON holding the OneSDK user id.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brimemex.onesdk.onesdkcommon.onesdkparams.CommonLoginParams;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;

class LoginConfirmListener implements DialogInterface.OnClickListener {

    final OneSDKChannel channel;
    final IChannelLogin login;

    LoginConfirmListener(OneSDKChannel channel, IChannelLogin login) {
        this.channel = channel;
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Channel success is reported before the OneSDK login starts, so a later OneSDK failure
        // always follows an already reported channel success.
        login.onCommonChannelLoginSucceed();
        /**
         * 根据渠道自己对接时的账号体系构建参数，传入SDK底层自动登陆
         */
        final CommonLoginParams loginParams = new CommonLoginParams();
        // Stored on the channel first and read back through getLoginParams, so the login call uses
        // this same object and the channel keeps it afterwards.
        channel.setLoginParams(loginParams);
        channel.loginOneSDK(channel.getLoginActivity(), channel.getLoginParams(), new IOneSDKChannelLogin() {
            @Override
            public void onOneSDKChannelLoginFailed(int errorCode, String msg) {
                Log.i(OneSDKChannel.getTag(), "onOneSDKChannelLoginFailed errorCode:" + errorCode + "\n msg:" + msg);
                /**
                 * 自动登陆失败，通知上层游戏
                 */
                login.onOneSDKLoginFail(errorCode, msg);
            }
            @Override
            public void onOneSDKChannelLoginSucceed(String msg) {
                Log.i(OneSDKChannel.getTag(), "onOneSDKLoginSucceed: extraOne :" + msg);
                /**
                 * 自动登陆成功，通知上层游戏，并延迟上传渠道用户信息
                 */
                login.onOneSDKLoginSucceed();
                // Read once when the login succeeds, so the delayed upload sends the uid of this
                // login even if the account changes during the 5000 ms wait.
                final String onesdkUid = OneSDKDevFacade.INSTANCE.getAccount().getUserId();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        channel.onesdkUploadChannelUserInfo(OneSDKChannel.buildChannelUserInfo(channel,
                                onesdkUid));
                    }
                }, 5000);
            }
        });
    }

}
