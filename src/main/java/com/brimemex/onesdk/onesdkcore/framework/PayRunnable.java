/*
 * Runs a pay request on the UI thread. It installs the game's pay callback, then calls doPay only
 * if the PAY throttle, the init check and the login check all pass.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

class PayRunnable implements Runnable {

    final OneSDKCoreManager manager;
    final IOneSDKAPICallback.IPayCallback payCallback;
    final OneSDKOrderParams orderParams;

    PayRunnable(OneSDKCoreManager manager, IOneSDKAPICallback.IPayCallback payCallback, OneSDKOrderParams orderParams) {
        this.manager = manager;
        this.payCallback = payCallback;
        this.orderParams = orderParams;
    }

    @Override
    public void run() {
        // Installed before the checks, so even a throttled or rejected call replaces the callback
        // that receives results of an earlier payment still in progress.
        manager.payCallback = payCallback;
        if (manager.checkInterval(OneSDKCoreManager.ApiAction.PAY) && manager.checkInitialized() && manager.checkLoggedIn()) {
            manager.doPay(orderParams);
        }
    }

}
