/*
 * Carries one delivered custom signal: sender, content string, target id list and time. Gson fills
 * each field from the key of the same name.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A custom signal as delivered.
 */
public class IMSignalingResult {
    @SerializedName("from")
    @Expose
    private String from;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * If the key is absent, targets stays null rather than becoming an empty list.
     */
    @SerializedName("targets")
    @Expose
    private List<String> targets;

    @SerializedName("time")
    @Expose
    private long time;

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTargets() {
        return targets;
    }

    public long getTime() {
        return time;
    }
}
