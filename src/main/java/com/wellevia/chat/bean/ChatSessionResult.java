/*
 * Pairs a session ID with its update time, both longs that stay 0 until set.
 */
package com.wellevia.chat.bean;

/**
 * session info
 */
public class ChatSessionResult {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    long sessionId;
    long updateTime;

    public long getSessionId() {
        return sessionId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
