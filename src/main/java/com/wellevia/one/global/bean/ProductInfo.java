/*
 * Mutable description of one purchasable product, filled by GlobalSdkAdapter.getProductList from
 * each platform product. Every field is a string with a plain getter and setter.
 */
package com.wellevia.one.global.bean;

/**
 * 商品信息
 */
public class ProductInfo {
    private String productId;
    private String title;
    private String desc;
    private String currency;
    /**
     * Set to the platform price divided by 10000 and formatted as a string, so it stays null when
     * that parse fails.
     */
    private String price;
    /**
     * Copied from the platform unchanged, unlike price, which is rescaled.
     */
    private String symbolPrice;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSymbolPrice() {
        return symbolPrice;
    }

    public void setSymbolPrice(String symbolPrice) {
        this.symbolPrice = symbolPrice;
    }
}
