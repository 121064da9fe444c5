/*
 * Generic server reply holding a code, a message and typed data; code starts at -1, so a reply
 * that lacks it is not treated as success.
 */
package com.brimemex.fatigue.bean;

/**
 * 服务端应答：code为0表示成功，data为业务数据
 */
public class BaseResponse<T> {

    private int code = -1;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
