/*
 * Has the same layout as the start body, except that crashInfo takes the place of engineInfo.
 * Unlike the start body, its parts have getters, so a caller can read or change the device, app,
 * SDK or crash part after setting it. sign is stored as given; nothing here computes it.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * Body of the attach request: the crash, where its files were stored, and the environment it happened in.
 */
public class PostUploadJSON {
    String appId;
    long timestamp;
    String groupId;
    String devMsg;
    DeviceInfoData deviceInfo;
    AppInfoData appInfo;
    SDKInfoData sdkInfo;
    /**
     * Holds the store key, guid, extra-file and Android details of the crash, plus the recovery
     * fields used for block records.
     */
    CrashInfoData crashInfo;
    String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setDevMsg(String devMsg) {
        this.devMsg = devMsg;
    }

    public DeviceInfoData getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoData deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public AppInfoData getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoData appInfo) {
        this.appInfo = appInfo;
    }

    public SDKInfoData getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(SDKInfoData sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public CrashInfoData getCrashInfo() {
        return crashInfo;
    }

    public void setCrashInfo(CrashInfoData crashInfo) {
        this.crashInfo = crashInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
