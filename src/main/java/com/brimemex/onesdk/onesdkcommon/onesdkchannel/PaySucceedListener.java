/*
 * Dialog button handler that reports a successful channel payment to the stored IChannelPay on any
 * click, without checking which button was pressed.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.DialogInterface;

import com.brimemex.onesdk.onesdkcore.framework.IChannelPay;

class PaySucceedListener implements DialogInterface.OnClickListener {

    final OneSDKChannel channel;
    final IChannelPay pay;

    PaySucceedListener(OneSDKChannel channel, IChannelPay pay) {
        this.channel = channel;
        this.pay = pay;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        pay.onCommonChannelPaySucceed();
    }
    
}
