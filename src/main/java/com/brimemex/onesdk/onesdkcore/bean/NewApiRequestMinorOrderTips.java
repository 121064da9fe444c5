/*
 * Write-only request body for the minor's order gate. Setters fill the user, token, order and
 * product fields, and RequestCommon adds appId, channelId and the build time.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The body of the minor's order gate.
 */
public class NewApiRequestMinorOrderTips extends NewApiRequestCommon {
    /**
     * There are no getters, so nothing in this class reads these values back.
     */
    private String userId;
    private String token;
    private String appOrder;
    /**
     * amount and serverId stay 0 when their setters are not called, and the String fields stay
     * null.
     */
    private int amount;
    private int serverId;
    private String productId;
    private String productName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
