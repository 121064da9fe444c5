/*
 * Holds the result reported for a sent message: server message ID, client message ID, a suggested
 * action code, antispam type codes and replacement content. Every value goes through plain
 * accessors with no checks.
 */
package com.wellevia.chat.bean;

/**
 * msg callback
 */
public class ChatMessageCallbackResult {
    /**
     * The array is kept and handed out by reference, so later changes to the caller's array, or to
     * the one the getter returns, show up in this object.
     */
    private int[] antispamType;
    private String clientMsgId;
    private long msgId;
    private String replaceContent;
    private int suggestion;// 建议操作

    public int[] getAntispamType() {
        return antispamType;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getReplaceContent() {
        return replaceContent;
    }

    public int getSuggestion() {
        return suggestion;
    }

    public void setAntispamType(int[] antispamType) {
        this.antispamType = antispamType;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setReplaceContent(String replaceContent) {
        this.replaceContent = replaceContent;
    }

    public void setSuggestion(int suggestion) {
        this.suggestion = suggestion;
    }
}
