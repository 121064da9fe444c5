/*
 * Triple fixed at construction with final fields. Nothing is checked, so null values pass straight
 * through to the getters.
 */
package com.wellevia.push.bean;

/**
 * 推送应用信息，请求参数和签名用
 */
public class AppInfo {
    private final String appClientId;
    private final String appClientSecret;
    private final String packageName;

    /**
     * All three values are stored exactly as given. There are no setters, so a new instance is
     * needed to change any of them.
     */
    public AppInfo(String appClientId, String appClientSecret, String packageName) {
        this.appClientId = appClientId;
        this.appClientSecret = appClientSecret;
        this.packageName = packageName;
    }

    public String getAppClientId() {
        return appClientId;
    }

    public String getAppClientSecret() {
        return appClientSecret;
    }

    public String getPackageName() {
        return packageName;
    }
}
