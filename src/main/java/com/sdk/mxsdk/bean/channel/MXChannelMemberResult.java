/*
 * One page of channel members parsed by Gson, with hasMore and a long nextFromCursor alongside the
 * list; MXGroupMemberResult calls its counterpart nextFromId.
 */
package com.sdk.mxsdk.bean.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of channel members.
 */
public class MXChannelMemberResult {
    @SerializedName("hasMore")
    @Expose
    private boolean hasMore;

    @SerializedName("nextFromCursor")
    @Expose
    private long nextFromCursor;

    @SerializedName("userList")
    @Expose
    private List<MXChannelMember> userList;

    public boolean isHasMore() {
        return hasMore;
    }

    public long getNextFromCursor() {
        return nextFromCursor;
    }

    /**
     * Returns null when the JSON has no userList key.
     */
    public List<MXChannelMember> getUserList() {
        return userList;
    }
}
