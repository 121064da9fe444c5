/*
 * Base sender for the SDK's signed Volley requests, owning one RequestQueue per instance. init
 * creates the queue once from the application context. sendRequest stamps, fills and signs a
 * RequestCommon, then enqueues a GsonRequest. Subclasses override buildUrl and addCommonParams to
 * change the signing and the shared fields. stop and start pause and resume the queue.
 */
package com.brimemex.fatigue.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.DeviceInfo2;
import com.brimemex.fatigue.util.LogUtil2;
import com.brimemex.fatigue.util.UrlBuilder;

import javax.net.ssl.SSLSocketFactory;

public class NetDownloader {
    protected RequestQueue requestQueue;
    private int timeoutMs = 10000;

    public NetDownloader init(Context context) {
        // Repeated calls reuse the existing queue. If creation throws, including OutOfMemoryError,
        // the queue stays null and the next init tries again.
        if (requestQueue == null) {
            LogUtil2.log("FatiguePlatform", "NetDownloader do init");
            HurlStack hurlStack = new HurlStack(null, (SSLSocketFactory) SSLSocketFactory.getDefault());
            try {
                // The application context keeps the queue from holding the shorter-lived context
                // passed in; Volley.newRequestQueue also starts the queue.
                requestQueue = Volley.newRequestQueue(context.getApplicationContext(), hurlStack);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            LogUtil2.log("FatiguePlatform", "NetDownloader has init");
        }
        return this;
    }

    public NetDownloader(Context context) {
        init(context);
    }

    public <T> void sendRequest(
            Context context,
            String domain,
            RequestCommon requestCommon,
            String rSign,
            Class<T> responseClass,
            Response.Listener<T> listener,
            Response.ErrorListener errorListener) {

        // The timestamp and common fields are set before buildUrl, so they are on the body before
        // its map is read for the sign.
        requestCommon.setTimestamp(String.valueOf(System.currentTimeMillis()));
        addCommonParams(requestCommon, context);
        String sign = buildUrl(requestCommon, rSign);
        Request<T> request = new GsonRequest.RequestBuilder<T>()
                .setUrl(domain)
                .setRequestBody(requestCommon)
                .setSign(sign)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setResponseClass(responseClass)
                .build();

        // Uses timeoutMs with zero retries. No start call is made here, so requests wait if stop
        // was called and start has not run since.
        request.setRetryPolicy(new DefaultRetryPolicy(
                timeoutMs, 0, 1.0f));
        requestQueue.add(request);
    }

    /**
     * The returned string is passed to GsonRequest as the sign parameter, not used as the request
     * URL.
     */
    protected String buildUrl(RequestCommon requestCommon, String rSign) {
        return UrlBuilder.build(rSign, requestCommon.getMap());
    }

    protected void addCommonParams(RequestCommon requestCommon, Context context) {
        requestCommon.setPlatformId(1);
        String udid = DeviceInfo2.getDeviceId(context);
        // ndid and udid both take the same device id.
        requestCommon.setNdid(udid);
        requestCommon.setUdid(udid);
        // Brand first, then the hardware name, then the literal unknown when both are empty.
        String deviceName = Build.BRAND;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Build.HARDWARE;
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "unknown";
        }
        requestCommon.setDeviceName(deviceName);
    }

    /**
     * Leaves the queue null; init(Context) must be called before sendRequest.
     */
    public NetDownloader() {
    }

    public void stop() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    public void start() {
        if (requestQueue != null) {
            requestQueue.start();
        }
    }
}
