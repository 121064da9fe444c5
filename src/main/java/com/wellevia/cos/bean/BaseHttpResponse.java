/*
 * Response envelope with getters only, so code, message and result come from deserialization.
 * isResponseValid checks the HTTP status and the body, and callers check code themselves.
 */
package com.wellevia.cos.bean;

/**
 * The COS server's envelope: code 0 is success.
 */
public class BaseHttpResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
