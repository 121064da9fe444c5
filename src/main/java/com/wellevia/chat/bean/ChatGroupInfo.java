/*
 * Snapshot of one group whose ten fields are set once by the constructor, with no setters or
 * getters to change or read them.
 */
package com.wellevia.chat.bean;

/**
 * A joined group as the game sees it; gameExt is the game's part of the group ext.
 */
public class ChatGroupInfo {
    private String name;
    private String ownerUid;
    private String gameExt;
    private int memberCount;
    private long memberUpdateTime;
    private String gid;
    private long createTime;
    private long updateTime;
    private String announcement;
    private String appExt;

    /**
     * Strings and numbers alternate here (name, ownerUid and gameExt, then gid, and later
     * announcement and appExt), so swapped strings compile unnoticed. Unlike ChatChannelInfo, the
     * list starts with the name rather than the id.
     */
    public ChatGroupInfo(String name, String ownerUid, String gameExt, int memberCount, long memberUpdateTime, String gid, long createTime, long updateTime, String announcement, String appExt) {
        this.name = name;
        this.ownerUid = ownerUid;
        this.gameExt = gameExt;
        this.memberCount = memberCount;
        this.memberUpdateTime = memberUpdateTime;
        this.gid = gid;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.announcement = announcement;
        this.appExt = appExt;
    }
}
