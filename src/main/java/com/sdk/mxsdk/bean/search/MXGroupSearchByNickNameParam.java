package com.sdk.mxsdk.bean.search;

import java.util.List;

/**
 * Search the groups by member names.
 */
public class MXGroupSearchByNickNameParam {
    private List<String> keywordList;

    private boolean searchMemberUserID;

    private boolean searchMemberNickName;

    private boolean searchMemberGroupNickName;

    private int pageIndex;

    private int pageSize;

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

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
