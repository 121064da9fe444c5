/*
 * Channel message that adds a channel id and an optional quoted message to MXBaseMessage.
 * quoteMsgContent has its owner's type, so a quote can hold another quote. Gson parses that chain
 * as deep as the JSON nests it.
 */
package com.sdk.mxsdk.bean.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessage;

/**
 * A channel message.
 */
public class MXChannelMessage extends MXBaseMessage {
    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("quoteMsgContent")
    @Expose
    private MXChannelMessage quoteMsgContent;

    public String getCid() {
        return cid;
    }

    public MXChannelMessage getQuoteMsgContent() {
        return quoteMsgContent;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setQuoteMsgContent(MXChannelMessage quoteMsgContent) {
        this.quoteMsgContent = quoteMsgContent;
    }
}
