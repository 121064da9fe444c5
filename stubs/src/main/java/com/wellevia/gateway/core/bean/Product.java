// Stand-in for the maker's pay gateway product (not served by any registry). Price is a string scaled by 10000
// ("129900" is 12.99), as the callers read it.
package com.wellevia.gateway.core.bean;

public class Product {
    private final String productId;
    private final String title;
    private final String desc;
    private final String currency;
    private final String price;
    private final String symbolPrice;

    public Product(String productId, String title, String desc, String currency, String price, String symbolPrice) {
        this.productId = productId;
        this.title = title;
        this.desc = desc;
        this.currency = currency;
        this.price = price;
        this.symbolPrice = symbolPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getSymbolPrice() {
        return symbolPrice;
    }
}
