/*
 * Adapts a OneSDKOrderParams to BaseOrderParams by reading each value straight from the wrapped
 * order every time a getter is called.
 */
package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

import java.util.HashMap;

/**
 * The game's order as it is, for channels that add nothing to it.
 */
public class DefaultOrderParams extends BaseOrderParams {
    private final OneSDKOrderParams orderParams;

    public DefaultOrderParams(OneSDKOrderParams orderParams) {
        this.orderParams = orderParams;
    }

    @Override
    public String initOrderNum() {
        return orderParams.getOrderNum();
    }

    @Override
    public int initPrice() {
        return orderParams.getPrice();
    }

    @Override
    public int initServerId() {
        return orderParams.getServerId();
    }

    @Override
    public String initProductId() {
        return orderParams.getProductId();
    }

    @Override
    public String initProductName() {
        return orderParams.getProductName();
    }

    @Override
    public String initExtraGame() {
        return orderParams.getExt();
    }

    @Override
    protected HashMap<String, String> initExtraParams(HashMap<String, String> params) {
        return params;
    }
}
