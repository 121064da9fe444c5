/*
 * LOGIN is the only constant; ILiteCommon.sendAuthCode takes it.
 */
package com.evdavan.sdk.common;

/**
 * What a captcha is sent for.
 */
public enum CaptchaType {
    LOGIN
}
