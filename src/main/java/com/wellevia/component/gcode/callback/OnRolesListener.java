/*
 * Receives the outcome of a role query: a failure code and message, or the parsed role list.
 */
package com.wellevia.component.gcode.callback;

import com.wellevia.component.gcode.model.RoleBean;

import java.util.List;

/**
 * Result of a role list query.
 */
public interface OnRolesListener {
    void onFail(int code, String msg);

    void onSuccess(List<RoleBean> roles);
}
