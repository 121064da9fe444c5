/*
 * Models the standard response envelope: a status code, a message, a trace id and a generic
 * business payload. Gson fills it through the annotated fields, or the String constructor parses a
 * JSON text.
 */
package com.wellevia.push.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Brief: 标准返回体
 */
public class StandardBaseResult<T> {
    @Expose
    @SerializedName("traceid")
    protected String traceId;

    /**
     * 状态码
     */
    @Expose
    @SerializedName("code")
    protected int code = 0;

    /**
     * 提示信息
     */
    @Expose
    @SerializedName("message")
    protected String message;

    /**
     * 业务数据
     */
    @Expose
    @SerializedName("result")
    protected T result;

    public StandardBaseResult() {
    }

    public StandardBaseResult(int code) {
        this.code = code;
    }

    /**
     * Throws JSONException on malformed text. Missing keys give code 0 and empty strings, and
     * traceid is never read here. The cast to T is unchecked, so result always holds a String from
     * this constructor, whatever T the caller declared.
     */
    public StandardBaseResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        code = jsonObject.optInt("code");
        message = jsonObject.optString("message");
        this.result = (T)jsonObject.optString("result");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        return "StandardBaseResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", traceId='" + traceId + '\'' +
                '}';
    }
}
