// Stand-in for the Global SDK's game role of the signed-in user (the maker's SDK is not served by any registry).
package com.wellevia.global.core.bean;

public class RoleBean {
    private final String userId;
    private final String roleId;
    private final String roleName;
    private final String gender;
    private final String lev;
    private final String occupation;
    private final String lastLogin;
    private final String serverId;
    private final String serverName;

    public RoleBean(String userId, String roleId, String roleName, String gender, String lev, String occupation,
                    String lastLogin, String serverId, String serverName) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.gender = gender;
        this.lev = lev;
        this.occupation = occupation;
        this.lastLogin = lastLogin;
        this.serverId = serverId;
        this.serverName = serverName;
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

    public String getGender() {
        return gender;
    }

    public String getLev() {
        return lev;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
