/*
 * Bare data holder with seven private fields, each read and written through a plain getter and
 * setter with no checks or defaults, so strings start as null and numbers as zero until a setter
 * runs.
 */
package com.wellevia.one.global.bean;

/**
 * 设备上登录过的账号
 */
public class DeviceTokenInfo {
    private String uid;
    private String username;
    private String token;
    private String avatar;
    /**
     * A long with no unit or conversion applied by this class; the setter stores whatever value
     * the caller computed.
     */
    private long lastLoginTime;
    /**
     * No increment helper exists, so callers must read, add and write back the count themselves,
     * and any int is accepted, including negatives.
     */
    private int loginCount;
    /**
     * A raw int code; nothing in this class maps it to or from a login type.
     */
    private int thirdType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }
}
