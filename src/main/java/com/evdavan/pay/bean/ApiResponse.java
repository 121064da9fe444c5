/*
 * Generic server answer: a result code, a message and a payload of type T, exposed only through
 * getters and with no setters.
 */
package com.evdavan.pay.bean;

/**
 * An answer of the pay server: code 0 is success; any other code comes with its message.
 */
public class ApiResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
