/*
 * Gson-mapped announcement body holding one text field, read-only since it has no setter or
 * constructor.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Group announcement body.
 */
public class MXAnnouncementMsg {
    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
