/*
 * Mutable filter set for a local message search: keywords with a match-type int, message type ids,
 * and a time window bounded by oldTimeStamp and newTimeStamp. It is a plain bean with getters and
 * setters and no Gson annotations. Nothing here validates the values, so the lists stay null and
 * the timestamps stay 0 until set.
 */
package com.sdk.mxsdk.bean.base;

import java.util.List;

/**
 * Keyword, type and time filters of a local search.
 */
public class MXBaseMessageSearchParam {
    protected List<String> keywordList;

    protected int keywordListMatchType;

    protected List<Integer> messageTypeList;

    /**
     * The two bounds are set separately and never checked against each other here, so a window
     * with newTimeStamp below oldTimeStamp is stored as given.
     */
    protected long newTimeStamp;

    protected long oldTimeStamp;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public int getKeywordListMatchType() {
        return keywordListMatchType;
    }

    public List<Integer> getMessageTypeList() {
        return messageTypeList;
    }

    public long getNewTimeStamp() {
        return newTimeStamp;
    }

    public long getOldTimeStamp() {
        return oldTimeStamp;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setKeywordListMatchType(int keywordListMatchType) {
        this.keywordListMatchType = keywordListMatchType;
    }

    public void setMessageTypeList(List<Integer> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }

    public void setNewTimeStamp(long newTimeStamp) {
        this.newTimeStamp = newTimeStamp;
    }

    public void setOldTimeStamp(long oldTimeStamp) {
        this.oldTimeStamp = oldTimeStamp;
    }
}
