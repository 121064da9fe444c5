/*
 * Write-only request item: name, data and type have setters but no getters.
 */
package com.wellevia.cos.bean.as;

/**
 * One image of a check request: type 1 is a URL in data, type 2 local content in Base64.
 */
public class AsImage {
    private String name;
    private String data;
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
