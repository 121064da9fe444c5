/*
 * Three-way outcome callback; FatigueRequest picks one of the three for each server reply or
 * error.
 */
package com.brimemex.fatigue.callback;

/**
 * 请求结果：onSuccess 服务端返回成功，onFail 服务端返回错误码，onError 网络或解析错误
 */
public interface ResultCallback<T> {

    void onSuccess(T response, String msg);

    void onFail(int code, String msg);

    void onError(int code, String msg);
}
