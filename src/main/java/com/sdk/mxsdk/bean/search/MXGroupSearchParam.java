package com.sdk.mxsdk.bean.search;

import java.util.List;

/**
 * Search the groups.
 */
public class MXGroupSearchParam {
    private List<String> keywordList;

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
}
