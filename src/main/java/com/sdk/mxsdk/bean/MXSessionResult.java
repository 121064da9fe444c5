/*
 * Gson-mapped reply to a session create or change, holding the session id and update time. The id
 * is a long here, while MXSdkSessionAPI takes session ids as strings.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session as created or changed.
 */
public class MXSessionResult {
    @SerializedName("sessionId")
    @Expose
    private long sessionId;

    @SerializedName("updateTime")
    @Expose
    private long updateTime;

    public long getSessionId() {
        return sessionId;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
