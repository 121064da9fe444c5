/*
 * Plain holder pairing a target id with an int type for one signal receiver; both pass through
 * unchanged, and type defaults to 0.
 */
package com.sdk.mxsdk.bean.signaling;

/**
 * A receiver of a custom signal.
 */
public class MXCustomSignalingTarget {
    private String targetId;

    private int type;

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
