/*
 * Immutable order for a QR step. It is built from a QrCodeResult, whose generation flag is copied,
 * or from an IapResult, whose flag is always false, and it can be carried in a Parcel.
 */
package com.evdavan.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order a QR step shows: its pay type, order id and QR content. An IAP order's code is always
 * drawn here, never by the server.
 */
public class QRCodeOrder implements Parcelable {

    private final int payType;
    private final long orderId;
    private final String qrContent;
    private final boolean needGenerateQrCode;

    public QRCodeOrder(int payType, QrCodeResult result) {
        // A null result throws NullPointerException here.
        this(payType, result.getOrderId(), result.getQrContent(), result.isNeedGenerateQrCode());
    }

    public QRCodeOrder(int payType, IapResult result) {
        this(payType, result.getOrderId(), result.getQrContent(), false);
    }

    /**
     * Both public constructors and CREATOR go through this constructor, so the four fields are set
     * in one place.
     */
    private QRCodeOrder(int payType, long orderId, String qrContent, boolean needGenerateQrCode) {
        this.payType = payType;
        this.orderId = orderId;
        this.qrContent = qrContent;
        this.needGenerateQrCode = needGenerateQrCode;
    }

    public int getPayType() {
        return payType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getQrContent() {
        return qrContent;
    }

    public boolean needGenerateQrCode() {
        return needGenerateQrCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeLong(orderId);
        dest.writeString(qrContent);
        // The flag is written as the int 1 or 0; a null qrContent is carried as null by
        // writeString.
        dest.writeInt(needGenerateQrCode ? 1 : 0);
    }

    public static final Creator<QRCodeOrder> CREATOR = new Creator<QRCodeOrder>() {
        @Override
        public QRCodeOrder createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads match the write order: int,
            // long, string, int.
            return new QRCodeOrder(in.readInt(), in.readLong(), in.readString(), in.readInt() == 1);
        }

        @Override
        public QRCodeOrder[] newArray(int size) {
            return new QRCodeOrder[size];
        }
    };
}
