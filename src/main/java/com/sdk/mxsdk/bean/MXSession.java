/*
 * Represents one row of the conversation list: the peer or group it points to, its type, unread
 * and mention state, the last message, and a draft, on top of the fields MXBaseSession supplies.
 * Gson binds each declared field to a key of the same name. lastMsg is a full MXMessage, so a
 * session parses and prints with its latest message nested inside. Setters store values unchecked,
 * and toString mixes these fields with base-class getters such as getShowName, isNotDisturb,
 * isTop, getAppExt and getUpdateTime.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseSession;

/**
 * 会话列表实体类
 */

public class MXSession extends MXBaseSession {

    /**
     * 会话列表的唯一ID
     */
    @Expose
    @SerializedName("sessionId")
    private long sessionId;

    /**
     * 对方ID 单聊时:对方的ID 多人聊天:群组ID
     */
    @Expose
    @SerializedName("to")
    private String to;

    /**
     * 会话类型
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * 未读数
     */
    @Expose
    @SerializedName("unreadCount")
    private int unreadCount;

    /**
     * 是否有@全体
     */
    @Expose
    @SerializedName("atAll")
    protected boolean atAll;

    /**
     * 是否有人@你
     */
    @Expose
    @SerializedName("atMe")
    protected boolean atMe;

    /**
     * 上一条消息序列号
     */
    @Expose
    @SerializedName("lastMsgSeq")
    private String lastMsgSeq;

    /**
     * 上一条消息ID
     */
    @Expose
    @SerializedName("lastMsgId")
    private long lastMsgId;

    /**
     * 上一条消息简要内容
     */
    @Expose
    @SerializedName("lastMsg")
    private MXMessage lastMsg;

    /**
     * 草稿内容
     */
    @Expose
    @SerializedName("draft")
    private String draft;

    /**
     * 是否有最新公告
     */
    @Expose
    @SerializedName("newAnnouncement")
    private boolean newAnnouncement;

    public long getSessionId() {
        return sessionId;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    /**
     * atAll and atMe are protected, so subclasses and classes in the same package can change them
     * without going through these setters.
     */
    public boolean isAtAll() {
        return atAll;
    }

    public boolean isAtMe() {
        return atMe;
    }

    /**
     * The last message is tracked three ways: lastMsgSeq as a String, lastMsgId as a long, and
     * lastMsg as the whole object. Nothing in this class keeps them in step.
     */
    public String getLastMsgSeq() {
        return lastMsgSeq;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public MXMessage getLastMsg() {
        return lastMsg;
    }

    public String getDraft() {
        return draft;
    }

    public boolean isNewAnnouncement() {
        return newAnnouncement;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }

    public void setLastMsgSeq(String lastMsgSeq) {
        this.lastMsgSeq = lastMsgSeq;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsg(MXMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setNewAnnouncement(boolean newAnnouncement) {
        this.newAnnouncement = newAnnouncement;
    }

    /**
     * Any int is stored, negative values included; an absent JSON key leaves it 0.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String toString() {
        // to and type are printed through their getters, which here return the same fields;
        // lastMsg expands to the full MXMessage text.
        return "MXSession{" +
                "unreadCount=" + unreadCount +
                ", showName='" + getShowName() + '\'' +
                ", sessionId=" + sessionId +
                ", notDisturb=" + isNotDisturb() +
                ", atAll=" + atAll +
                ", atMe=" + atMe +
                ", lastMsgSeq=" + lastMsgSeq +
                ", lastMsgId=" + lastMsgId +
                ", lastMsg=" + lastMsg +
                ", isTop=" + isTop() +
                ", draft='" + draft + '\'' +
                ", appExt='" + getAppExt() + '\'' +
                ", to='" + getTo() + '\'' +
                ", type=" + getType() +
                ", updateTime=" + getUpdateTime() +
                ", newAnnouncement=" + newAnnouncement +
                '}';
    }
}
