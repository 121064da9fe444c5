/*
 * Gson-mapped member of a channel with uid, nickname, avatar, join time and ext. It is read-only,
 * and fields missing from the JSON stay null or 0.
 */
package com.sdk.mxsdk.bean.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member of a channel.
 */
public class MXChannelMember {
    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * joinTime is a raw long, and no unit conversion happens here.
     */
    @SerializedName("joinTime")
    @Expose
    private long joinTime;

    @SerializedName("ext")
    @Expose
    private String ext;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getExt() {
        return ext;
    }
}
