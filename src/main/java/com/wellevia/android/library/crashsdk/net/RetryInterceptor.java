/*
 * OkHttp interceptor that retries requests to the host named in NetCoreAPI's base URL. It retries
 * after an IOException or a non-2xx response, up to maxRetries extra attempts, waiting between
 * attempts except on the main thread. Requests to other hosts pass straight through.
 */
package com.wellevia.android.library.crashsdk.net;

import android.os.Looper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.wellevia.android.library.crashsdk.log.Logger2;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RetryInterceptor implements Interceptor {

    public static Logger2 logger = Logger2.getLogger("CrashSDK.NetCoreAPI");

    public int maxRetries;

    /**
     * Keyed by the Request object. Each intercept call puts its entry at 0 and removes it when
     * done.
     */
    public Map<Request, Integer> retryCounts = new ConcurrentHashMap<Request, Integer>();

    /**
     * @param maxRetries 重试次数
     */
    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * A plain substring test: any host whose text appears anywhere in the base URL string counts.
     * A null base URL disables retries.
     */
    public final boolean isRetryHost(String host) {
        if (NetCoreAPI.INSTANCE.URL_BASE == null) {
            return false;
        }
        return NetCoreAPI.INSTANCE.URL_BASE.contains(host);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (!isRetryHost(request.url().host())) {
            return chain.proceed(request);
        }

        // The first attempt is not counted. An unsuccessful response is closed before retrying,
        // and an IOException is only printed.
        try {
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                return response;
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        retryCounts.put(request, 0);
        Response response = null;
        IOException exception = null;
        logger.debug("APP-RETRY start：" + request);
        while (retryCounts.get(request) < maxRetries) {
            retryCounts.put(request, retryCounts.get(request) + 1);
            try {
                // The wait is 2^n seconds for retry n: 2 s, then 4 s, then 8 s. On the main
                // thread, retries run without waiting.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // 休眠后进行重试, 休眠时间为 2 的重试次数次方秒
                    // 注主线程禁止休眠.
                    Thread.sleep((long) (Math.pow(2.0, retryCounts.get(request)) * 1000));
                }
            } catch (InterruptedException exception2) {
                exception2.printStackTrace();
            }
            try {
                response = chain.proceed(request);
                // The final attempt's response is returned even if it is unsuccessful. Earlier
                // unsuccessful responses are closed.
                if (response.isSuccessful() || retryCounts.get(request) >= maxRetries) {
                    break;
                }
                response.close();
                response = null;
            } catch (IOException e) {
                exception = e;
                e.printStackTrace();
            }
            logger.debug("APP-RETRY：" + request);
        }
        retryCounts.remove(request);
        // When no response is left, the last IOException is rethrown. With maxRetries 0 the loop
        // never runs, so "Unknown error" is thrown even if the first attempt returned a response,
        // because that response was already closed.
        if (response == null) {
            if (exception == null) {
                exception = new IOException("Unknown error");
            }
            throw exception;
        }
        return response;
    }

}
