/*
 * Runs one permission request on the UI thread, posted there by PermissionManager through
 * runOnUiThread. It takes the three tip texts from the config entry for the permission, lets
 * non-empty caller texts override them slot by slot, and then hands the request to
 * ClipboardPermission for the clipboard pseudo-permission or to PermissionUtil otherwise.
 * PermissionResultCallback receives this task, so its package-visible fields are what the result
 * handling reads.
 */
package com.wellevia.permission.opencore;

import android.app.Activity;
import android.text.TextUtils;

import com.wellevia.permission.newapi.PermissionUtil;
import com.wellevia.permission.open.OnePermissionListener;

import java.util.LinkedHashMap;

import org.json.JSONObject;

class PermissionRequestTask implements Runnable {

    final String permission;
    final OnePermissionListener listener;
    final Activity activity;
    /**
     * Optional caller texts whose indices 0 to 2 line up with request_tip1 to request_tip3; may be
     * null or shorter than three.
     */
    final String[] customTips;

    PermissionRequestTask(Activity activity, OnePermissionListener listener, String permission, String[] customTips) {
        this.activity = activity;
        this.listener = listener;
        this.permission = permission;
        this.customTips = customTips;
    }

    @Override
    public void run() {
        // 仅在 Activity 仍有效时申请
        if (activity != null && !activity.isFinishing()) {
            String[] tips = new String[]{"", "", ""};
            String json = PermissionConfigReader.getPermissionInfo(activity, permission);
            String tip1 = "", tip2 = "", tip3 = "";
            // Without a config entry the JSON is "{}" or "", getString throws, and all three
            // config tips stay "".
            try {
                JSONObject info = new JSONObject(json);
                tip1 = info.getString("request_tip1");
                tip2 = info.getString("request_tip2");
                tip3 = info.getString("request_tip3");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // For each slot a non-empty custom tip wins; e.g. customTips {"", "Need mic"} gives
            // tips[0] = request_tip1, tips[1] = "Need mic", tips[2] = request_tip3.
            if (null != customTips && customTips.length > 0 && !TextUtils.isEmpty(customTips[0])) {
                tips[0] = customTips[0];
            } else {
                tips[0] = tip1;
            }

            if (null != customTips && customTips.length > 1 && !TextUtils.isEmpty(customTips[1])) {
                tips[1] = customTips[1];
            } else {
                tips[1] = tip2;
            }

            if (null != customTips && customTips.length > 2 && !TextUtils.isEmpty(customTips[2])) {
                tips[2] = customTips[2];
            } else {
                tips[2] = tip3;
            }

            if ("android.permission.CLIPBOARD".equals(permission)) {
                ClipboardPermission.requestPermission(activity, tips,listener);
                return;
            }
            LinkedHashMap<String, String> permissionMap = new LinkedHashMap<>();
            permissionMap.put(permission, null);
            PermissionUtil.requestPermission(activity, true,
                    tips, permissionMap, new PermissionResultCallback(this));
        } else if (listener != null) {
            // A null or finishing activity reports denial without any request, and only when a
            // listener was given.
            listener.onPermissionResult(permission, false);
        }
    }
}
