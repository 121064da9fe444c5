/*
 * Caller-built search request that adds a sender, a starting message sequence and a count to the
 * base search parameters; setters fill it and getters return the values unchanged.
 */
package com.sdk.mxsdk.bean.notification;

import com.sdk.mxsdk.bean.base.MXBaseMessageSearchParam;

/**
 * Search in the notifications of one sender.
 */
public class MXNotificationMessageSearchParam extends MXBaseMessageSearchParam {
    private String searchFrom;

    private String fromMsgSeq;

    /**
     * Defaults to 0 when setCount is never called.
     */
    private int count;

    public String getSearchFrom() {
        return searchFrom;
    }

    public String getFromMsgSeq() {
        return fromMsgSeq;
    }

    public int getCount() {
        return count;
    }

    public void setSearchFrom(String searchFrom) {
        this.searchFrom = searchFrom;
    }

    public void setFromMsgSeq(String fromMsgSeq) {
        this.fromMsgSeq = fromMsgSeq;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
