/*
 * Fixed bundle of one request's inputs, read back through the letter getters. Only the state is
 * set later, through a(PermissionState), so d() returns null until that call.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * One call of PermissionUtil.requestPermission: the permissions are the keys of the map, the tips
 * are [title, retry text, settings text].
 */
class PermissionRequest {

    private final boolean mustGrant;
    private final String[] tips;
    /**
     * LinkedHashMap keeps the keys in insertion order, and PermissionHelper passes them to the
     * system in that order.
     */
    private final LinkedHashMap<String, String> permissions;
    private final Activity activity;
    private final PermissionUtil.PermissionCallback callback;
    private PermissionState state;

    PermissionRequest(boolean mustGrant, String[] tips, LinkedHashMap<String, String> permissions, Activity activity, PermissionUtil.PermissionCallback callback) {
        this.mustGrant = mustGrant;
        this.tips = tips;
        this.permissions = permissions;
        this.activity = activity;
        this.callback = callback;
    }

    void a(PermissionState state) {
        this.state = state;
    }

    Activity a() {
        return activity;
    }

    PermissionUtil.PermissionCallback b() {
        return callback;
    }

    LinkedHashMap<String, String> c() {
        return permissions;
    }

    PermissionState d() {
        return state;
    }

    String[] e() {
        return tips;
    }

    boolean f() {
        return mustGrant;
    }
}
