/*
 * Base bean for the client id, sequence and time a message carries, shared by messages and send
 * results such as MXMessageResult. Unlike most beans here it has setters, so code can fill these
 * fields itself as well as by parsing.
 */
package com.sdk.mxsdk.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Client id, sequence and time shared by messages and send results.
 */
public class MXMessageBaseInfo {
    @SerializedName("clientMsgId")
    @Expose
    protected String clientMsgId;

    /**
     * The sequence is held as a string, the same type as lastMsgSeq in MXSynMessageCallBackResult.
     */
    @SerializedName("msgSeq")
    @Expose
    protected String msgSeq;

    @SerializedName("msgTime")
    @Expose
    protected long msgTime;

    public String getClientMsgId() {
        return clientMsgId;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setClientMsgId(String clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
