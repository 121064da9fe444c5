/*
 * Describes one game role for tracking: role and server IDs and names, level, VIP, balance, combat
 * value, guild and creation time, all as strings, plus a nested extension map. Each field has a
 * plain getter and setter with no validation.
 */
package com.wellevia.one.global.bean;

import java.util.HashMap;

/**
 * 角色信息类
 */
public class TrackRoleInfo {

    /**
     * 余额
     */
    private String balance;

    /**
     * 战斗力
     */
    private String combatValue;

    /**
     * 角色扩展信息
     */
    private HashMap<Integer, HashMap<String, String>> extendedField = new HashMap<>();

    /**
     * 等级
     */
    private String lv;

    /**
     * 公会
     */
    private String partyName;

    /**
     * 角色创建时间
     */
    private String roleCreateTime;

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 服务器ID
     */
    private String serverId;

    /**
     * 服务器名称
     */
    private String serverName;

    /**
     * vip
     */
    private String vip;

    public String getBalance() {
        return balance;
    }

    public String getCombatValue() {
        return combatValue;
    }

    /**
     * Returns the live nested map, keyed by int with a string map as each value; it starts empty,
     * but setExtendedField accepts null, after which this returns null.
     */
    public HashMap<Integer, HashMap<String, String>> getExtendedField() {
        return extendedField;
    }

    /**
     * Level is a string like the other numeric-looking fields, so a caller passes "30" rather than
     * 30.
     */
    public String getLv() {
        return lv;
    }

    public String getPartyName() {
        return partyName;
    }

    /**
     * Creation time is kept as a string; nothing here parses it or checks its format.
     */
    public String getRoleCreateTime() {
        return roleCreateTime;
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

    public String getVip() {
        return vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    /**
     * Replaces the map by reference with no null check, unlike DeviceInfo.setExt.
     */
    public void setExtendedField(HashMap<Integer, HashMap<String, String>> extendedField) {
        this.extendedField = extendedField;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
