/*
 * Receives one permission name and a granted flag. ClipboardPermission and
 * PermissionResultCallback both call it.
 */
package com.wellevia.permission.open;

/**
 * Result of a single permission request, delivered on the main thread.
 */
public interface OnePermissionListener {
    void onPermissionResult(String permission, boolean granted);
}
