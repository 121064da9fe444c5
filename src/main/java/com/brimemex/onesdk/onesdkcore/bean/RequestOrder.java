/*
 * Write-only body of the order request. Setters store the buyer's uid and token, the amount,
 * server id, game order and product fields, an extra game string, an extra map and a version.
 * RequestCommon adds appId, channelId and timestamp.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import java.util.HashMap;

/**
 * The body of the OneSDK order.
 */
public class RequestOrder extends RequestCommon {
    /**
     * Named uid here, but userId in NewApiRequestMinorOrderTips.
     */
    private String uid;
    /**
     * amount and serverId are ints and stay 0 if not set; the other fields stay null.
     */
    private int amount;
    private int serverId;
    private String appOrder;
    /**
     * extraGame is one free string, while extraJson is a map kept by reference.
     */
    private String extraGame;
    private HashMap<String, String> extraJson;
    private String productName;
    private String productId;
    private String token;
    private String version;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }

    public void setExtraGame(String extraGame) {
        this.extraGame = extraGame;
    }

    public void setExtraJson(HashMap<String, String> extraJson) {
        this.extraJson = extraJson;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
