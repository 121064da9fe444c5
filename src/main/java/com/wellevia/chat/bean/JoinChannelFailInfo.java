/*
 * Carries a channel id together with the error code and message of a failed join; only the id has
 * a getter.
 */
package com.wellevia.chat.bean;

/**
 * A channel that could not be joined.
 */
public class JoinChannelFailInfo {
    private String cid;
    private int code;
    private String message;

    public JoinChannelFailInfo(String cid, int code, String message) {
        this.cid = cid;
        this.code = code;
        this.message = message;
    }

    public String getCid() {
        return cid;
    }
}
