package com.sdk.mxsdk.bean.search;

import java.util.List;

/**
 * Search the members of one group.
 */
public class MXGroupMemberSearchParam {
    private String gid;

    private List<String> keywordList;

    private boolean searchMemberUserID;

    private boolean searchMemberNickName;

    private boolean searchMemberGroupNickName;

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
}
