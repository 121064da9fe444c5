/*
 * Server reply whose data is a list of a player's roles, with one bean per role holding server and
 * login details; getData stays null when no list was filled.
 */
package com.brimemex.fatigue.redeem.net.bean;

import com.brimemex.fatigue.bean.BaseResponse;

import java.util.List;

/**
 * 玩家角色列表
 */
public class UserRoleInfoResult extends BaseResponse<List<UserRoleInfoResult.UserRoleInfoBean>> {

    /**
     * Every field is a string, including lev, server id and last login, so numeric comparisons
     * need parsing first; all fields stay null until filled.
     */
    public static class UserRoleInfoBean {
        private String userId;
        private String roleId;
        private String roleName;
        private String gender;
        private String lev;
        private String occupation;
        private String lastLogin;
        private String serverId;
        private String serverName;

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
}
