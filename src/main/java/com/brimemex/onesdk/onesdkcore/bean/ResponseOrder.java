/*
 * Read-only answer of the OneSDK order: a code and message, the new order id, and an untyped
 * extra.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The OneSDK order's answer.
 */
public class ResponseOrder {
    private int code;
    private String msg;
    private String orderId;
    /**
     * Typed Object, so callers must check its runtime type.
     */
    private Object extraOne;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public Object getExtraOne() {
        return extraOne;
    }
}
