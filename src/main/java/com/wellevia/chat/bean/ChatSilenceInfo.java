/*
 * Describes one silence entry: the operator who applied it, the target, a remark, extension text,
 * and creation, update and expiry times. Each field is a plain value with a getter and setter, and
 * only functionType starts at a non-zero value.
 */
package com.wellevia.chat.bean;

/**
 * silence info
 */
public class ChatSilenceInfo {
    private String appExt;
    private String comment; // remark
    private long createTime;
    /**
     * expire and expireTime are separate longs. Nothing here derives one from the other, so each
     * must be set on its own.
     */
    private long expire;
    private long expireTime;
    /**
     * Starts at -1, so an entry whose function type was never set can be told apart from one
     * explicitly set to 0.
     */
    private int functionType = -1;// 功能类型 默认-1
    private String operatorId;
    private String targetId;
    private long updateTime;

    public String getAppExt() {
        return appExt;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpire() {
        return expire;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
