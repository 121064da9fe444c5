/*
 * Apart from the app and group ids, timestamp, devMsg and sign, holds only a TraceInfoData with
 * the crash type. So it needs no files, environment or store keys.
 */
package com.wellevia.android.library.crashsdk.net.json;

/**
 * Body of the trace request sent as soon as a crash is caught.
 */
public class TraceJSON {
    String appId;
    long timestamp;
    String groupId;
    TraceInfoData crashInfo;
    String devMsg;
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

    public void setCrashInfo(TraceInfoData crashInfo) {
        this.crashInfo = crashInfo;
    }

    public void setDevMsg(String devMsg) {
        this.devMsg = devMsg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
