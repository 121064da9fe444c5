/*
 * Runs on the UI thread when the game reports leaving a server. It drops the shared role info,
 * logs the user info as JSON, and forwards it to the loaded channel.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.TAG;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.channel;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.StreamUtil;

class ExitServerRunnable implements Runnable {

    final OneSDKCoreManager manager;
    final OneSDKUserInfo userInfo;
    final IOneSDKAPICallback.ICompleteCallback callback;

    ExitServerRunnable(OneSDKCoreManager manager, OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        this.manager = manager;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The shared role info is cleared rather than updated, so the next getRoleInfo call starts
        // from a fresh OneSDKRoleInfo, while the user info still goes to the channel.
        OneSDKCoreManager.roleInfo = null;
        LogUtil.d(TAG, "OneSDKUserInfo:" + StreamUtil.toJsonString(userInfo));
        // wrapCallback replaces a null callback with an empty one.
        channel.submitExitServerUserinfo(userInfo, manager.wrapCallback(callback));
    }

}
