/*
 * Order id and QR content, read-only; QRCodeOrder copies both and marks the code as not needing
 * generation.
 */
package com.evdavan.pay.bean;

/**
 * An IAP order: the code that the phone app scans to make the purchase.
 */
public class IapResult {

    private long orderId;
    private String qrContent;

    public long getOrderId() {
        return orderId;
    }

    public String getQrContent() {
        return qrContent;
    }
}
