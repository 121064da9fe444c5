/*
 * A pay type code and its sort key, both read-only; AnalyticsParams.getPayTypeName turns the code
 * into a name.
 */
package com.evdavan.pay.bean;

/**
 * A pay type the server offers (1 coins, 6/1022 Alipay, 8 IAP, 9 WeChat); lower sort comes first.
 */
public class PayType {

    private int type;
    private int sort;

    public int getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }
}
