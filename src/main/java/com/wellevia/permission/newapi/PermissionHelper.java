/*
 * Runs the system permission prompt for one request and reports the sorted result once. The first
 * a stores the request and asks for every map key. The system answer comes back into the second a,
 * and a return from the app settings page enters the third a, which checks the same keys again and
 * passes them to the second. With mustGrant, a denial loops through the retry or settings dialog
 * until every key is granted or the user cancels. finish then calls the callback, marks the state
 * done, closes the activity and lets the state start its next request.
 */
package com.wellevia.permission.newapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.wellevia.permission.opencore.PermissionConfigReader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Runs one request inside PermissionSupportActivity. The system answer is sorted into granted,
 * denied and denied for ever (no rationale is to be shown any more). When every permission must be
 * granted, a denial asks again in a dialog (message tips[1]) and a denial for ever offers the app
 * settings (message tips[2]); both dialogs have the title tips[0]. Coming back from the settings
 * checks the permissions again.
 */
class PermissionHelper {

    private final Activity activity;
    /**
     * Set by the first a. Answers carrying any other code are ignored, and the settings page is
     * opened with this same code so that the third a recognises its return.
     */
    private int requestCode;
    private boolean mustGrant;
    /**
     * Read only when mustGrant is true, and then indexes 0 to 2 must exist.
     */
    private String[] tips;
    private LinkedHashMap<String, String> permissions;
    private PermissionState state;
    private PermissionUtil.PermissionCallback callback;

    PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    void a(int requestCode, boolean mustGrant, String[] tips, LinkedHashMap<String, String> permissions, PermissionState state, PermissionUtil.PermissionCallback callback) {
        this.requestCode = requestCode;
        this.mustGrant = mustGrant;
        this.tips = tips;
        this.permissions = permissions;
        this.state = state;
        this.callback = callback;
        activity.requestPermissions(names(), requestCode);
    }

    void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        final List<String> deniedForever = new ArrayList<>();
        // grantResults is read by the same index as permissions, so the two arrays are expected to
        // line up.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                deniedForever.add(permissions[i]);
            }
        }

        // Cancel on either dialog ends the request with the lists as they are. For example, CAMERA
        // granted and LOCATION denied gives [CAMERA], [LOCATION], [].
        DialogInterface.OnClickListener cancel = (dialog, which) -> finish(granted, denied, deniedForever);
        // Denied for ever takes priority: if one key is denied and another is denied for ever,
        // only the settings dialog with tips[2] is shown.
        if (mustGrant && !deniedForever.isEmpty()) {
            showDialog(tips[2], "wellevia_permission_perm_settings", (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
            }, cancel);
        } else if (mustGrant && !denied.isEmpty()) {
            // Retry asks again for all keys, including ones already granted, and the new answer
            // returns to this method.
            showDialog(tips[1], "wellevia_permission_perm_retry", (dialog, which) -> activity.requestPermissions(names(), requestCode), cancel);
        } else {
            finish(granted, denied, deniedForever);
        }
    }

    /**
     * Back from the app settings: the permissions are checked again as if the system had answered.
     */
    void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        String[] names = names();
        // checkSelfPermission yields the same GRANTED and DENIED codes as grantResults, so the
        // sorting in the second a applies unchanged.
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = activity.checkSelfPermission(names[i]);
        }
        a(requestCode, names, results);
    }

    private String[] names() {
        return permissions.keySet().toArray(new String[0]);
    }

    private void showDialog(String message, String buttonKey, DialogInterface.OnClickListener onButton, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(tips[0])
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(PermissionConfigReader.getConstant(activity, buttonKey), onButton)
                .setNegativeButton(PermissionConfigReader.getConstant(activity, "wellevia_permission_perm_cancel"), onCancel)
                .show();
    }

    private void finish(List<String> granted, List<String> denied, List<String> deniedForever) {
        callback.onPermissionResult(granted, denied, deniedForever);
        // The callback runs before the activity closes, and f comes last so that the next queued
        // request starts only after this one has ended.
        state.a(true);
        activity.finish();
        state.f();
    }
}
