/*
 * Immutable snapshot of the two switches that decide whether a push can show.
 * CoreInfoManager.getPushStatus builds it from the stored app switch and the live system
 * permission.
 */
package com.wellevia.push.bean;

import com.wellevia.push.utils.Proguard;

/**
 * appOpen: 应用内推送开关; sysOpen: 系统通知权限
 */
@Proguard
public class WPPushStatus {
    private final boolean appOpen;
    private final boolean sysOpen;

    public WPPushStatus(boolean appOpen, boolean sysOpen) {
        this.appOpen = appOpen;
        this.sysOpen = sysOpen;
    }

    public boolean isAppOpen() {
        return appOpen;
    }

    public boolean isSysOpen() {
        return sysOpen;
    }
}
