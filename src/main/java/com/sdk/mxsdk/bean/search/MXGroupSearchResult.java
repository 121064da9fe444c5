/*
 * Gson fills totalCount and groupList from their JSON keys; the list is null when absent, and its
 * size is not checked against totalCount.
 */
package com.sdk.mxsdk.bean.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXGroupInfo;
import java.util.List;

/**
 * Groups found.
 */
public class MXGroupSearchResult {
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("groupList")
    @Expose
    private List<MXGroupInfo> groupList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXGroupInfo> getGroupList() {
        return groupList;
    }
}
