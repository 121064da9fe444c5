/*
 * Gson fills totalCount and messageList from the matching JSON keys; nothing here ties totalCount
 * to the list's size, and the list stays null if its key is absent.
 */
package com.sdk.mxsdk.bean.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Notifications found.
 */
public class MXNotificationMessageSearchResult {
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("messageList")
    @Expose
    private List<MXNotificationMessage> messageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXNotificationMessage> getMessageList() {
        return messageList;
    }
}
