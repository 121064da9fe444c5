/*
 * Holds the timeouts and thread hand-offs used to run a Call. Work goes to one cached thread pool
 * shared by every client, and results come back through this client's main-looper Handler.
 */
package com.wellevia.chat.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs calls on a shared worker pool and posts their outcome to the main thread.
 */
public final class HttpClient {
    /**
     * The pool is static, so all clients share it. A cached pool starts threads on demand and
     * reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final int connectTimeout;
    private final int readTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public Call newCall(Request request) {
        return RealCall.newCall(this, request);
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public int readTimeout() {
        return readTimeout;
    }

    ExecutorService getExecutorService() {
        return EXECUTOR;
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    public static final class Builder {
        /**
         * The constructor copies these defaults into each client.
         */
        private int connectTimeout = 15000;
        private int readTimeout = 15000;

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
