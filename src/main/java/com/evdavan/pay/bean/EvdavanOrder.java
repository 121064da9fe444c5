/*
 * Plain mutable holder with a getter and a setter for each field and no checks; unset numbers stay
 * 0 and unset strings stay null.
 */
package com.evdavan.pay.bean;

/**
 * The order the game's channel hands to the account platform's payment: price in cents, the
 * goods and the role, and the OneSDK order number.
 */
public class EvdavanOrder {
    /**
     * An int of hundredths; PayManager.getMoney divides by 100, so 600 gives 6.0.
     */
    private int price;
    private String description;
    private int serverId;
    private String roleId;
    private String roleName;
    /**
     * PayManager returns this as the product name.
     */
    private String goodInfo;
    /**
     * Returned by PayManager.getIapProductId.
     */
    private String goodId;
    private int goodNum;
    /**
     * Returned unchanged by PayManager.getVerifySign; nothing in this class checks it.
     */
    private String verifySign;
    /**
     * Returned by PayManager.getOrderNumber.
     */
    private String orderNo;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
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

    public String getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(String goodInfo) {
        this.goodInfo = goodInfo;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public String getVerifySign() {
        return verifySign;
    }

    public void setVerifySign(String verifySign) {
        this.verifySign = verifySign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
