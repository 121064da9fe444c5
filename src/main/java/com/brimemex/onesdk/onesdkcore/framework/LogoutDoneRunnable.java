/*
 * Finishes a successful logout on the UI thread. It logs the event, clears the login flag, account
 * and role info, then notifies the game and hides the float view.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;

class LogoutDoneRunnable implements Runnable {

    final OneSDKCoreManager manager;

    LogoutDoneRunnable(OneSDKCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        InnerAnalyticsAPI.getInstance().logLogoutSDK();
        // State is cleared before onLogoutSucceed, so the game sees itself as logged out inside
        // that callback.
        manager.loggedIn = false;
        OneSDKCoreManager.account = null;
        OneSDKCoreManager.roleInfo = null;
        manager.logoutCallback.onLogoutSucceed();
        manager.dismissFloatView();
    }

}
