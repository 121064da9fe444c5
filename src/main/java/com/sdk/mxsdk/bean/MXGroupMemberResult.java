/*
 * One page of a group-member listing as parsed by Gson: the members, whether more remain, and a
 * long nextFromId that goes with hasMore.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of group members.
 */
public class MXGroupMemberResult {
    @SerializedName("hasMore")
    @Expose
    private boolean hasMore;

    @SerializedName("nextFromId")
    @Expose
    private long nextFromId;

    @SerializedName("userList")
    @Expose
    private List<MXGroupMember> userList;

    public boolean isHasMore() {
        return hasMore;
    }

    public long getNextFromId() {
        return nextFromId;
    }

    /**
     * Returns null when the JSON has no userList key, because Gson leaves absent fields unset.
     */
    public List<MXGroupMember> getUserList() {
        return userList;
    }
}
