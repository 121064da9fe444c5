/*
 * Mutable record of one group member, filled only through setters, with no getters. It keeps three
 * name fields, showname, groupNickname and userNickname, each set on its own. The role is a plain
 * int, and the numeric id is kept apart from the string uid.
 */
package com.wellevia.chat.bean;

/**
 * A group member as the game sees it.
 */
public class GroupMemberInfo {
    private long id;
    private String gid;
    private String uid;
    private int role;
    /**
     * showname is stored exactly as given; nothing here derives it from groupNickname or
     * userNickname.
     */
    private String showname;
    private String groupNickname;
    private String userNickname;
    private String avatar;
    private String ext;
    private long createTime;
    private long updateTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
