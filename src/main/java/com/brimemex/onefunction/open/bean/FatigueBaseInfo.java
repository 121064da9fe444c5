/*
 * Gson-mapped holder for a user's fatigue state: status and ban details, heartbeat intervals,
 * daily online time and real-name identity fields. Each field is bound to its JSON key through
 * @SerializedName and marked @Expose. Field initializers act as defaults, so a key missing from
 * the JSON leaves age at 18 and heartbeatInterval at 5.
 */
package com.brimemex.onefunction.open.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 防沉迷参数
 */
public class FatigueBaseInfo {
    /**
     * Boxed Long defaulting to -1L. setAppId(null) is accepted and makes getAppId() return null,
     * which callers that unbox it must allow for.
     */
    @Expose
    @SerializedName("appId")
    private Long mAppId = -1L;
    /**
     * Defaults to an empty string rather than null.
     */
    @Expose
    @SerializedName("userId")
    private String mUserId = "";
    //用户状态,0:禁止 1:允许 2:升级提示 4:等待下发
    @Expose
    @SerializedName("status")
    private int status = 0;
    //心跳间隔，秒
    @Expose
    @SerializedName("heartbeatInterval")
    private int mHeartbeatInterval = 5;

    /**
     * Kept under its own key, separate from heartbeatInterval. Both start at 5, and nothing here
     * keeps them in step.
     */
    @Expose
    @SerializedName("newHeartbeatInterval")
    private int newHeartbeatInterval = 5;
    //   禁止类型，1:电商系统返回禁止或绑手机,2:登陆系统返回禁止3:登陆系统返回封号
    @Expose
    @SerializedName("bannedType")
    private int bannedType = 0;

    //    禁止类型（status=id）为3，提示下架信息
    @Expose
    @SerializedName("breakNotice")
    private String breakNotice = null;

    //    禁止类型（status=id）为3，提示封号原因
    @Expose
    @SerializedName("bannedReason")
    private String bannedReason = null;

    //累计在线时间（单位：秒）
    @SerializedName("dayOnlineDuration")
    @Expose
    private int dayOnlineDuration;
    /**
     * This field and the two below have no initializer. Without their keys they stay null, 0 and
     * null.
     */
    @SerializedName("requestIp")
    @Expose
    private String requestIp;
    @SerializedName("realNameAuthCategory")
    @Expose
    private int realNameAuthCategory;
    @SerializedName("wmAuthTips")
    @Expose
    private String wmAuthTips;
    // 以下数据只有status=1有效
    /** 实名制标志: 1:需要进行实名制检查  0：不需要实名制 */
    @Expose
    @SerializedName("realUser")
    private int mRealUser = 1;
    /** 证件类型 0:台湾 1:大陆 2:外籍   real_user＝0,值为null */
    @Expose
    @SerializedName("civicType")
    private int mCivicType = 1;
    /** 1:女 2:男 204:不知道 真实性别 0为默认 */
    @Expose
    @SerializedName("gender")
    private int mGender = 0;
    /** 年龄 */
    @Expose
    @SerializedName("age")
    private int mAge = 18;
    /** 账号类型 1正式,2秘钥 ,3匿名 */
    @Expose
    @SerializedName("accountType")
    private int mAccountType = 1;

    /**
     * The setters store values as given. For example, setStatus(3) is accepted even though the
     * status comment lists only 0, 1, 2 and 4.
     */
    public Long getAppId() {
        return mAppId;
    }

    public void setAppId(Long aAppId) {
        this.mAppId = aAppId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String aUserId) {
        this.mUserId = aUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Seconds, per the field comment, and 5 until changed.
     */
    public int getHeartbeatInterval() {
        return mHeartbeatInterval;
    }

    public void setHeartbeatInterval(int aHeartbeatInterval) {
        this.mHeartbeatInterval = aHeartbeatInterval;
    }

    public int getNewHeartbeatInterval() {
        return newHeartbeatInterval;
    }

    public void setNewHeartbeatInterval(int newHeartbeatInterval) {
        this.newHeartbeatInterval = newHeartbeatInterval;
    }

    public int getBannedType() {
        return bannedType;
    }

    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    public String getBannedReason() {
        return bannedReason;
    }

    public void setBannedReason(final String bannedReason) {
        this.bannedReason = bannedReason;
    }

    public String getBreakNotice() {
        return breakNotice;
    }


    public void setBreakNotice(final String breakNotice) {
        this.breakNotice = breakNotice;
    }

    /**
     * Defaults to 1, which the field comment describes as needing a real-name check.
     */
    public int getRealUser() {
        return mRealUser;
    }

    public void setRealUser(final int mRealUser) {
        this.mRealUser = mRealUser;
    }

    public int getCivicType() {
        return mCivicType;
    }

    public void setCivicType(final int mCivicType) {
        this.mCivicType = mCivicType;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(final int mGender) {
        this.mGender = mGender;
    }

    /**
     * Returns 18 when neither the JSON nor setAge supplied a value.
     */
    public int getAge() {
        return mAge;
    }

    public void setAge(final int mAge) {
        this.mAge = mAge;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public void setAccountType(final int mAccountType) {
        this.mAccountType = mAccountType;
    }

    /**
     * Counted in seconds, so 3600 means one hour of accumulated online time.
     */
    public int getDayOnlineDuration() {
        return dayOnlineDuration;
    }

    public void setDayOnlineDuration(int dayOnlineDuration) {
        this.dayOnlineDuration = dayOnlineDuration;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public int getRealNameAuthCategory() {
        return realNameAuthCategory;
    }

    public void setRealNameAuthCategory(int realNameAuthCategory) {
        this.realNameAuthCategory = realNameAuthCategory;
    }

    public String getWmAuthTips() {
        return wmAuthTips;
    }

    public void setWmAuthTips(String wmAuthTips) {
        this.wmAuthTips = wmAuthTips;
    }
}
