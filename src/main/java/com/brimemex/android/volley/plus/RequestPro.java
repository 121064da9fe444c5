/*
 * Wraps a Volley request that posts a form map and hands the parsed result to one success
 * listener, leaving parsing to subclasses. getParams sends a copy of the given map with
 * null-valued entries removed, and deliverResponse passes the parsed value straight to that
 * listener.
 */
package com.brimemex.android.volley.plus;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 以表单参数提交的Volley请求，结果交给成功监听
 */
public abstract class RequestPro<T> extends Request<T> {

    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public RequestPro(int method, String url, Map<String, String> params,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    /** 值为null的参数不提交（签名同样略过它们） */
    @Override
    protected Map<String, String> getParams() {
        // Copying keeps the caller's map unchanged; the map passed in must not be null, as the
        // HashMap copy would throw.
        Map<String, String> form = new HashMap<>(params);
        form.values().removeAll(Collections.singleton(null));
        return form;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
