/*
 * Wraps a list of bound role entries typed as BindUserGameRole.Role from the core package, with a
 * getter and a setter.
 */
package com.wellevia.one.global.bean;

import com.wellevia.global.core.bean.BindUserGameRole;

import java.util.List;

public class UserBindAppRoleInfo {

    private List<BindUserGameRole.Role> roles;

    public List<BindUserGameRole.Role> getRoles() {
        return roles;
    }

    public void setRoles(List<BindUserGameRole.Role> roles) {
        this.roles = roles;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing UserBindAppRoleInfo instance.
     */
    public class Role {
        public String appId;
        public String roleId;
        public String roleName;
        public String serverId;
        public String userId;
    }
}
