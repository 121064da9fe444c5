/*
 * Order id, QR content and a flag saying whether an image has to be generated from the content;
 * QRCodeOrder copies all three.
 */
package com.evdavan.pay.bean;

/**
 * A QR pay order: its content, and whether the server must render that content as an image.
 */
public class QrCodeResult {

    private long orderId;
    private String qrContent;
    private boolean needGenerateQrCode;

    public long getOrderId() {
        return orderId;
    }

    public String getQrContent() {
        return qrContent;
    }

    public boolean isNeedGenerateQrCode() {
        return needGenerateQrCode;
    }
}
