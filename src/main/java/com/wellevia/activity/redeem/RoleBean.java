/*
 * Read-only record of a role: the constructor fixes all nine string values and only getters expose
 * them, so a RoleBean cannot change once built. Values such as the level and the last login keep
 * whatever text they arrived with; nothing here parses them.
 */
package com.wellevia.activity.redeem;

/**
 * A game role found for a redeem code.
 */
public class RoleBean {
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String lev;
    private String lastLogin;
    private String gender;
    private String occupation;

    /**
     * Nine strings in a row, so swapping two of them still compiles; keep the order userId,
     * roleId, roleName, serverId, serverName, lev, lastLogin, gender, occupation.
     */
    public RoleBean(String userId, String roleId, String roleName, String serverId, String serverName, String lev, String lastLogin, String gender, String occupation) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.lev = lev;
        this.lastLogin = lastLogin;
        this.gender = gender;
        this.occupation = occupation;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getLev() {
        return lev;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getGender() {
        return gender;
    }

    public String getOccupation() {
        return occupation;
    }
}
