/*
 * Mutable bean of one purchase, with a getter and setter for each field and no checks. Int fields
 * are 0 and text fields null until set.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * A purchase as the game describes it; the core turns it into OneSDKOrderParams.
 */
public class OneSDKPurchaseInfo implements IProguard {
    private String orderId;
    private String productId;
    private String productName;
    private int productCount;
    private String roleId;
    private String roleName;
    /**
     * The server is an int id plus a display name, unlike the text ids of the order and the role.
     */
    private int gameServerId;
    private String gameServerName;
    /**
     * In cents.
     */
    private int productPrice;
    /**
     * ext is free text that the bean carries as it is.
     */
    private String ext;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        // A count of 0 or below is stored as given; nothing here rejects it.
        this.productCount = productCount;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    /**
     * The price goes in as whole cents, so 6.00 is stored as 600; a fraction of a cent cannot be
     * expressed.
     */
    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
