// Part of the stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had; see WMKefuSDK.
package com.tortatix.vipimsdk;

/** The VIP service a role is assigned: who serves it, and whether that service is online. */
public class WMKefuServiceInfo {
    private final boolean isOnline;
    private final String serviceLevel;
    private final String serviceName;
    private final String serviceMood;
    private final String serviceAvatar;
    private final String serviceGsImId;
    private final long experienceStartTime;
    private final long experienceEndTime;

    public WMKefuServiceInfo(boolean isOnline, String serviceLevel, String serviceName, String serviceMood,
                             String serviceAvatar, String serviceGsImId, long experienceStartTime, long experienceEndTime) {
        this.isOnline = isOnline;
        this.serviceLevel = serviceLevel;
        this.serviceName = serviceName;
        this.serviceMood = serviceMood;
        this.serviceAvatar = serviceAvatar;
        this.serviceGsImId = serviceGsImId;
        this.experienceStartTime = experienceStartTime;
        this.experienceEndTime = experienceEndTime;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceMood() {
        return serviceMood;
    }

    public String getServiceAvatar() {
        return serviceAvatar;
    }

    public String getServiceGsImId() {
        return serviceGsImId;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public long getExperienceEndTime() {
        return experienceEndTime;
    }
}
