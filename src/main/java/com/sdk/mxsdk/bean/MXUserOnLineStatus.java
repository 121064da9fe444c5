/*
 * Gson-mapped pair of a uid and its online flag; online reads false when the JSON lacks the key,
 * as a primitive boolean defaults to false.
 */
package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether a user is online.
 */
public class MXUserOnLineStatus {
    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("online")
    @Expose
    private boolean online;

    public String getUid() {
        return uid;
    }

    public boolean isOnline() {
        return online;
    }
}
