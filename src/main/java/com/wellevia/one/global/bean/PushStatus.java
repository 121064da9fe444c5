/*
 * Holds two push switches, one system-level and one app-level; both start true, so an object whose
 * switches were never set reports push as enabled.
 */
package com.wellevia.one.global.bean;

public class PushStatus {
    /**
     * 系统推送开关
     */
    private boolean sysOpen = true;
    /**
     * App推送开关
     */
    private boolean appOpen = true;

    public boolean isAppOpen() {
        return appOpen;
    }

    public boolean isSysOpen() {
        return sysOpen;
    }

    public void setAppOpen(boolean appOpen) {
        this.appOpen = appOpen;
    }

    public void setSysOpen(boolean sysOpen) {
        this.sysOpen = sysOpen;
    }
}
