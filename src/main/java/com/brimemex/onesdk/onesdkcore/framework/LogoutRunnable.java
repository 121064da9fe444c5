/*
 * Starts a channel logout on the UI thread. Channel failure is routed to notifyLogoutFailed and
 * success to onLogoutSucceed, which rechecks state before clearing it.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.channel;

class LogoutRunnable implements Runnable {

    final OneSDKCoreManager manager;

    LogoutRunnable(OneSDKCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // All three checks must pass in this order; the throttle records the attempt even if the
        // later checks fail and show their toast.
        if (manager.checkInterval(OneSDKCoreManager.ApiAction.LOGOUT) && manager.checkInitialized() && manager.checkLoggedIn()) {
            channel.onLogoutImpl(new IChannelLogout() {
                @Override
                public void onChannelLogoutFail(String msg) {
                    manager.notifyLogoutFailed(msg);
                }

                @Override
                public void onChannelLogoutSucceed() {
                    manager.onLogoutSucceed();
                }
            });
        }
    }

}
