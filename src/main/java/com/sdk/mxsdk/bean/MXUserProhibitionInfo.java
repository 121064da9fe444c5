/*
 * Describes one mute record: which feature is blocked for which user, who imposed it, how long it
 * lasts and when it ends. It also carries a note, an app extension string, a deleted flag, and
 * creation and update times. Each field maps to a JSON key of the same name through Gson, and
 * accessors pass values through unchanged.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 用户禁言信息实体类
 */
public class MXUserProhibitionInfo {

    /**
     * 禁言功能名称
     */
    @SerializedName("functionType")
    @Expose
    private String functionType;

    /**
     * 禁止的用户Id
     */
    @SerializedName("targetId")
    @Expose
    private String targetId;

    /**
     * 操作人Id
     */
    @SerializedName("operatorId")
    @Expose
    private String operatorId;

    /**
     * 禁言的时效(秒)
     */
    @SerializedName("expire")
    @Expose
    private int expire;

    /**
     * 到期时效
     */
    @SerializedName("expireTime")
    @Expose
    private long expireTime;

    /**
     * 备注
     */
    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * app扩展字段
     */
    @SerializedName("appExt")
    @Expose
    private String appExt;

    /**
     * 是否已经删除
     */
    @SerializedName("deleted")
    @Expose
    private Boolean deleted;

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    @Expose
    private long createTime;

    /**
     * 上次更新时间
     */
    @SerializedName("updateTime")
    @Expose
    private long updateTime;

    public String getFunctionType() {
        return functionType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    /**
     * expire holds a length in seconds as an int, while expireTime is a separate long; neither is
     * derived from the other here.
     */
    public int getExpire() {
        return expire;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getComment() {
        return comment;
    }

    public String getAppExt() {
        return appExt;
    }

    /**
     * deleted is a Boolean object, not a primitive, so it is null when the JSON lacks the key.
     * Unboxing that into a boolean throws NullPointerException, so check for null first.
     */
    public Boolean getDeleted() {
        return deleted;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * createTime and updateTime are raw longs with no unit conversion in this class.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // expire is wrapped in quotes although it is an int, so 60 prints as expire='60'; deleted
        // prints as null when unset.
        return "MXUserProhibitionInfo{" +
                "functionType='" + functionType + '\'' +
                ", targetId='" + targetId + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", expire='" + expire + '\'' +
                ", expireTime=" + expireTime +
                ", comment='" + comment + '\'' +
                ", appExt='" + appExt + '\'' +
                ", deleted=" + deleted +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
