/*
 * Holds an account's bound app ID, publisher user ID, status code, whitelist mark and device
 * counts as mutable fields.
 */
package com.wellevia.one.global.bean;

public class UserActiveInfo {


    public String getAppId() {
        return appId;
    }

    /**
     * Logged-in and total device counts are stored independently; nothing here keeps deviceLogged
     * at or below deviceTotal.
     */
    public int getDeviceLogged() {
        return deviceLogged;
    }

    public int getDeviceTotal() {
        return deviceTotal;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The whitelist mark is a raw int, 0 until set; nothing here maps it to a boolean.
     */
    public int getWhitelist() {
        return whitelist;
    }

    /**
     * 绑定的 appID
     */
    private String appId;
    /**
     * 已登录设备数量
     */
    private int deviceLogged;
    /**
     * 设备总数量
     */
    private int deviceTotal;
    /**
     * 账号状态
     */
    private int status;
    /**
     * 用户在发行商系统中的 userId
     */
    private String userId;
    /**
     * 白名单标记
     */
    private int whitelist;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceLogged(int deviceLogged) {
        this.deviceLogged = deviceLogged;
    }

    public void setDeviceTotal(int deviceTotal) {
        this.deviceTotal = deviceTotal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhitelist(int whitelist) {
        this.whitelist = whitelist;
    }
}
