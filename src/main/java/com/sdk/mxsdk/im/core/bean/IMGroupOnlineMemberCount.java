/*
 * Holds the count parsed from the online key of a group reply. If the key is missing, the count
 * reads as 0.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Group online member count answer.
 */
public class IMGroupOnlineMemberCount {
    @SerializedName("online")
    @Expose
    private int online;

    public int getOnline() {
        return online;
    }
}
