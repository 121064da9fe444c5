/*
 * Gson fills totalCount and a memberList of MXGroupMember from their JSON keys; nothing here ties
 * the count to the list's size, and memberList is null if its key is absent.
 */
package com.sdk.mxsdk.bean.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.MXGroupMember;
import java.util.List;

/**
 * Group members found.
 */
public class MXGroupMemberSearchResult {
    @SerializedName("totalCount")
    @Expose
    private int totalCount;

    @SerializedName("memberList")
    @Expose
    private List<MXGroupMember> memberList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MXGroupMember> getMemberList() {
        return memberList;
    }
}
