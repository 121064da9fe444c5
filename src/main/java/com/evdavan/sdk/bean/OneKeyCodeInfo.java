/*
 * An immutable wrapper for one code, answered by ISecurityLock.queryCodeUnlockRequest.
 */
package com.evdavan.sdk.bean;

/**
 * The a pending one-key unlock request.
 */
public class OneKeyCodeInfo {

    public final String code;

    public OneKeyCodeInfo(String code) {
        this.code = code;
    }
}
