/*
 * Dialog button handler that turns any click, whatever the button, into a cancelled channel login
 * on the stored IChannelLogin callback.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.DialogInterface;

import com.brimemex.onesdk.onesdkcore.framework.IChannelLogin;

class LoginCancelListener implements DialogInterface.OnClickListener {

    final OneSDKChannel channel;
    final IChannelLogin login;

    LoginCancelListener(OneSDKChannel channel, IChannelLogin login) {
        this.channel = channel;
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        login.onCommonChannelLoginCancelled();
    }

}
