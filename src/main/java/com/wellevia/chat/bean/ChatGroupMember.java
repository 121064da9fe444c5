/*
 * Describes one group member by role ID, nickname, extension text and a numeric member type. The
 * fields are public and also have getters and setters, so both paths change the same state.
 */
package com.wellevia.chat.bean;

/**
 * group member info
 */
public class ChatGroupMember {
    public String roleId;// 角色 ID
    public String nickname;// 角色名称
    public String gameExt;// 游戏扩展信息
    public int type;// 群成员身份

    /**
     * The constructor takes type before gameExt, unlike the field order. Swapping those arguments
     * does not compile, because one is an int and the other a String.
     */
    public ChatGroupMember(String roleId, String nickname, int type, String gameExt) {
        this.roleId = roleId;
        this.nickname = nickname;
        this.gameExt = gameExt;
        this.type = type;
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getType() {
        return type;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
