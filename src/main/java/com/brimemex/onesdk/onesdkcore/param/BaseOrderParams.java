/*
 * A template for an order: every public getter calls its matching abstract init hook, so values
 * are computed on each read rather than stored. Subclasses decide where each value comes from.
 */
package com.brimemex.onesdk.onesdkcore.param;

import java.util.HashMap;

/**
 * The order a OneSDK order request sends: each value comes from the channel's init hook.
 */
public abstract class BaseOrderParams {

    public String getOrderNum() {
        return initOrderNum();
    }

    public int getPrice() {
        return initPrice();
    }

    public int getServerId() {
        return initServerId();
    }

    public String getProductId() {
        return initProductId();
    }

    public String getProductName() {
        return initProductName();
    }

    public String getExtraGame() {
        return initExtraGame();
    }

    /**
     * A new map is made per call, so entries one caller adds never show up in the next read.
     */
    public HashMap<String, String> getExtraParams() {
        return initExtraParams(new HashMap<String, String>());
    }

    public abstract String initOrderNum();

    public abstract int initPrice();

    public abstract int initServerId();

    public abstract String initProductId();

    public abstract String initProductName();

    public abstract String initExtraGame();

    protected abstract HashMap<String, String> initExtraParams(HashMap<String, String> params);
}
