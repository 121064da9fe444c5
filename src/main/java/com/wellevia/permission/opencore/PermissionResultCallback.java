/*
 * Reduces the three result lists to one flag for the task's permission. It is granted only if it
 * appears in grantedList, so a denial and a denial for ever both report false.
 */
package com.wellevia.permission.opencore;

import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

/**
 * Hands the result of a PermissionRequestTask's single permission to its listener.
 */
class PermissionResultCallback implements PermissionUtil.PermissionCallback {

    private final PermissionRequestTask task;

    PermissionResultCallback(PermissionRequestTask task) {
        this.task = task;
    }

    @Override
    public void onPermissionResult(List<String> grantedList, List<String> deniedList, List<String> deniedForeverList) {
        // With no listener, the result is dropped.
        if (task.listener != null) {
            task.listener.onPermissionResult(task.permission, grantedList.contains(task.permission));
        }
    }
}
