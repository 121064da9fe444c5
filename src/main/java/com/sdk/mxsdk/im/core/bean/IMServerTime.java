/*
 * Holds the serverTimestamp value as a long, parsed from the key of the same name. If the key is
 * missing, it reads as 0.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server time answer.
 */
public class IMServerTime {
    @SerializedName("serverTimestamp")
    @Expose
    private long serverTimestamp;

    public long getServerTimestamp() {
        return serverTimestamp;
    }
}
