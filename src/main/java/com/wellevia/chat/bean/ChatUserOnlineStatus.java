/*
 * Holds one uid with its online flag, false until setOnline runs; there are no getters.
 */
package com.wellevia.chat.bean;

/**
 * Whether a user is online.
 */
public class ChatUserOnlineStatus {
    private String uid;
    private boolean online;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
