/*
 * Holder for the order id of the running payment, set and read as plain text.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The OneSDK order of the running payment.
 */
public class OneSDKOrderInfo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
