/*
 * Holds a do-not-disturb flag and its start and end times, kept as strings; nothing here parses
 * the times or compares them with the clock.
 */
package com.wellevia.one.global.bean;

public class NoDisturbInfo {

    /**
     * 免打扰提示 结束时间
     */
    private String notDisturbEndTime;

    /**
     * 免打扰提示 开始时间
     */
    private String notDisturbStartTime;

    /**
     * 是否是免打扰时间 true 是 否则 false
     */
    private boolean notDisturb;

    public String getNotDisturbEndTime() {
        return notDisturbEndTime;
    }

    public String getNotDisturbStartTime() {
        return notDisturbStartTime;
    }

    /**
     * Returns only the stored flag, which is false until setNotDisturb runs; it is never
     * recomputed from the two times.
     */
    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setNotDisturbEndTime(String notDisturbEndTime) {
        this.notDisturbEndTime = notDisturbEndTime;
    }

    public void setNotDisturbStartTime(String notDisturbStartTime) {
        this.notDisturbStartTime = notDisturbStartTime;
    }
}
