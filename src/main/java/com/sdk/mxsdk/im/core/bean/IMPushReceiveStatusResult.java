/*
 * Holds the needPush flag parsed from a push status reply. If the key is missing, the flag reads
 * as false.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Push receive status answer.
 */
public class IMPushReceiveStatusResult {
    @SerializedName("needPush")
    @Expose
    private boolean needPush;

    public boolean isNeedPush() {
        return needPush;
    }
}
