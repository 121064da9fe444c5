/*
 * Plain holder of a target id and an int type, set by the caller and returned unchanged; type
 * defaults to 0.
 */
package com.sdk.mxsdk.bean.search;

/**
 * The conversation a search is limited to.
 */
public class MXSearchSession {
    private String to;

    private int type;

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }
}
