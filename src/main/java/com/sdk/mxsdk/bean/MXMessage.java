/*
 * Carries one chat message as JSON. To MXBaseMessage it adds the routing fields (to, gid, type), a
 * push mode, an optional quoted message and a forwarded message ID. The Gson annotations bind each
 * field to a key of the same name. quoteMsgContent is itself an MXMessage, so a quote is parsed
 * and printed as a nested message. Accessors pass values through unchanged, and toString combines
 * these fields with the content, status and quote fields inherited from the base class.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessage;

/**
 * 有效消息实体类
 */
public class MXMessage extends MXBaseMessage {

    /**
     * 消息推送的方式
     */
    @Expose
    @SerializedName("pushType")
    private int pushType;

    /**
     * 发送者
     * 单聊时:对方的uid 二人群时:发送者uid 普通群时:发送者uid 公共群时:发送者uid
     */
    @Expose
    @SerializedName("to")
    private String to;

    /**
     * 接收者
     * 单聊时:自己的uid 二人群时:会话ID 普通群时: 群组ID 公共群时:公共群组ID
     */
    @Expose
    @SerializedName("gid")
    private String gid;

    /**
     * 会话类型
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * 被引用消息的内容
     */
    @Expose
    @SerializedName("quoteMsgContent")
    protected MXMessage quoteMsgContent;

    /**
     * 被转发的消息ID
     */
    @Expose
    @SerializedName("forwardMsgId")
    protected long forwardMsgId;

    public long getForwardMsgId() {
        return forwardMsgId;
    }

    public String getTo() {
        return to;
    }

    public String getGid() {
        return gid;
    }

    public int getType() {
        return type;
    }

    public MXMessage getQuoteMsgContent() {
        return quoteMsgContent;
    }

    public void setForwardMsgId(long forwardMsgId) {
        this.forwardMsgId = forwardMsgId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The quoted message is held by reference, so later changes to that object show up here too.
     */
    public void setQuoteMsgContent(MXMessage quoteMsgContent) {
        this.quoteMsgContent = quoteMsgContent;
    }

    /**
     * pushType has a setter but no getter; within this class it is read only by toString and by
     * Gson through the field.
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public String toString() {
        // quoteMsgContent prints through its own toString, so each level of quoting adds a nested
        // MXMessage{...} block; a null quote prints as null.
        return "MXMessage{" +
                "pushType=" + pushType +
                ", msgId=" + msgId +
                ", isFromMe=" + isFromMe +
                ", from='" + from + '\'' +
                ", atAll=" + atAll +
                ", atUserList=" + atUserList +
                ", atMe=" + atMe +
                ", msgType=" + msgType +
                ", textMsg=" + textMsg +
                ", faceMsg=" + faceMsg +
                ", imageMsg=" + imageMsg +
                ", locationMsg=" + locationMsg +
                ", soundMsg=" + soundMsg +
                ", videoMsg=" + videoMsg +
                ", fileMsg=" + fileMsg +
                ", passMsg=" + passMsg +
                ", customMsg=" + customMsg +
                ", announcementMsg=" + announcementMsg +
                ", eventMsg='" + eventMsg + '\'' +
                ", ext='" + ext + '\'' +
                ", sendStatus=" + sendStatus +
                ", isRead=" + isRead +
                ", localExt='" + localExt + '\'' +
                ", isAuditFailed=" + isAuditFailed +
                ", quoteMsgId=" + quoteMsgId +
                ", quoteMsgStatus=" + quoteMsgStatus +
                ", quoteMsgContent=" + quoteMsgContent +
                ", forwardMsgId=" + forwardMsgId +
                ", clientMsgId='" + clientMsgId + '\'' +
                ", msgSeq='" + msgSeq + '\'' +
                ", msgTime=" + msgTime +
                '}';
    }
}
