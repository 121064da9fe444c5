/*
 * Plain record for a chat user: role ID, nickname, avatar, server ID, extension text, and creation
 * and update times. ChatFriendInfo extends it, and because the fields are private, the subclass
 * reaches them only through these accessors.
 */
package com.wellevia.chat.bean;

/**
 * user info
 */
public class ChatUserInfo {
    private String avatar;// 头像信息
    /**
     * Creation and update times are raw longs with no unit fixed here, and both stay 0 until set.
     */
    private long createTime;
    private String gameExt;
    private String nickname;// 角色昵称
    private String roleId;// 角色 ID
    private String serverId;// 服务器 ID
    private long updateTime;

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTime() {
        return createTime;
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

    public String getServerId() {
        return serverId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
