/*
 * Plain holder of one channel member's uid, nickname, avatar, join time and ext, filled through
 * setters. The class has no getters, and every field stays null or 0 until set.
 */
package com.wellevia.chat.bean;

/**
 * A channel member as the game sees it.
 */
public class ChannelMemberInfo {
    private String uid;
    private String nickname;
    private String avatar;
    private long joinTime;
    private String ext;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
