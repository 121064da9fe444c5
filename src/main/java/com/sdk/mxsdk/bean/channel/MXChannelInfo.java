/*
 * Gson-mapped state of one channel for this user: id, name, flags, history limits, unread count,
 * update time and app ext. With no setters or constructor, the fields hold only what parsing sets.
 * Primitives default to false or 0 when the JSON omits them.
 */
package com.sdk.mxsdk.bean.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A channel and this user's state in it.
 */
public class MXChannelInfo {
    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("silence")
    @Expose
    private boolean silence;

    @SerializedName("temp")
    @Expose
    private boolean temp;

    @SerializedName("needHistoryMessage")
    @Expose
    private boolean needHistoryMessage;

    /**
     * The two history limits are plain ints kept beside needHistoryMessage, and nothing in this
     * class applies them.
     */
    @SerializedName("maxHistoryMessageCount")
    @Expose
    private int maxHistoryMessageCount;

    @SerializedName("maxHistoryMessageHour")
    @Expose
    private int maxHistoryMessageHour;

    /**
     * unreadCount is fixed at parse time and does not change in this object as messages are read.
     */
    @SerializedName("unreadCount")
    @Expose
    private int unreadCount;

    @SerializedName("updateTime")
    @Expose
    private long updateTime;

    @SerializedName("appExt")
    @Expose
    private String appExt;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public boolean isSilence() {
        return silence;
    }

    public boolean isTemp() {
        return temp;
    }

    public boolean isNeedHistoryMessage() {
        return needHistoryMessage;
    }

    public int getMaxHistoryMessageCount() {
        return maxHistoryMessageCount;
    }

    public int getMaxHistoryMessageHour() {
        return maxHistoryMessageHour;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getAppExt() {
        return appExt;
    }
}
