/*
 * Page of channel members for cursor paging: hasMore says whether another page exists, and
 * nextFromId is the cursor to ask for it. No list is created by default, so userList is null until
 * setUserList runs and must be checked before iterating.
 */
package com.wellevia.chat.bean;

import java.util.List;

/**
 * One page of channel members; pass nextFromId back for the next page.
 */
public class ChannelMemberResult {
    private long nextFromId;
    private boolean hasMore;
    private List<ChannelMemberInfo> userList;

    public long getNextFromId() {
        return nextFromId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ChannelMemberInfo> getUserList() {
        return userList;
    }

    public void setNextFromId(long nextFromId) {
        this.nextFromId = nextFromId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setUserList(List<ChannelMemberInfo> userList) {
        this.userList = userList;
    }
}
