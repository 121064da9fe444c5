/*
 * One page of synced history parsed by Gson: the messages, whether more exist, and the last
 * message's sequence as a string, the same type as msgSeq in MXMessageBaseInfo.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of synced history.
 */
public class MXSynMessageCallBackResult {
    @SerializedName("messageList")
    @Expose
    private List<MXMessage> messageList;

    @SerializedName("hasMore")
    @Expose
    private boolean hasMore;

    @SerializedName("lastMsgSeq")
    @Expose
    private String lastMsgSeq;

    public List<MXMessage> getMessageList() {
        return messageList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public String getLastMsgSeq() {
        return lastMsgSeq;
    }
}
