/*
 * Mutable view of one conversation, filled field by field through setters, with no getters. It
 * keeps the latest ChatMessage object separately from that message's id and sequence, so
 * setLastMsg does not update lastMsgId or lastMsgSeq, and callers must keep the three in step. The
 * flags notDisturb, top, atAll and atMe start false, and unreadCount starts at 0, until set.
 */
package com.wellevia.chat.bean;

import com.wellevia.chat.message.ChatMessage;

/**
 * A conversation as the game sees it; lastMsg is the latest message.
 */
public class ChatSession {
    private long sessionId;
    private int type;
    private String to;
    private String showName;
    private String appExt;
    private String draft;
    private ChatMessage lastMsg;
    /**
     * The id is a long while the sequence is a string, the same type as ChatMessageResult's
     * msgSeq.
     */
    private long lastMsgId;
    private String lastMsgSeq;
    private int unreadCount;
    private long updateTime;
    private boolean notDisturb;
    private boolean top;
    private boolean atAll;
    private boolean atMe;

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setLastMsg(ChatMessage lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgSeq(String lastMsgSeq) {
        this.lastMsgSeq = lastMsgSeq;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setAtAll(boolean atAll) {
        this.atAll = atAll;
    }

    public void setAtMe(boolean atMe) {
        this.atMe = atMe;
    }
}
