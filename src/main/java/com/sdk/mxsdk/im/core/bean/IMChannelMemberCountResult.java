/*
 * Holds the total parsed from the total key of a channel member count reply. If the key is absent,
 * total stays at 0.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Channel member count answer.
 */
public class IMChannelMemberCountResult {
    @SerializedName("total")
    @Expose
    private int total;

    public int getTotal() {
        return total;
    }
}
