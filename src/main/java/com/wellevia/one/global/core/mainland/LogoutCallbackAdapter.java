/*
 * Forwards core SDK logout events to the game's current logout callback and, on success, clears
 * the stored login state.
 */
package com.wellevia.one.global.core.mainland;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.wellevia.one.global.core.GlobalSdkManager;
import com.wellevia.one.global.core.SdkLogger;

class LogoutCallbackAdapter implements IOneSDKAPICallback.ILogoutCallback {
    final InitTask initTask;

    LogoutCallbackAdapter(InitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void onLogoutFailed(String errMsg) {
        SdkLogger.info("logout failed");
        if (initTask.adapter.logoutCallback != null) {
            initTask.adapter.logoutCallback.onLogoutFailed(errMsg);
        }
    }

    @Override
    public void onLogoutSucceed() {
        SdkLogger.info("logout success");
        // 清除登录态
        GlobalSdkManager.getInstance().getUserRoleInfo().setUid("");
        GlobalSdkManager.getInstance().getUserRoleInfo().setToken("");
        // It is filled again by fetchBoundPhone after the next successful login.
        initTask.adapter.boundPhone = null;
        if (initTask.adapter.logoutCallback != null) {
            initTask.adapter.logoutCallback.onLogoutSucceed();
        }
    }
}
