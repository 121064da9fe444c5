/*
 * The immutable answer of ISecurityLock.unlockWithMethod, whose lockTypes argument is also a
 * String.
 */
package com.evdavan.sdk.bean;

/**
 * The the lock types an unlock opened.
 */
public class UnlockInfo {

    public final String lockTypes;

    public UnlockInfo(String lockTypes) {
        this.lockTypes = lockTypes;
    }
}
