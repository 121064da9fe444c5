/*
 * Answered by fetchStandardTimestamp and addAuthDeviceWithCaptcha; fetchUnlockDynamicCode takes a
 * long timestamp.
 */
package com.evdavan.sdk.bean;

/**
 * The server time that unlock codes are computed from.
 */
public class StandardTimeInfo {

    public final long timestamp;

    public StandardTimeInfo(long timestamp) {
        this.timestamp = timestamp;
    }
}
