/*
 * Holds the unreadCount parsed from an unread reply. If the key is missing, it reads as 0.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unread count answer.
 */
public class IMUnreadResult {
    @SerializedName("unreadCount")
    @Expose
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
