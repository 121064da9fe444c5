/*
 * Takes a snapshot of the app side for request bodies: the version name from the package manager,
 * plus the user, role, tag and hotfix values that CrashCore holds when generate runs.
 */
package com.wellevia.android.library.crashsdk.net.json;

import android.content.Context;

import com.wellevia.android.library.crashsdk.sys.CrashCore;

public class AppInfoData implements JsonModel {
    String appVersion;
    String userId;
    String roleId;
    String tagVersion;
    String hotfixVersion;

    public static AppInfoData generate() {
        CrashCore core = CrashCore.INSTANCE;
        AppInfoData data = new AppInfoData();
        Context context = CrashCore.sContext;
        try {
            // Any failure while reading the package info, including a missing package, gives an
            // empty version instead of an exception.
            data.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            data.appVersion = "";
        }
        // Values set later through CrashSDKAPI appear only after a new generate.
        data.userId = core.userId;
        data.roleId = core.roleId;
        data.tagVersion = core.tagVersion;
        data.hotfixVersion = core.hotfixVersion;
        return data;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTagVersion(String tagVersion) {
        this.tagVersion = tagVersion;
    }

    public void setHotfixVersion(String hotfixVersion) {
        this.hotfixVersion = hotfixVersion;
    }
}
