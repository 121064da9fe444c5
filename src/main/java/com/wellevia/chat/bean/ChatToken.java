/*
 * Public fields holding an IM token, its refresh token, the IM user ID, the expiry and the server
 * time.
 */
package com.wellevia.chat.bean;

/**
 * im token
 */
public class ChatToken {

    public long expire;
    public String imUid;
    public String refreshToken;
    public long serverTime;
    public String token;
}
