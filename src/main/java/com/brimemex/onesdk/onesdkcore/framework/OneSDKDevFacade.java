/*
 * Single-instance enum whose getters read the OneSDKCoreManager singleton on each call, so they
 * return the core's current values and hold no state of their own.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;

/**
 * What the core lets its channels and analytics read: app id, channel id and the account.
 */
public enum OneSDKDevFacade {
    INSTANCE;

    public int getAppId() {
        return OneSDKCoreManager.getInstance().getAppId();
    }

    public int getChannelId() {
        return OneSDKCoreManager.getInstance().getChannelId();
    }

    public OneSDKAccount getAccount() {
        return OneSDKCoreManager.getInstance().getAccount();
    }
}
