/*
 * Links one role ID to its list of silence entries.
 */
package com.wellevia.chat.bean;

import java.util.List;

/**
 * silence user info
 */
public class ChatUserSilence {
    private String roleId;
    /**
     * The same list reference is stored and returned. It is null until set, so a caller must check
     * before iterating.
     */
    private List<ChatSilenceInfo> silenceDetailList;

    public String getRoleId() {
        return roleId;
    }

    public List<ChatSilenceInfo> getSilenceDetailList() {
        return silenceDetailList;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSilenceDetailList(List<ChatSilenceInfo> silenceDetailList) {
        this.silenceDetailList = silenceDetailList;
    }
}
