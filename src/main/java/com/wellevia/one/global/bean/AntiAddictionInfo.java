/*
 * Holds an account's play-limit state as mutable fields with getters and setters: ban type and
 * reason, real-name and age data, daily online time, break notice and two heartbeat intervals.
 * Several fields start with non-zero defaults (appId -1, both intervals 5, realUser 1, civicType
 * 1, age 18, accountType 1), so a new object reports those values until setters overwrite them. No
 * setter validates or converts its input.
 */
package com.wellevia.one.global.bean;

public class AntiAddictionInfo {

    //用户绑定的发行商appId
    private Long                           appId                 = -1l;
    //发行商账号
    private String                         userId                = "";
    //用户账号状态
    private int                            status                = 0;
    //心跳cd
    private int                            heartbeatInterval     = 5;
    //new心跳cd
    private int                            newHeartbeatInterval  = 5;
    //实名认证类型
    private int                            realNameAuthCategory;
    // 禁用类型
    private int                            bannedType            = 0;
    // 禁用原因
    private String                         bannedReason;
    /**
     * Stored and returned unchanged; null until setWmAuthTips runs.
     */
    private String                         wmAuthTips;
    // 用户日累计在线时间
    private int                            dayOnlineDuration;
    // 休息提示
    private String                         breakNotice;
    // 是否实名认证
    private int                            realUser              = 1;
    /**
     * Starts at 1 like realUser and accountType; no code here ties it to the other fields.
     */
    private int                            civicType             = 1;
    // 性别
    private int                            gender                = 0;
    // 年龄
    private int                            age                   = 18;
    // 账号类型
    private int                            accountType           = 1;
    //请求参数ip
    private String                         requestIp;

    public int getAccountType() {
        return accountType;
    }

    public int getAge() {
        return age;
    }

    /**
     * Returns the boxed field, which is -1 by default; setAppId accepts null, and unboxing a null
     * result to long throws NullPointerException.
     */
    public Long getAppId() {
        return appId;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public int getBannedType() {
        return bannedType;
    }

    public String getBreakNotice() {
        return breakNotice;
    }

    public int getCivicType() {
        return civicType;
    }

    /**
     * Daily online total as it was set; nothing here adds time to it or resets it at day end.
     */
    public int getDayOnlineDuration() {
        return dayOnlineDuration;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Starts at 5; its setter accepts any int, zero and negative values included.
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * A separate interval from heartbeatInterval, also 5 by default; setting one leaves the other
     * unchanged.
     */
    public int getNewHeartbeatInterval() {
        return newHeartbeatInterval;
    }

    public int getRealNameAuthCategory() {
        return realNameAuthCategory;
    }

    public int getRealUser() {
        return realUser;
    }

    /**
     * The IP given with the request, as stored; null until set.
     */
    public String getRequestIp() {
        return requestIp;
    }

    /**
     * Account status code, 0 by default; bannedType also starts at 0, and the two are stored
     * separately.
     */
    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getWmAuthTips() {
        return wmAuthTips;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setBannedReason(String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    public void setBreakNotice(String breakNotice) {
        this.breakNotice = breakNotice;
    }

    public void setCivicType(int civicType) {
        this.civicType = civicType;
    }

    public void setDayOnlineDuration(int dayOnlineDuration) {
        this.dayOnlineDuration = dayOnlineDuration;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setNewHeartbeatInterval(int newHeartbeatInterval) {
        this.newHeartbeatInterval = newHeartbeatInterval;
    }

    public void setRealNameAuthCategory(int realNameAuthCategory) {
        this.realNameAuthCategory = realNameAuthCategory;
    }

    public void setRealUser(int realUser) {
        this.realUser = realUser;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWmAuthTips(String wmAuthTips) {
        this.wmAuthTips = wmAuthTips;
    }
}
