/*
 * The answer of ApiClient.getFaceAuthInfo; only its token field is parsed.
 */
package com.evdavan.sdk.bean;

public class FaceAuthInfo {
    public String token;
}
