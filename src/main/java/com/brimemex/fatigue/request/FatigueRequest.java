/*
 * Sends one signed request through a NetDownloader and turns the outcome into a ResultCallback
 * call. execute hands the url, body, appKey and reply class to the downloader. A parsed reply is
 * split by its code, and a Volley error becomes onError. The object keeps no result, so each
 * execute call starts a fresh send.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brimemex.fatigue.bean.BaseResponse;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.DeviceNetDownloader;
import com.brimemex.fatigue.network.NetDownloader;

/**
 * 一次签名POST请求：code为0回调onSuccess，其他code回调onFail，网络或解析错误回调onError(HTTP状态码或-1)
 */
public class FatigueRequest<T extends BaseResponse<?>> {

    private final Context context;
    private final NetDownloader downloader;
    private final String url;
    private final RequestCommon body;
    private final String appKey;
    private final Class<T> responseClass;
    private final ResultCallback<T> callback;

    public FatigueRequest(Context context, NetDownloader downloader, String url, RequestCommon body, String appKey,
                          Class<T> responseClass, ResultCallback<T> callback) {
        // Keeping only the application context stops a pending request from holding an Activity;
        // the context must not be null.
        this.context = context.getApplicationContext();
        this.downloader = downloader;
        this.url = url;
        this.body = body;
        this.appKey = appKey;
        this.responseClass = responseClass;
        this.callback = callback;
    }

    /** 使用携带设备信息的下载器 */
    public FatigueRequest(Context context, String url, RequestCommon body, String appKey,
                          Class<T> responseClass, ResultCallback<T> callback) {
        this(context, DeviceNetDownloader.getInstance().init(context), url, body, appKey, responseClass, callback);
    }

    public void execute() {
        downloader.sendRequest(context, url, body, appKey, responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                // Only code 0 counts as success. Because BaseResponse.code starts at -1, a reply
                // without a code ends in onFail(-1, msg).
                if (response.getCode() == 0) {
                    callback.onSuccess(response, response.getMsg());
                } else {
                    callback.onFail(response.getCode(), response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With no HTTP response, as on a timeout, the code is -1. String.valueOf turns a
                // null message into the text "null".
                callback.onError(error.networkResponse == null ? -1 : error.networkResponse.statusCode,
                        String.valueOf(error.getMessage()));
            }
        });
    }
}
