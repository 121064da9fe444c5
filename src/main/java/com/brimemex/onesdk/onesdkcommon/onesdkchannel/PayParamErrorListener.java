/*
 * Dialog button handler that reports a pay failure with code 1 and a fixed message to the stored
 * IChannelPay, whatever button was clicked.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.DialogInterface;

import com.brimemex.onesdk.onesdkcore.framework.IChannelPay;

class PayParamErrorListener implements DialogInterface.OnClickListener {

    final OneSDKChannel channel;
    final IChannelPay pay;

    PayParamErrorListener(OneSDKChannel channel, IChannelPay pay) {
        this.channel = channel;
        this.pay = pay;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        pay.onCommonChannelPayFail(1, "参数错误");
    }

}
