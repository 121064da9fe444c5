/*
 * Parcelable pair of an order id and a balance, so it can be put into an Intent or a Bundle.
 */
package com.evdavan.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coins order and the account's coin balance, in hundredths.
 */
public class EvdavanCoinsOrder implements Parcelable {

    private long orderId;
    private int balance;

    public long getOrderId() {
        return orderId;
    }

    public int getBalance() {
        return balance;
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes fixes the parcel layout: a long, then an int.
        dest.writeLong(orderId);
        dest.writeInt(balance);
    }

    public static final Creator<EvdavanCoinsOrder> CREATOR = new Creator<EvdavanCoinsOrder>() {
        @Override
        public EvdavanCoinsOrder createFromParcel(Parcel in) {
            EvdavanCoinsOrder order = new EvdavanCoinsOrder();
            // Reads must follow writeToParcel's order; swapping them would mix up the two values.
            order.orderId = in.readLong();
            order.balance = in.readInt();
            return order;
        }

        @Override
        public EvdavanCoinsOrder[] newArray(int size) {
            return new EvdavanCoinsOrder[size];
        }
    };
}
