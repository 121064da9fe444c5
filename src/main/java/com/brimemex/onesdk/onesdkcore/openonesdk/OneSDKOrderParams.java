/*
 * Adds a validity check to the order fields inherited from OrderInfo.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.selftest.bean.OrderInfo;

/**
 * The game's order: the fields of OrderInfo.
 */
public class OneSDKOrderParams extends OrderInfo implements IProguard {

    /**
     * The order must name itself, its product and its role, with a positive price, count and
     * exchange rate.
     */
    public boolean validateParams() {
        // Null or empty texts fail, as do a price, count or rate of zero or below. A price of 0 is
        // rejected too.
        return !TextUtils.isEmpty(getOrderNum()) && !TextUtils.isEmpty(getProductId())
                && !TextUtils.isEmpty(getProductName()) && !TextUtils.isEmpty(getRoleId())
                && getPrice() > 0 && getProductCount() > 0 && getExchangeRate() > 0;
    }
}
