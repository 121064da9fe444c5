/*
 * Gson-bound record of a failed channel join, filled from the JSON keys cid, code and message;
 * with no setters, nothing here sets these fields except deserialization.
 */
package com.sdk.mxsdk.bean.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A channel that could not be joined, and why.
 */
public class MXJoinChannelFailedInfo {
    @SerializedName("cid")
    @Expose
    private String cid;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCid() {
        return cid;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
