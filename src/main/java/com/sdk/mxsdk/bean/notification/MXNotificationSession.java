/*
 * Extends the base session with a sender id, an unread count and the latest notification, all
 * filled by Gson from the keys from, unreadCount and lastMessage.
 */
package com.sdk.mxsdk.bean.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseSession;

/**
 * The notifications from one sender.
 */
public class MXNotificationSession extends MXBaseSession {
    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("unreadCount")
    @Expose
    private int unreadCount;

    /**
     * Nested JSON object deserialized as an MXNotificationMessage; null when the key is absent.
     */
    @SerializedName("lastMessage")
    @Expose
    private MXNotificationMessage lastMessage;

    public String getFrom() {
        return from;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public MXNotificationMessage getLastMessage() {
        return lastMessage;
    }
}
