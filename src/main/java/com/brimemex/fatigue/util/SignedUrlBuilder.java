package com.brimemex.fatigue.util;

/**
 * 设备请求的签名，规则与UrlBuilder相同
 */
public class SignedUrlBuilder extends UrlBuilder {
}
