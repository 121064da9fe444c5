/*
 * Decides on the UI thread whether init has finished, reading the three init states when it runs.
 * It reports success only when all three are SUCCESS and failure when the SDK or channel state is
 * FAIL. It does nothing while any state is still PROCESSING.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.InitState.FAIL;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.InitState.SUCCESS;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;

class InitCheckRunnable implements Runnable {

    final OneSDKCoreManager manager;

    InitCheckRunnable(OneSDKCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.sdkInitState == SUCCESS && manager.channelInitState == SUCCESS && manager.analyticsInitState == SUCCESS) {
            InnerAnalyticsAPI.getInstance().logStartSDKSuccess();
            manager.initCallback.onInitSucceed();
        } else if (manager.sdkInitState == FAIL || manager.channelInitState == FAIL) {
            InnerAnalyticsAPI.getInstance().logStartSDKFail(manager.initErrorMsg);
            manager.initCallback.onInitFailed(manager.initErrorMsg);
        }
    }

}
