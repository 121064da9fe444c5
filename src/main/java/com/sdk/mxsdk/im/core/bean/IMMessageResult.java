/*
 * Holds the server's reply for a single sent message after Gson reads it. Every field carries
 * @Expose, so both Gson instances in JsonHelper fill it, including the one that skips unmarked
 * fields. @SerializedName fixes each JSON key, so renaming a Java field leaves the wire format
 * unchanged.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IMMessageResult {
    @Expose
    @SerializedName("clientMsgId")
    private String clientMsgId;
    @Expose
    @SerializedName("msgId")
    private long msgId;
    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("replaceContent")
    private String replaceContent;
    /**
     * Stays null when the reply has no antispamType key; otherwise holds whatever integers the
     * server sent.
     */
    @Expose
    @SerializedName("antispamType")
    private int[] antispamType;
    @Expose
    @SerializedName("suggestion")
    private int suggestion;

    public int[] getAntispamType() {
        return antispamType;
    }

    public String getClientMsgId() {
        return clientMsgId;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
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

    @Override
    public String toString() {
        // Only the first five fields are printed; antispamType and suggestion do not appear in log
        // output built from this.
        return "IMMessageResult{" +
                "clientMsgId='" + clientMsgId + '\'' +
                ", msgId=" + msgId +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", replaceContent='" + replaceContent + '\'' +
                '}';
    }
}
