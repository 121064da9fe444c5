/*
 * Holds fields filled one at a time through setters: the app and group ids, a timestamp, devMsg,
 * and the device, app, SDK and engine parts that each class's generate builds. Nothing here
 * computes sign or checks that every field was set.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * Body of the start request.
 */
public class PostInitJSON {
    String appId;
    long timestamp;
    String groupId;
    String devMsg;
    DeviceInfoData deviceInfo;
    AppInfoData appInfo;
    SDKInfoData sdkInfo;
    EngineInfoData engineInfo;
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

    public void setDeviceInfo(DeviceInfoData deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setAppInfo(AppInfoData appInfo) {
        this.appInfo = appInfo;
    }

    public void setSdkInfo(SDKInfoData sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setEngineInfo(EngineInfoData engineInfo) {
        this.engineInfo = engineInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
