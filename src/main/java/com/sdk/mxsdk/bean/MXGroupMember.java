/*
 * Gson-mapped member of a group: a row id, group and user ids, role, three name fields, avatar,
 * ext and times. It has no setters or constructor arguments, so Gson fills the private fields by
 * reflection. Keys missing from the JSON leave strings null and numbers 0.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member of a group.
 */
public class MXGroupMember {
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("gid")
    @Expose
    private String gid;

    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * role is a bare int, and this class maps it to no names.
     */
    @SerializedName("role")
    @Expose
    private int role;

    /**
     * showname, groupNickname and userNickname are three separate JSON keys, and nothing here
     * chooses among them.
     */
    @SerializedName("showname")
    @Expose
    private String showname;

    @SerializedName("groupNickname")
    @Expose
    private String groupNickname;

    @SerializedName("userNickname")
    @Expose
    private String userNickname;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    @SerializedName("ext")
    @Expose
    private String ext;

    @SerializedName("createTime")
    @Expose
    private long createTime;

    @SerializedName("updateTime")
    @Expose
    private long updateTime;

    public long getId() {
        return id;
    }

    public String getGid() {
        return gid;
    }

    public String getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public String getShowname() {
        return showname;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public String getUserNickname() {
        return userNickname;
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
