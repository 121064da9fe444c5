/*
 * The single callback through which pay screens report their outcome code.
 */
package com.evdavan.pay.ui;

/**
 * Takes the pay screens' result code: 0 ordered, 1 failed, 2 paid.
 */
public interface PayResultListener {
    void setPayResult(int result);
}
