/*
 * Read-only bean for one role entry. GCodeApi fills a list of these with Gson from the answer's
 * data array. Gson matches JSON keys to these field names, so a key the server leaves out reads
 * back as null from its getter. Every value, level and last login included, is kept as a String.
 */
package com.wellevia.component.gcode.model;

/**
 * One role of the user, as the role list answer gives it.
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
