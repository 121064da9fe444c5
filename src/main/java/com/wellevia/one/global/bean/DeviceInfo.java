/*
 * Carries a device's ID, model, memory size and OS version as strings, plus an extension map of
 * extra key-value pairs.
 */
package com.wellevia.one.global.bean;

import java.util.HashMap;

/**
 * OneGlobalSDK-设备信息类
 */
public class DeviceInfo {

    public String getDeviceID() {
        return deviceID;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public String getDeviceRamSize() {
        return deviceRamSize;
    }

    public String getDeviceSys() {
        return deviceSys;
    }

    /**
     * Returns the live map itself, so entries put into it change this object; the result is never
     * null, because the field starts as an empty map and setExt refuses null.
     */
    public HashMap<String, String> getExt() {
        return ext;
    }

    /**
     * 设备 ID
     */
    private String deviceID;
    /**
     * 设备型号
     */
    private String deviceMode;
    /**
     * 内存容量
     */
    private String deviceRamSize;
    /**
     * 操作系统版本
     */
    private String deviceSys;
    /**
     * 扩展信息
     */
    private HashMap<String, String> ext = new HashMap<>();

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setDeviceRamSize(String deviceRamSize) {
        this.deviceRamSize = deviceRamSize;
    }

    public void setDeviceSys(String deviceSys) {
        this.deviceSys = deviceSys;
    }

    /**
     * A null argument is ignored and the current map kept; any other map replaces it by reference.
     */
    public void setExt(HashMap<String, String> ext) {
        if (ext != null) {
            this.ext = ext;
        }
    }
}
