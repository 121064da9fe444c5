/*
 * Holds the server's reply after a sent message arrives: the echoed clientMsgId, the assigned
 * message ID, and the moderation outcome with an optional replacement text. Unlike the other beans
 * here, it has no Gson annotations, and its accessors store and return values as given.
 */
package com.sdk.mxsdk.bean;

import java.util.Arrays;

/**
 * 消息送达服务端的回调基类
 * 所有消息送达服务端的回调都会有该实体表示
 */
public class MXMessageCallbackResult {

    /**
     * 消息附带的clientMsgId
     */
    private String clientMsgId;

    /**
     * 消息ID 发送失败时为0
     */
    private long msgId;

    /**
     * 审核结果 0：未审核 1：审核中 2:审核通过 3:审核失败
     */
    private int[] antispamType;

    /**
     * 建议 0：正常内容 1：替换内容 2：消息拦截
     */
    private int suggestion;

    /**
     * 替换成的内容
     */
    private String replaceContent;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object.
     */
    public int[] getAntispamType() {
        return antispamType;
    }

    public int getSuggestion() {
        return suggestion;
    }

    public String getReplaceContent() {
        return replaceContent;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setAntispamType(int[] antispamType) {
        this.antispamType = antispamType;
    }

    public void setSuggestion(int suggestion) {
        this.suggestion = suggestion;
    }

    public void setReplaceContent(String replaceContent) {
        this.replaceContent = replaceContent;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the moderation codes as a list such as [2, 3], and prints null
        // when no array was set.
        return "MXMessageCallbackResult{" +
                "clientMsgId='" + clientMsgId + '\'' +
                ", msgId=" + msgId +
                ", antispamType=" + Arrays.toString(antispamType) +
                ", suggestion=" + suggestion +
                ", replaceContent='" + replaceContent + '\'' +
                '}';
    }
}
