/*
 * Gson-mapped profile of a user on the black list, plus one switch per chat type for that
 * relation. @Expose takes effect only when Gson is built with
 * excludeFieldsWithoutExposeAnnotation, and @SerializedName gives each JSON key. There are no
 * setters or constructor arguments, so Gson fills the private fields by reflection. Keys absent
 * from the JSON leave strings null, longs 0 and booleans false.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user on the black list, with the relation's chat switches.
 */
public class MXFriendInfo {
    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    @SerializedName("ext")
    @Expose
    private String ext;

    @SerializedName("appExt")
    @Expose
    private String appExt;

    @SerializedName("createTime")
    @Expose
    private long createTime;

    @SerializedName("updateTime")
    @Expose
    private long updateTime;

    /**
     * One switch per chat type, for single, group and channel chats; the getters below use a get
     * prefix rather than is.
     */
    @SerializedName("singleChatEffective")
    @Expose
    private boolean singleChatEffective;

    @SerializedName("groupChatEffective")
    @Expose
    private boolean groupChatEffective;

    @SerializedName("channelChatEffective")
    @Expose
    private boolean channelChatEffective;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getExt() {
        return ext;
    }

    public String getAppExt() {
        return appExt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean getSingleChatEffective() {
        return singleChatEffective;
    }

    public boolean getGroupChatEffective() {
        return groupChatEffective;
    }

    public boolean getChannelChatEffective() {
        return channelChatEffective;
    }
}
