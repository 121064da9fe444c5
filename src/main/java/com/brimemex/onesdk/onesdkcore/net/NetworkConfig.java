/*
 * Sends one POST per request call through a single Volley queue that all instances share, created
 * on first use. Each request is tagged with the instance that made it, so cancel stops only that
 * instance's requests.
 */
package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Posts a request body as JSON with Volley and parses the JSON answer into the response class.
 * Results are delivered on the main thread.
 */
public class NetworkConfig {
    /**
     * Static and read when each request is built, so setTimeout changes later requests of every
     * instance, not those already queued.
     */
    private static int sTimeout = 10000;
    private static RequestQueue sQueue;
    private final Context context;

    public NetworkConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * In milliseconds, for every later request.
     */
    public static void setTimeout(int timeout) {
        sTimeout = timeout;
    }

    /**
     * Synchronized so two first calls cannot create two queues; the queue keeps the application
     * context of the first caller.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context);
        }
        return sQueue;
    }

    public <T> void request(String url, final Object body, final Class<T> responseClass,
                            final Response.Listener<T> listener, Response.ErrorListener errorListener) {
        Request<T> request = new Request<T>(Request.Method.POST, url, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                try {
                    // A null cache entry, together with setShouldCache(false), keeps answers out
                    // of Volley's cache.
                    return Response.success(new Gson().fromJson(new String(response.data, StandardCharsets.UTF_8), responseClass), null);
                } catch (RuntimeException e) {
                    // Malformed JSON becomes a ParseError and goes to errorListener instead of
                    // listener.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                listener.onResponse(response);
            }
        };
        request.setTag(this);
        request.setShouldCache(false);
        // Zero retries with multiplier 1 gives one attempt of sTimeout ms, 10000 by default,
        // before the error is reported.
        request.setRetryPolicy(new DefaultRetryPolicy(sTimeout, 0, 1f));
        getQueue(context).add(request);
    }

    public void cancel() {
        // Before the first request the queue is null and there is nothing to cancel.
        if (sQueue != null) {
            sQueue.cancelAll(this);
        }
    }
}
