/*
 * Mutable description of the logged-in role, with matching getters and setters for id, name,
 * avatar, server and gameExt. Every field starts null, and nothing here checks that any of them is
 * set before use.
 */
package com.wellevia.chat.bean;

/**
 * The game role that logs in to chat; also sent whole as a member's gameExt.
 */
public class LoginRoleInfo {
    private String roleId;
    private String roleName;
    private String avatar;
    private String serverId;
    private String gameExt;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getServerId() {
        return serverId;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }
}
