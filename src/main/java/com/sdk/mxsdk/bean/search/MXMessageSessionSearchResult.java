/*
 * Gson fills totalCount and a sessionList of MXSession from their JSON keys; the list is null if
 * its key is missing and its size is not checked against totalCount.
 */
package com.sdk.mxsdk.bean.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXSession;
import java.util.List;

/**
 * Conversations found.
 */
public class MXMessageSessionSearchResult {
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("sessionList")
    @Expose
    private List<MXSession> sessionList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXSession> getSessionList() {
        return sessionList;
    }
}
