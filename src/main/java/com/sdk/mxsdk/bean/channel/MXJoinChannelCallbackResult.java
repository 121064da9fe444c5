/*
 * Outcome of a join request, split into two Gson-mapped lists: channels joined, as MXChannelInfo,
 * and failures, as MXJoinChannelFailedInfo. Either list is null when the JSON omits it.
 */
package com.sdk.mxsdk.bean.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Channels joined and those that failed.
 */
public class MXJoinChannelCallbackResult {
    @SerializedName("channelList")
    @Expose
    private List<MXChannelInfo> channelList;

    @SerializedName("failedList")
    @Expose
    private List<MXJoinChannelFailedInfo> failedList;

    public List<MXChannelInfo> getChannelList() {
        return channelList;
    }

    public List<MXJoinChannelFailedInfo> getFailedList() {
        return failedList;
    }
}
