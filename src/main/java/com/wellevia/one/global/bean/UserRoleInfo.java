package com.wellevia.one.global.bean;

import android.text.TextUtils;

/**
 * 用户角色信息类
 */
public class UserRoleInfo {

    /**
     * Null until a non-empty value has been set.
     */
    public String getLv() {
        return lv;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVip() {
        return vip;
    }

    /**
     * 等级
     */
    private String lv;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 服务器id
     */
    private String serverId;
    /**
     * token
     */
    private String token;
    /**
     * uid
     */
    private String uid;
    /**
     * vip
     */
    private String vip;

    /**
     * The role setters ignore null and empty strings, so a role field keeps its previous value.
     * Uid and token take any value: logout clears them with "".
     */
    public void setLv(String lv) {
        if (!TextUtils.isEmpty(lv)) {
            this.lv = lv;
        }
    }

    public void setRoleId(String roleId) {
        if (!TextUtils.isEmpty(roleId)) {
            this.roleId = roleId;
        }
    }

    public void setServerId(String serverId) {
        if (!TextUtils.isEmpty(serverId)) {
            this.serverId = serverId;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(String vip) {
        if (!TextUtils.isEmpty(vip)) {
            this.vip = vip;
        }
    }
}
