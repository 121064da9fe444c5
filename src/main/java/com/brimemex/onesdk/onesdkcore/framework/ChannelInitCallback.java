/*
 * Receives the channel's init result and stores it in the manager's channelInitState, plus
 * initErrorMsg on failure. It then asks the manager to re-evaluate overall init through
 * checkInitComplete.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.InitState.FAIL;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.InitState.SUCCESS;

class ChannelInitCallback implements IChannelInit {

    final OneSDKCoreManager manager;

    ChannelInitCallback(OneSDKCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChannelInitFail(String msg) {
        manager.channelInitState = FAIL;
        // This message reaches the game through onInitFailed once InitCheckRunnable sees the FAIL
        // state.
        manager.initErrorMsg = msg;
        manager.checkInitComplete();
    }

    @Override
    public void onChannelInitSucceed() {
        manager.channelInitState = SUCCESS;
        manager.checkInitComplete();
    }
}
