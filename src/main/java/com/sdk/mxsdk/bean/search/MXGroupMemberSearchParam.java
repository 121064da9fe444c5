/*
 * Caller-built request for searching one group's members: the group id, keywords, three switches
 * choosing which member fields to match, and a start id with a count. Setters store values as
 * given and getters return them, with no checks.
 */
package com.sdk.mxsdk.bean.search;

import java.util.List;

/**
 * Search the members of one group.
 */
public class MXGroupMemberSearchParam {
    private String gid;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getKeywordList.
     */
    private List<String> keywordList;

    /**
     * All three switches default to false until set.
     */
    private boolean searchMemberUserID;

    private boolean searchMemberNickName;

    private boolean searchMemberGroupNickName;

    /**
     * Defaults to 0 when setFromId is never called.
     */
    private long fromId;

    private int count;

    public String getGid() {
        return gid;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public boolean isSearchMemberUserID() {
        return searchMemberUserID;
    }

    public boolean isSearchMemberNickName() {
        return searchMemberNickName;
    }

    public boolean isSearchMemberGroupNickName() {
        return searchMemberGroupNickName;
    }

    public long getFromId() {
        return fromId;
    }

    public int getCount() {
        return count;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchMemberUserID(boolean searchMemberUserID) {
        this.searchMemberUserID = searchMemberUserID;
    }

    public void setSearchMemberNickName(boolean searchMemberNickName) {
        this.searchMemberNickName = searchMemberNickName;
    }

    public void setSearchMemberGroupNickName(boolean searchMemberGroupNickName) {
        this.searchMemberGroupNickName = searchMemberGroupNickName;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
