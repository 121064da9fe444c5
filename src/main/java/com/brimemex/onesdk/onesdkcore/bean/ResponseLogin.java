/*
 * Read-only answer of the OneSDK login, with no setters.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The OneSDK login's answer; extraOne is the server's extra JSON object.
 */
public class ResponseLogin {
    private int code;
    private String msg;
    private String uid;
    private String token;
    /**
     * Typed Object, so callers must check its runtime type before using it.
     */
    private Object extraOne;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public Object getExtraOne() {
        return extraOne;
    }
}
