/*
 * A Volley request that posts a RequestCommon body's map plus a sign entry, and decodes the JSON
 * reply into a caller-given class with Gson. Instances can only be made through RequestBuilder.
 * Its build checks that all six required values are set and merges them into the parameter map
 * handed to RequestPro. The decoded object, or the error, is then delivered to the listeners given
 * to the builder.
 */
package com.brimemex.fatigue.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brimemex.android.volley.plus.RequestPro;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.LogUtil2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends RequestPro<T> {

    /**
     * Target type for Gson in parseNetworkResponse; build rejects a null value.
     */
    private Class<T> responseClass;

    private GsonRequest(int method, String url, Map<String, String> params,
                        Response.Listener<T> listener, Response.ErrorListener errorListener,
                        Class<T> responseClass) {
        super(method, url, params, listener, errorListener);
        this.responseClass = responseClass;
    }

    /**
     * Used only for logging. Failures while reading or parsing the headers are printed and never
     * affect the response.
     */
    private void logNetworkDelay(NetworkResponse response) {
        try {
            // If either header is missing, send stays 0 and receive is the current time, so the
            // logged value is then the current time in milliseconds narrowed to int.
            long send = 0, receive = System.currentTimeMillis();
            if (response.headers != null &&
                    response.headers.containsKey("X-Android-Sent-Millis") &&
                    response.headers.containsKey("X-Android-Received-Millis")) {

                String receiveStr = response.headers.get("X-Android-Received-Millis");
                String sendStr = response.headers.get("X-Android-Sent-Millis");

                if (null != receiveStr && null != sendStr) {
                    receive = Long.parseLong(receiveStr);
                    send = Long.parseLong(sendStr);
                }
            }
            // With both headers present, for example sent 1000 and received 1250, this gives 250.
            int netDelay = (int) (receive - send);
            LogUtil2.log("FatiguePlatform", "[Net] uploadNetStatus netDelay=" + netDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        // A non-null empty message becomes a new VolleyError with no message. A null or any other
        // message is handled by RequestPro.
        String errMsg = volleyError.getMessage();
        if (errMsg != null && "".equals(errMsg)) {
            return new VolleyError();
        }

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {

        try {
            // Decodes the body bytes with the charset named in the response headers.
            String parsed = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            logNetworkDelay(networkResponse);
            LogUtil2.log("FatiguePlatform", "[Net] parseNetworkResponse jsonString=" + parsed);
            // A zero-length body is reported as an error with an empty message instead of being
            // passed to Gson.
            if (TextUtils.isEmpty(parsed)) {
                return Response.error(new VolleyError(""));
            } else {
                // Cache headers come from the same response, so Volley applies its cache rules to
                // the decoded result.
                return Response.success(new Gson().fromJson(parsed, responseClass),
                        HttpHeaderParser.parseCacheHeaders(networkResponse));
            }
        } catch (Exception e) {
            // Any failure above, such as an unsupported charset or malformed JSON, becomes a
            // ParseError wrapping the cause.
            return Response.error(new ParseError(e));
        }
    }


    private static class RequestParams<T> {
        /**
         * No builder setter changes this, so every request built here is a POST.
         */
        private int method = Method.POST;
        private String url;
        private String sign;
        private RequestCommon requestBody;
        private Response.Listener<T> successListener;
        private Response.ErrorListener errorListener;
        private Class<T> responseClass;
    }

    public static class RequestBuilder<T> {
        private RequestParams<T> params;

        public RequestBuilder() {
            params = new RequestParams<T>();
        }

        public RequestBuilder<T> setResponseClass(Class<T> responseClass) {
            params.responseClass = responseClass;
            return this;
        }

        public RequestBuilder<T> setUrl(String url) {
            params.url = url;
            return this;
        }

        public RequestBuilder<T> setSign(String sign) {
            params.sign = sign;
            return this;
        }

        public RequestBuilder<T> setSuccessListener(Response.Listener<T> listener) {
            params.successListener = listener;
            return this;
        }

        public RequestBuilder<T> setErrorListener(Response.ErrorListener listener) {
            params.errorListener = listener;
            return this;
        }

        public RequestBuilder<T> setRequestBody(RequestCommon requestCommon) {
            params.requestBody = requestCommon;
            return this;
        }

        /**
         * Throws IllegalArgumentException on the first missing value, checked in the order url,
         * sign, successListener, errorListener, responseClass, requestBody. url and sign must also
         * be non-empty.
         */
        public GsonRequest<T> build() {
            if (TextUtils.isEmpty(params.url)) {
                throw new IllegalArgumentException("url not set");
            }
            if (TextUtils.isEmpty(params.sign)) {
                throw new IllegalArgumentException("sign not set");
            }
            if (params.successListener == null) {
                throw new IllegalArgumentException("successListener not set");
            }
            if (params.errorListener == null) {
                throw new IllegalArgumentException("errorListener not set");
            }
            if (params.responseClass == null) {
                throw new IllegalArgumentException("responseClass not set");
            }
            if (params.requestBody == null) {
                throw new IllegalArgumentException("requestBody not set");
            }

            // The body's map is copied first and sign is put last, so a sign key already in the
            // body map is replaced by the builder's value.
            Map<String, String> commonParams = new HashMap<>(11);
            commonParams.putAll(params.requestBody.getMap());
            commonParams.put("sign", params.sign);
            return new GsonRequest<>(params.method,
                    params.url,
                    commonParams,
                    params.successListener,
                    params.errorListener, params.responseClass);
        }
    }

}
