/*
 * Keeps the vip and level of the last submitted role; each updateRoleInfo call replaces both.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

/**
 * The last role the game submitted; purchases take its vip and level.
 */
public class OneSDKRoleInfo {
    private String vip;
    private String level;

    /**
     * A null userInfo throws NullPointerException here; level is filled from getLv.
     */
    public void updateRoleInfo(OneSDKUserInfo userInfo) {
        vip = userInfo.getVip();
        level = userInfo.getLv();
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }
}
