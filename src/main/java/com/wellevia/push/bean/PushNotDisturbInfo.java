/*
 * Mutable bean for the do-not-disturb switch and its time window. notDisturb defaults to false.
 */
package com.wellevia.push.bean;

import com.wellevia.push.utils.Proguard;

/**
 * 免打扰设置
 */
@Proguard
public class PushNotDisturbInfo {
    private boolean notDisturb;
    /**
     * The start and end times are plain strings, and this class checks neither their format nor
     * their order.
     */
    private String notDisturbStartTime;
    private String notDisturbEndTime;

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public String getNotDisturbStartTime() {
        return notDisturbStartTime;
    }

    public void setNotDisturbStartTime(String notDisturbStartTime) {
        this.notDisturbStartTime = notDisturbStartTime;
    }

    public String getNotDisturbEndTime() {
        return notDisturbEndTime;
    }

    public void setNotDisturbEndTime(String notDisturbEndTime) {
        this.notDisturbEndTime = notDisturbEndTime;
    }
}
