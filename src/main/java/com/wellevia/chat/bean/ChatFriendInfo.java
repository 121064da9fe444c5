/*
 * Extends the shared user record with an extension string and three switches for channel, group
 * and single chat. The boolean getters use the get prefix rather than is, and each switch stays
 * false until its setter runs.
 */
package com.wellevia.chat.bean;

/**
 * friend info
 */
public class ChatFriendInfo extends ChatUserInfo {

    /**
     * Free-form extension text, stored and returned exactly as given, with no parsing or null
     * check here.
     */
    private String appExt;
    /**
     * 频道聊天是否生效
     */
    private boolean channelChatEffective;
    /**
     * 群聊 是否有效
     */
    private boolean groupChatEffective;
    /**
     * 单聊 是否有效
     */
    private boolean singleChatEffective;

    public String getAppExt() {
        return appExt;
    }

    public boolean getChannelChatEffective() {
        return channelChatEffective;
    }

    public boolean getGroupChatEffective() {
        return groupChatEffective;
    }

    public boolean getSingleChatEffective() {
        return singleChatEffective;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setChannelChatEffective(boolean channelChatEffective) {
        this.channelChatEffective = channelChatEffective;
    }

    public void setGroupChatEffective(boolean groupChatEffective) {
        this.groupChatEffective = groupChatEffective;
    }

    public void setSingleChatEffective(boolean singleChatEffective) {
        this.singleChatEffective = singleChatEffective;
    }
}
