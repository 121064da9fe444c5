/*
 * Logs a channel logout failure and passes its message unchanged to the game's logoutCallback;
 * posted to the UI thread by notifyLogoutFailed.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.TAG;

import com.brimemex.onesdk.onesdkcore.util.LogUtil;

class LogoutFailRunnable implements Runnable {

    final OneSDKCoreManager manager;
    final String msg;

    LogoutFailRunnable(OneSDKCoreManager manager, String msg) {
        this.manager = manager;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtil.d(TAG, "onChannelLogoutFail msg :" + msg);
        manager.logoutCallback.onLogoutFailed(msg);
    }

}
