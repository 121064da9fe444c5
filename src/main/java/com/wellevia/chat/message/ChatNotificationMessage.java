/*
 * Mutable holder for one chat notification: ids, sequence, time, type, sender, read and cancelled
 * flags, an extra string, and optional text or custom bodies. Setters store values as given with
 * no checks, so any field may be null, zero or false until it is set.
 */
package com.wellevia.chat.message;

public class ChatNotificationMessage {

    private String eventMsg;
    /**
     * msgId is numeric, while msgSeq beside it is kept as a String and never parsed here.
     */
    private long msgId;
    private String msgSeq;
    private long msgTime;
    private int msgType;
    private String from;
    private boolean isRead;
    private boolean isCancel;
    private String ext;

    /**
     * Nothing in this class ties textMsg or customMsg to msgType, so both, one or neither may be
     * set, and readers must null-check each.
     */
    private ChatTextMsg textMsg;
    private ChatCustomMsg customMsg;

    public String getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public ChatTextMsg getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(ChatTextMsg textMsg) {
        this.textMsg = textMsg;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public ChatCustomMsg getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(ChatCustomMsg customMsg) {
        this.customMsg = customMsg;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
