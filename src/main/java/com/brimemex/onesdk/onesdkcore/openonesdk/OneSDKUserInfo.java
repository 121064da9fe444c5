/*
 * Mutable bean of a game role for the role submits, with plain fields and a per-channel map of
 * extra key-value pairs. Most values are kept as text, including level, VIP and balance, while
 * zoneId is an int.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

import java.util.HashMap;

/**
 * The game's role as the role submits report it.
 */
public class OneSDKUserInfo implements IProguard {
    private String roleId;
    private String roleName;
    private int zoneId;
    private String zoneName;
    private String partyName;
    /**
     * roleCreateTime is text, so its format is whatever the game supplies.
     */
    private String roleCreateTime;
    private String lv;
    private String vip;
    private String balance;
    /**
     * Extra fields per channel id.
     */
    private HashMap<Integer, HashMap<String, String>> extendedField = new HashMap<>();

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

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getLv() {
        return lv;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Creates the inner map for a channel on first use, then puts the pair. A repeated key
     * replaces its value: setExtendedField(5, "a", "1") followed by setExtendedField(5, "a", "2")
     * leaves {5={a=2}}.
     */
    public void setExtendedField(int channelId, String key, String value) {
        HashMap<String, String> fields = extendedField.get(channelId);
        // Without this step, get returns null for a new channel and the put below would throw.
        if (fields == null) {
            fields = new HashMap<>();
            extendedField.put(channelId, fields);
        }
        fields.put(key, value);
    }
}
