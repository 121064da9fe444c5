/*
 * Holds its two parameters behind getters only; nothing in this class assigns them, so they stay
 * null until a deserializer sets them.
 */
package com.evdavan.sdk.bean;

/**
 * Carrier one-key login parameters: primary for type 101, secondary for type 103.
 */
public class OneKeyLoginInfo {

    private String primaryAuthParam;
    private String secondaryAuthParam;

    public String getPrimaryAuthParam() {
        return primaryAuthParam;
    }

    public String getSecondaryAuthParam() {
        return secondaryAuthParam;
    }
}
