/*
 * The immutable answer of resetAuthorizationCode, closeAuthorizationCode and
 * modifyAuthorizationCodeWithLockType; both fields are fixed at construction.
 */
package com.evdavan.sdk.bean;

/**
 * The authorization code of the security lock and whether it unlocks.
 */
public class SecurityAuthCodeInfo {

    public final String authorizationCode;
    public final int unlockStatus;

    public SecurityAuthCodeInfo(String authorizationCode, int unlockStatus) {
        this.authorizationCode = authorizationCode;
        this.unlockStatus = unlockStatus;
    }
}
