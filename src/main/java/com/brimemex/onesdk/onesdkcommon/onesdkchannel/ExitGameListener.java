/*
 * Dialog button handler for the exit flow. Any click, whatever button index it carries, tells the
 * stored exit callback that the game should show its own exit view.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.content.DialogInterface;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;

class ExitGameListener implements DialogInterface.OnClickListener {

    final OneSDKChannel channel;
    final IOneSDKAPICallback.IExitCallback callback;

    ExitGameListener(OneSDKChannel channel, IOneSDKAPICallback.IExitCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.onGameHasExitView();
    }

}
