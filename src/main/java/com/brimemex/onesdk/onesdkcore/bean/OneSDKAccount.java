/*
 * Mutable holder of one account's userId, token, IP, new-user flag and previous login time, each
 * with a plain getter and setter.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The OneSDK account of the session.
 */
public class OneSDKAccount {
    private String userId;
    private String token;
    private String IP;
    /**
     * newUser starts false and prevLoginTime starts at 0 until their setters run, so a 0 time
     * can't be told apart from one never set.
     */
    private boolean newUser;
    private long prevLoginTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public long getPrevLoginTime() {
        return prevLoginTime;
    }

    public void setPrevLoginTime(long prevLoginTime) {
        this.prevLoginTime = prevLoginTime;
    }
}
