/*
 * Generic envelope for core replies: Gson fills code, message and result. MXSessionImpl parses
 * each reply into it through a TypeToken, so T keeps its concrete type after parsing.
 */
package com.sdk.mxsdk.im.core.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The core's answer to a request: code 0 is success, result its payload.
 */
public class StandardBaseResult<T> {
    /**
     * If the reply has no code key, code stays at its default of 0.
     */
    @Expose
    @SerializedName("code")
    protected int code;

    @Expose
    @SerializedName("message")
    protected String message;

    @Expose
    @SerializedName("result")
    protected T result;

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
