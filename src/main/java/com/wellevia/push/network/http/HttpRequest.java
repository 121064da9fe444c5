/*
 * Mutable holder for one HTTP call. HttpConnector, in the same package, reads its fields directly:
 * URL, method, params, extra query params, the encoder that turns maps into text, and the
 * timeouts. The Context given to the constructor is not kept.
 */
package com.wellevia.push.network.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次 HTTP 请求：method 0 为 GET（参数在 URL 上），1 为 POST（参数为表单）
 */
public class HttpRequest {

    /**
     * Turns a parameter map into encoded text. Without one, HttpConnector sends no parameters at
     * all.
     */
    public interface ParamsEncoder {
        String encode(Map<String, String> params);
    }

    String url;
    final short method;
    final Map<String, String> params;
    /**
     * Extra parameters that go on the URL for both GET and POST.
     */
    HashMap<String, String> queryParams;
    ParamsEncoder paramsEncoder;
    /**
     * Both timeouts are in milliseconds, 15 seconds by default; HttpURLConnection treats 0 as no
     * timeout.
     */
    int connectTimeout = 15000;
    int readTimeout = 15000;

    public HttpRequest(Context context, String url, short method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public void useHttps() {
        if (url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
    }

    public void setQueryParams(HashMap<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public void setParamsEncoder(ParamsEncoder paramsEncoder) {
        this.paramsEncoder = paramsEncoder;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
