/*
 * The immutable answer of ISecurityLock.queryLocksInfo; updateUserLockSwitch and
 * updateUserSubLockType take ints with the same names as these fields.
 */
package com.evdavan.sdk.bean;

/**
 * The security lock settings of the account.
 */
public class SecurityLockInfo {

    public final int lockSwitch;
    public final int lockType;
    public final int subLockType;

    public SecurityLockInfo(int lockSwitch, int lockType, int subLockType) {
        this.lockSwitch = lockSwitch;
        this.lockType = lockType;
        this.subLockType = subLockType;
    }
}
