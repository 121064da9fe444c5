/*
 * Outcome of joining several channels as two lists: successes as ChatChannelInfo and failures as
 * JoinChannelFailInfo. Both lists are null until their setters run, so readers should check them
 * before iterating.
 */
package com.wellevia.chat.bean;

import java.util.List;

/**
 * Channels joined and the ones that failed, with their reasons.
 */
public class JoinChannelResult {
    private List<ChatChannelInfo> channelList;
    private List<JoinChannelFailInfo> failedList;

    public List<ChatChannelInfo> getChannelList() {
        return channelList;
    }

    public List<JoinChannelFailInfo> getFailedList() {
        return failedList;
    }

    public void setChannelList(List<ChatChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public void setFailedList(List<JoinChannelFailInfo> failedList) {
        this.failedList = failedList;
    }
}
