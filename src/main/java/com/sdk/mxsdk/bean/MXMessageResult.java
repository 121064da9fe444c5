package com.sdk.mxsdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXMessageBaseInfo;

/**
 * What a send returns at once: the client message id, its sequence and time, and the core's answer code.
 */
public class MXMessageResult extends MXMessageBaseInfo {
    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("message")
    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
