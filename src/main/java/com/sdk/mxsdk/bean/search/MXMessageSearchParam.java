/*
 * Bundles the criteria for a message search: the session to look in, the sender IDs to match, a
 * message sequence to start from and how many results to return. These sit on top of the keyword,
 * message-type and time-range criteria inherited from the base search param. Fields are plain
 * private values set through setters with no validation.
 */
package com.sdk.mxsdk.bean.search;

import com.sdk.mxsdk.bean.base.MXBaseMessageSearchParam;

import java.util.List;

public class MXMessageSearchParam extends MXBaseMessageSearchParam {

    private MXSearchSession searchSession; // 搜索会话

    private List<String> senderUserIDList; //消息发送者 ID 列表

    private String fromMsgSeq; // 根据指定消息序号开始位置进行搜索

    /**
     * Defaults to 0 when never set; no lower or upper bound is applied here.
     */
    private int count; // 指定获取数量

    public MXSearchSession getSearchSession() {
        return searchSession;
    }

    public List<String> getSenderUserIDList() {
        return senderUserIDList;
    }

    public String getFromMsgSeq() {
        return fromMsgSeq;
    }

    public int getCount() {
        return count;
    }

    public void setSearchSession(MXSearchSession searchSession) {
        this.searchSession = searchSession;
    }

    public void setSenderUserIDList(List<String> senderUserIDList) {
        this.senderUserIDList = senderUserIDList;
    }

    public void setFromMsgSeq(String fromMsgSeq) {
        this.fromMsgSeq = fromMsgSeq;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads the base criteria through inherited getters; senderUserIDList is not printed.
     */
    @Override
    public String toString() {
        return "MXMessageSearchParam{" +
                "searchSession=" + searchSession +
                ", keywordList=" + getKeywordList() +
                ", keywordListMatchType=" + getKeywordListMatchType() +
                ", messageTypeList=" + getMessageTypeList() +
                ", newTimeStamp=" + getNewTimeStamp() +
                ", oldTimeStamp=" + getOldTimeStamp() +
                ", fromMsgSeq='" + getFromMsgSeq() + '\'' +
                ", count=" + getCount() +
                '}';
    }
}
