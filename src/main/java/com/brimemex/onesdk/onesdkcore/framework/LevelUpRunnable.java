/*
 * Runs on the UI thread when the game reports a level-up. It merges the user info into the shared
 * role info, logs it as JSON, and forwards it to the loaded channel.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.TAG;
import static com.brimemex.onesdk.onesdkcore.framework.OneSDKCoreManager.channel;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.StreamUtil;

class LevelUpRunnable implements Runnable {

    final OneSDKCoreManager manager;
    final OneSDKUserInfo userInfo;
    final IOneSDKAPICallback.ICompleteCallback callback;

    LevelUpRunnable(OneSDKCoreManager manager, OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        this.manager = manager;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // getRoleInfo creates the role info lazily, so this works after login or exit-server
        // cleared it.
        manager.getRoleInfo().updateRoleInfo(userInfo);
        LogUtil.d(TAG, "OneSDKUserInfo:" + StreamUtil.toJsonString(userInfo));
        // wrapCallback replaces a null callback with an empty one before it reaches the channel.
        channel.submitLevelUpUserinfo(userInfo, manager.wrapCallback(callback));
    }

}
