/*
 * One page of group members for cursor paging: hasMore signals a further page, and nextFromId is
 * the cursor to request it. userList stays null until setUserList runs, since no empty list is
 * created by default.
 */
package com.wellevia.chat.bean;

import java.util.List;

/**
 * One page of group members; pass nextFromId back for the next page.
 */
public class GroupMemberResult {
    private long nextFromId;
    private boolean hasMore;
    private List<GroupMemberInfo> userList;

    public long getNextFromId() {
        return nextFromId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<GroupMemberInfo> getUserList() {
        return userList;
    }

    public void setNextFromId(long nextFromId) {
        this.nextFromId = nextFromId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setUserList(List<GroupMemberInfo> userList) {
        this.userList = userList;
    }
}
