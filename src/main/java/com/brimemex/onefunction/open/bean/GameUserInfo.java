/*
 * Immutable player snapshot that is built in steps through its Builder: the setters chain on the
 * builder, and build copies the current builder values into a new object. No field is checked, so
 * unset strings are null.
 */
package com.brimemex.onefunction.open.bean;

/**
 * 游戏玩家信息
 */
public class GameUserInfo {

    private final String uid;
    private final String lv;
    private final String roleId;
    private final String vip;
    /**
     * Left out of toString, so it can be read only through getToken.
     */
    private final String token;
    /**
     * A primitive int, so an unset server id reads as 0 rather than null.
     */
    private final int serverId;

    /**
     * Copying here means that changing the builder after build does not alter objects already
     * built.
     */
    private GameUserInfo(Builder builder) {
        uid = builder.uid;
        lv = builder.lv;
        roleId = builder.roleId;
        vip = builder.vip;
        token = builder.token;
        serverId = builder.serverId;
    }

    public String getUid() {
        return uid;
    }

    public String getLv() {
        return lv;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getVip() {
        return vip;
    }

    public String getToken() {
        return token;
    }

    public int getServerId() {
        return serverId;
    }

    @Override
    public String toString() {
        // token is left out of the log text
        return "GameUserInfo{uid=" + uid + ", lv=" + lv + ", roleId=" + roleId + ", vip=" + vip
                + ", serverId=" + serverId + '}';
    }

    /**
     * A builder can be reused; each build call yields an independent object with the values set so
     * far.
     */
    public static class Builder {
        private String uid;
        private String lv;
        private String roleId;
        private String vip;
        private String token;
        private int serverId;

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setLv(String lv) {
            this.lv = lv;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setVip(String vip) {
            this.vip = vip;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setServerId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameUserInfo build() {
            return new GameUserInfo(this);
        }
    }
}
