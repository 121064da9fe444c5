/*
 * Read-only activation record for one player: string app and user ids, flag-like status and
 * whitelist ints, and the logged-in device count against the device limit. The ints stay 0 until
 * filled.
 */
package com.brimemex.fatigue.cdkey.net.bean;

/**
 * 玩家激活资格：status 1已激活；whitelist 1白名单；已登录设备数与设备上限
 */
public class UserActiveQualification {

    private String appId;
    private String userId;
    private int status;
    private int whitelist;
    private int deviceLogged;
    private int deviceTotal;

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getWhitelist() {
        return whitelist;
    }

    public int getDeviceLogged() {
        return deviceLogged;
    }

    public int getDeviceTotal() {
        return deviceTotal;
    }
}
