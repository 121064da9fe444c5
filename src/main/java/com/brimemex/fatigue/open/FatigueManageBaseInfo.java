/*
 * Holds account, ban and session data that Gson maps to and from JSON under the names given in
 * each @SerializedName, with @Expose marking every field for inclusion when Gson is set to require
 * it. Several values come in pairs under two keys, such as mStatus and status or mBannedType and
 * bannedType. Each field of a pair is stored and read on its own, and no code here copies one into
 * the other. Field initializers give the values that stay in place when a key is missing from the
 * parsed JSON. Each accessor only reads or assigns a single field.
 */
package com.brimemex.fatigue.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FatigueManageBaseInfo {

    /**
     * This field and wmAuthTips have no setter, so they get values only from deserialization and
     * otherwise stay 0 and null.
     */
    @Expose
    @SerializedName("realNameAuthCategory")
    private int realNameAuthCategory;
    @Expose
    @SerializedName("wmAuthTips")
    private String wmAuthTips;

    /**
     * Boxed Long, so getAppId returns null after setAppId(null); -1 remains when the appId key is
     * absent.
     */
    @Expose
    @SerializedName("appId")
    private Long mAppId = -1L;

    @Expose
    @SerializedName("userId")
    private String mUserId = "";

    @Expose
    @SerializedName("mStatus")
    private int mStatus = 0;

    @Expose
    @SerializedName("status")
    private int status = 0;

    /**
     * Stays 5 when heartbeatInterval is absent; newHeartbeatInterval has the same default under
     * its own key and is set and read separately.
     */
    @Expose
    @SerializedName("heartbeatInterval")
    private int mHeartbeatInterval = 5;

    @Expose
    @SerializedName("newHeartbeatInterval")
    private int newHeartbeatInterval = 5;

    @Expose
    @SerializedName("mBannedType")
    private int mBannedType = 0;

    @Expose
    @SerializedName("bannedType")
    private int bannedType = 0;

    /**
     * String fields that start as null stay null when their keys are missing, so callers of the
     * matching getters must handle null.
     */
    @Expose
    @SerializedName("mBreakNotice")
    private String mBreakNotice = null;

    @Expose
    @SerializedName("breakNotice")
    private String breakNotice = null;

    @Expose
    @SerializedName("mBannedReason")
    private String mBannedReason = null;

    @Expose
    @SerializedName("bannedReason")
    private String bannedReason = null;

    /**
     * realUser, civicType and accountType default to 1, and gender to 0, when their keys are
     * absent.
     */
    @Expose
    @SerializedName("realUser")
    private int mRealUser = 1;

    @Expose
    @SerializedName("civicType")
    private int mCivicType = 1;

    @Expose
    @SerializedName("gender")
    private int mGender = 0;

    /**
     * Stays 18 when the JSON carries no age key.
     */
    @Expose
    @SerializedName("age")
    private int mAge = 18;// 账号年龄

    @Expose
    @SerializedName("accountType")
    private int mAccountType = 1;

    @Expose
    @SerializedName("requestIp")
    private String requestIp = "0.0.0.0";// 查询IP

    /**
     * Has no initializer, so it stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("dayOnlineDuration")
    private int dayOnlineDuration;//今日游戏时长

    public void setAppId(Long mAppId) {
        this.mAppId = mAppId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setMStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setHeartbeatInterval(int mHeartbeatInterval) {
        this.mHeartbeatInterval = mHeartbeatInterval;
    }

    public void setNewHeartbeatInterval(int newHeartbeatInterval) {
        this.newHeartbeatInterval = newHeartbeatInterval;
    }

    public void setMBannedType(int mBannedType) {
        this.mBannedType = mBannedType;
    }

    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    public void setMBreakNotice(String mBreakNotice) {
        this.mBreakNotice = mBreakNotice;
    }

    public void setBreakNotice(String breakNotice) {
        this.breakNotice = breakNotice;
    }

    public void setMBannedReason(String mBannedReason) {
        this.mBannedReason = mBannedReason;
    }

    public void setBannedReason(String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public void setRealUser(int realUser) {
        this.mRealUser = realUser;
    }

    public void setCivicType(int civicType) {
        this.mCivicType = civicType;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public void setAge(int age) {
        this.mAge = age;
    }

    public void setAccountType(int accountType) {
        this.mAccountType = accountType;
    }

    public void setDayOnlineDuration(int dayOnlineDuration) {
        this.dayOnlineDuration = dayOnlineDuration;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public Long getAppId() {
        return mAppId;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getMStatus() {
        return mStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getHeartbeatInterval() {
        return mHeartbeatInterval;
    }


    public int getNewHeartbeatInterval() {
        return newHeartbeatInterval;
    }

    public int getMBannedType() {
        return mBannedType;
    }

    public int getBannedType() {
        return bannedType;
    }

    public String getMBannedReason() {
        return mBannedReason;
    }


    public String getBannedReason() {
        return bannedReason;
    }

    public String getMBreakNotice() {
        return mBreakNotice;
    }

    public String getBreakNotice() {
        return breakNotice;
    }

    public int getRealUser() {
        return mRealUser;
    }

    public int getCivicType() {
        return mCivicType;
    }

    public int getGender() {
        return mGender;
    }

    public int getAge() {
        return mAge;
    }

    public int getAccountType() {
        return mAccountType;
    }

    /**
     * 今日游戏时长
     *
     * @see #dayOnlineDuration
     */
    public int getDayOnlineDuration() {
        return dayOnlineDuration;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public int getRealNameAuthCategory() {
        return realNameAuthCategory;
    }

    public String getWmAuthTips() {
        return wmAuthTips;
    }
}
