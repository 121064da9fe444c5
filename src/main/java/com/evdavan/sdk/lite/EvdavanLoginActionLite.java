/*
 * An immutable value handed to ILiteCommon.login; it stores password and captcha side by side and
 * does not choose between them.
 */
package com.evdavan.sdk.lite;

/**
 * A lite login: the account (phone or email) with its password or the captcha sent to it.
 */
public class EvdavanLoginActionLite {

    public final String account;
    public final String password;
    public final String captcha;

    public EvdavanLoginActionLite(String account, String password, String captcha) {
        this.account = account;
        this.password = password;
        this.captcha = captcha;
    }
}
