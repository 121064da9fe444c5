/*
 * Caller-built request for searching groups by their own id or name: keywords, two switches, and a
 * page index and size, stored and returned as given with no validation.
 */
package com.sdk.mxsdk.bean.search;

import java.util.List;

/**
 * Search the groups.
 */
public class MXGroupSearchParam {
    /**
     * setKeywordList stores the caller's list itself, not a copy.
     */
    private List<String> keywordList;

    /**
     * Both switches start false; pageIndex and pageSize start at 0.
     */
    private boolean searchGroupID;

    private boolean searchGroupName;

    private int pageIndex;

    private int pageSize;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public boolean isSearchGroupID() {
        return searchGroupID;
    }

    public boolean isSearchGroupName() {
        return searchGroupName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setSearchGroupID(boolean searchGroupID) {
        this.searchGroupID = searchGroupID;
    }

    public void setSearchGroupName(boolean searchGroupName) {
        this.searchGroupName = searchGroupName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
