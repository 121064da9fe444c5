/*
 * Builds the string map for a tip request, with appId and channelId set at construction and other
 * fields added by setters that overwrite earlier values. Numbers are stored as text, so serverId 3
 * becomes "3", and the getters return null for fields never set.
 */
package com.brimemex.userterm.net.bean;

import java.util.HashMap;
import java.util.Map;

public class TipRequestCommon {
    private Map<String, String> requestMap;

    public TipRequestCommon(long appId, int channelId) {
        // Initial capacity of 10.
        requestMap = new HashMap<>(10);
        requestMap.put("appId", String.valueOf(appId));
        requestMap.put("channelId", String.valueOf(channelId));
    }

    public void setPlatformId(int platformId) {
        requestMap.put("platformId", String.valueOf(platformId));
    }

    public void setAppVersion(String appVersion) {
        requestMap.put("appVersion", appVersion);
    }

    public void setSDKVersion(String sdkVersion) {
        requestMap.put("sdkVersion", sdkVersion);
    }

    public void setDeviceName(String deviceName) {
        requestMap.put("deviceName", deviceName);
    }

    public void setUdid(String udid) {
        requestMap.put("udid", udid);
    }

    public void setNdid(String ndid) {
        requestMap.put("ndid", ndid);
    }

    public void setServerId(int serverId) {
        requestMap.put("serverId", String.valueOf(serverId));
    }

    public void setUserId(String userId) {
        requestMap.put("userId", userId);
    }

    public void setRoleId(String roleId) {
        requestMap.put("roleId", roleId);
    }

    public String getServerId() {
        return requestMap.get("serverId");
    }

    public String getUserId() {
        return requestMap.get("userId");
    }

    public String getRoleId() {
        return requestMap.get("roleId");
    }

    public void setTimestamp(String timestamp) {
        // Stored under the short key "t".
        requestMap.put("t", timestamp);
    }

    public void setVersion(int version) {
        requestMap.put("version", String.valueOf(version));
    }

    public Map<String, String> getMap() {
        // Returns the live map, so later setter calls and the caller's own changes both show up in
        // it.
        return requestMap;
    }

    public void setDevice(String device) {
        requestMap.put("device", device);
    }
}
