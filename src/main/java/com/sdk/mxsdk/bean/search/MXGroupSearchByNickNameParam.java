/*
 * Caller-built request that finds groups through member fields rather than group fields: keywords,
 * three switches naming which member fields to match, and a page index and size. Values pass
 * through setters and getters unchanged.
 */
package com.sdk.mxsdk.bean.search;

import java.util.List;

/**
 * Search the groups by member names.
 */
public class MXGroupSearchByNickNameParam {
    /**
     * Held by reference from setKeywordList, so edits to the caller's list after setting are
     * visible here.
     */
    private List<String> keywordList;

    /**
     * The three booleans default to false until their setters run.
     */
    private boolean searchMemberUserID;

    private boolean searchMemberNickName;

    private boolean searchMemberGroupNickName;

    /**
     * Both paging ints default to 0; no range is enforced here.
     */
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

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
