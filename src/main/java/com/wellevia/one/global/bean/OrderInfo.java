/*
 * Mutable order description that callers fill before paying, with plain getters and setters and no
 * checks. GlobalSdkAdapter.pay reads productId, orderId, roleId, serverId, callbackUrl and ext
 * from it and sends them to the platform payment call.
 */
package com.wellevia.one.global.bean;

/**
 * 订单信息
 */
public class OrderInfo {
    /**
     * Every pay outcome reports this value back to the pay listener, so it must be set before pay
     * is called.
     */
    private String orderId;
    private String productId;
    private String productName;
    /**
     * Not read by GlobalSdkAdapter.pay; only the product ID reaches the platform.
     */
    private int productCount;
    /**
     * An int with no unit stated in this class; pay does not send it, nor productName, roleName or
     * serverName.
     */
    private int price;
    private String roleId;
    private String roleName;
    /**
     * Held as an int but sent to the platform as its decimal string, so 1001 becomes "1001".
     */
    private int serverId;
    private String serverName;
    private String callbackUrl;
    /**
     * Passed to the platform payment call unchanged, together with callbackUrl.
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
        this.productCount = productCount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
