// Part of the stand-in for the maker's activity SDK; see com.wellevia.activity.ActivitySDK.
package com.wellevia.activity.open.sub;

import android.content.Context;

import java.util.List;

/** The hosts and language the game sets, and the permission texts it names. */
public class ConfigAPI {
    private static final ConfigAPI INSTANCE = new ConfigAPI();
    private String activityDomain = "";
    private String language;
    private String boardMaterialHost;
    private String wosDomain;
    private String cosAuditHost;
    private String momentDomain;
    private boolean android13PermissionName;

    public static ConfigAPI getInstance() {
        return INSTANCE;
    }

    public void setActivityDomain(String domain) {
        activityDomain = domain;
    }

    public String getActivityDomain() {
        return activityDomain;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setBoardMaterialHost(String host) {
        boardMaterialHost = host;
    }

    public void setWosDomain(String domain) {
        wosDomain = domain;
    }

    public String getWosDomain() {
        return wosDomain;
    }

    public void setCosAuditHost(String host) {
        cosAuditHost = host;
    }

    public void setMomentDomain(String domain) {
        momentDomain = domain;
    }

    public void openAndroid13PermissionName(boolean open) {
        android13PermissionName = open;
    }

    public void setReadExternalStoragePermissionNameResId(Context context, int resId, List<String> descList) {
    }
}
