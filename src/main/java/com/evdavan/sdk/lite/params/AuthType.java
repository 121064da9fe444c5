/*
 * Two constants; AuthConfig.Data keeps the matching lists, mobileAuths and identityAuths.
 */
package com.evdavan.sdk.lite.params;

/**
 * What a user verification proves: the bound phone (MOBILE) or the person (IDENTITY).
 */
public enum AuthType {
    MOBILE, IDENTITY
}
