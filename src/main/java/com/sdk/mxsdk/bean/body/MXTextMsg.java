/*
 * Text body holding one string, set by the constructor and serialized by Gson under the key text.
 */
package com.sdk.mxsdk.bean.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Text body.
 */
public class MXTextMsg {
    @SerializedName("text")
    @Expose
    private String text;

    public MXTextMsg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
