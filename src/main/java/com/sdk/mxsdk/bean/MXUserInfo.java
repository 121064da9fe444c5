/*
 * Gson-mapped user profile with uid, nickname, avatar, ext and create and update times. @Expose
 * applies when Gson is built to require the annotation. With no setters, the fields are filled
 * only by Gson's reflection.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's profile.
 */
public class MXUserInfo {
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

    /**
     * Times are raw longs as received, and nothing here converts them.
     */
    @SerializedName("createTime")
    @Expose
    private long createTime;

    @SerializedName("updateTime")
    @Expose
    private long updateTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
