/*
 * Generic envelope that Gson fills in ApiClient.post with a code, a message and typed data; data
 * has no setter, so ApiClient's own error results keep it null.
 */
package com.evdavan.sdk.bean;

/**
 * An answer of the account server: code 0 is success, -1 a network error.
 */
public class ApiResult<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
