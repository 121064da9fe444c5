package com.evdavan.sdk.common;

/**
 * Third-party platforms an account can sign in with.
 */
public enum ThirdPlatform {
    WEIXIN
}
