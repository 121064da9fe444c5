/*
 * Generic reply envelope with getters only. Its private fields have no setters or constructor
 * arguments, so without reflection they stay 0 and null.
 */
package com.wellevia.chat.bean;

/**
 * Reply of the chat backend: code 0 is success, result holds the data.
 */
public class HttpResponse<T> {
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
