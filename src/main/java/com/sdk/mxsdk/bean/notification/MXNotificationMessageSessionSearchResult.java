/*
 * Gson fills totalCount and sessionList from their JSON keys; nothing ties the count to the list's
 * size, and sessionList stays null when its key is missing.
 */
package com.sdk.mxsdk.bean.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Notification senders found.
 */
public class MXNotificationMessageSessionSearchResult {
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("sessionList")
    @Expose
    private List<MXNotificationSession> sessionList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXNotificationSession> getSessionList() {
        return sessionList;
    }
}
