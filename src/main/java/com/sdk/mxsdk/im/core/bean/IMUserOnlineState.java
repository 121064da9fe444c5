/*
 * Holds the online flag. If the key is missing, it reads as false.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Online state answer.
 */
public class IMUserOnlineState {
    @SerializedName("online")
    @Expose
    private boolean online;

    public boolean isOnline() {
        return online;
    }
}
