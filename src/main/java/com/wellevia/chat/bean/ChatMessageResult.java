/*
 * Mutable holder with matching getters and setters for a send's sequence, time and client message
 * id; the sequence is kept as a string, the time as a long, and each stays null or 0 until set.
 */
package com.wellevia.chat.bean;

/**
 * What a send returns at once, before the send callback: sequence, time and client message id.
 */
public class ChatMessageResult {
    private String msgSeq;
    private long msgTime;
    private String clientMsgId;

    public String getMsgSeq() {
        return msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }
}
