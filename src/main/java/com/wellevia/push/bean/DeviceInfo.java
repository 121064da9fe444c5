/*
 * Pair of device id and system version, set once in the constructor and not validated.
 */
package com.wellevia.push.bean;

/**
 * 设备信息，请求参数用
 */
public class DeviceInfo {
    private final String deviceId;
    private final String sysVersion;

    public DeviceInfo(String deviceId, String sysVersion) {
        this.deviceId = deviceId;
        this.sysVersion = sysVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSysVersion() {
        return sysVersion;
    }
}
