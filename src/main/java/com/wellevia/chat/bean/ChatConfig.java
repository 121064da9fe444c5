/*
 * Carries chat settings, mostly as int fields. Where the shown code treats one as a flag, it tests
 * for exactly 1, so the default 0 and any other value read as off.
 */
package com.wellevia.chat.bean;

/**
 * Config info
 */
public class ChatConfig {
    public int imAppid;
    public int imMsgExchange;
    public String imSecretKey;
    public int isReceiveGameMsg;
    private int isReceiveGameUnreadMsgBeforeLogin;
    /**
     * This field is read only by isSynUnRead, which reports true just for the value 1.
     */
    private int isSynUnRead;
    public int oneAppId;
    public int pushOn;

    public int getImAppid() {
        return imAppid;
    }

    public int getImMsgExchange() {
        return imMsgExchange;
    }

    public String getImSecretKey() {
        return imSecretKey;
    }

    public int getIsReceiveGameMsg() {
        return isReceiveGameMsg;
    }

    public int getIsReceiveGameUnreadMsgBeforeLogin() {
        return isReceiveGameUnreadMsgBeforeLogin;
    }

    public int getOneAppId() {
        return oneAppId;
    }

    public int getPushOn() {
        return pushOn;
    }

    /**
     * 是否同步未读消息
     */
    public boolean isSynUnRead() {
        return isSynUnRead == 1;
    }

    /**
     * Reads the same field as getIsReceiveGameUnreadMsgBeforeLogin, but as a boolean, so a stored
     * 2 or -1 gives false.
     */
    public boolean isSyncOfflineMessage() {
        return isReceiveGameUnreadMsgBeforeLogin == 1;
    }

    public void setIsReceiveGameUnreadMsgBeforeLogin(int isReceiveGameUnreadMsgBeforeLogin) {
        this.isReceiveGameUnreadMsgBeforeLogin = isReceiveGameUnreadMsgBeforeLogin;
    }
}
