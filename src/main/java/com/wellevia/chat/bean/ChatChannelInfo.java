/*
 * Snapshot of one channel whose fields are set once by the constructor; the class has neither
 * setters nor getters, so nothing can change them afterwards.
 */
package com.wellevia.chat.bean;

/**
 * A joined channel as the game sees it.
 */
public class ChatChannelInfo {
    private String cid;
    private String name;
    private boolean silence;
    private boolean temp;
    private boolean needHistoryMessage;
    private int maxHistoryMessageCount;
    private int maxHistoryMessageHour;
    private int unreadCount;
    private long updateTime;
    private String appExt;

    /**
     * The arguments are positional and several share a type (three booleans, then three ints), so
     * swapping two of them still compiles; call sites must keep this exact order.
     */
    public ChatChannelInfo(String cid, String name, boolean silence, boolean temp, boolean needHistoryMessage, int maxHistoryMessageCount, int maxHistoryMessageHour, int unreadCount, long updateTime, String appExt) {
        this.cid = cid;
        this.name = name;
        this.silence = silence;
        this.temp = temp;
        this.needHistoryMessage = needHistoryMessage;
        this.maxHistoryMessageCount = maxHistoryMessageCount;
        this.maxHistoryMessageHour = maxHistoryMessageHour;
        this.unreadCount = unreadCount;
        this.updateTime = updateTime;
        this.appExt = appExt;
    }
}
