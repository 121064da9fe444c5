/*
 * Gson fills totalCount and a messageList of MXMessage from the JSON keys; nothing ties the count
 * to the list's size, and a missing key leaves the list null.
 */
package com.sdk.mxsdk.bean.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXMessage;
import java.util.List;

/**
 * Messages found.
 */
public class MXMessageSearchResult {
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("messageList")
    @Expose
    private List<MXMessage> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXMessage> getMessageList() {
        return messageList;
    }
}
