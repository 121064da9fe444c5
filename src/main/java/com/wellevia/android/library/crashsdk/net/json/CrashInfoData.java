/*
 * Holds the crash part of the attach body: the record's crash type, store key and guid, the
 * extra-file and Android parts, the timing values and the logcat text. Each field has its own
 * setter.
 */
package com.wellevia.android.library.crashsdk.net.json;

public class CrashInfoData implements JsonModel {
    /**
     * Set for block records only.
     */
    Integer anrRecover;
    /**
     * Boxed like anrRecover, so an unset value stays null and can be told apart from zero. The
     * primitive fields below always hold at least their default of 0.
     */
    Long anrRecoverTimestamp;
    int crashType;
    String cosFileUrl;
    String guid;
    ExtraInfoData extraInfo;
    CrashAndroidInfoData crashAndroidInfo;
    long crashTimestamp;
    long processUpTime;
    String logcat;

    public void setAnrRecover(int anrRecover) {
        // Takes an int and boxes it; no setter puts null back afterwards.
        this.anrRecover = anrRecover;
    }

    public void setAnrRecoverTimestamp(Long anrRecoverTimestamp) {
        this.anrRecoverTimestamp = anrRecoverTimestamp;
    }

    public void setCrashType(int crashType) {
        this.crashType = crashType;
    }

    public void setCosFileUrl(String cosFileUrl) {
        this.cosFileUrl = cosFileUrl;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public ExtraInfoData getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoData extraInfo) {
        this.extraInfo = extraInfo;
    }

    public CrashAndroidInfoData getCrashAndroidInfo() {
        return crashAndroidInfo;
    }

    public void setCrashAndroidInfo(CrashAndroidInfoData crashAndroidInfo) {
        this.crashAndroidInfo = crashAndroidInfo;
    }

    public void setCrashTimestamp(long crashTimestamp) {
        this.crashTimestamp = crashTimestamp;
    }

    public void setProcessUpTime(long processUpTime) {
        this.processUpTime = processUpTime;
    }

    public void setLogcat(String logcat) {
        this.logcat = logcat;
    }
}
