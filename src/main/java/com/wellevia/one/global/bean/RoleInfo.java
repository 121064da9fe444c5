/*
 * Mutable description of one game role, built field by field in
 * GlobalSdkAdapter.getUserRoleInfoList from the platform role beans. All fields are strings with
 * plain getters and setters and no parsing.
 */
package com.wellevia.one.global.bean;

/**
 * 角色信息
 */
public class RoleInfo {
    private String userId;
    private String roleId;
    private String roleName;
    private String gender;
    /**
     * Kept as text as received, so numeric comparison needs parsing first.
     */
    private String lev;
    private String occupation;
    /**
     * Stored as text with no date format imposed here.
     */
    private String lastLogin;
    /**
     * A String here, while OrderInfo holds serverId as an int and getUserRoleInfoList takes an int
     * and turns it into a decimal string.
     */
    private String serverId;
    private String serverName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLev() {
        return lev;
    }

    public void setLev(String lev) {
        this.lev = lev;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
