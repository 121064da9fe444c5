/*
 * Decorator around a COS result listener. Each callback is repackaged as a task for
 * MainThreadExecutor.post, and the proxy neither filters nor alters the request, the result or the
 * exceptions it passes on.
 */
package com.wellevia.cos.bean;

import com.wellevia.cos.util.MainThreadExecutor;
import com.wellevia.cos.xml.model.a_2;
import com.wellevia.cos.xml.model.b;

/**
 * Hands the COS SDK's results to the listener on the main thread.
 */
public class CosXmlResultListenerProxy implements com.wellevia.cos.xml.c.c {
    private final com.wellevia.cos.xml.c.c listener;

    public CosXmlResultListenerProxy(com.wellevia.cos.xml.c.c listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final a_2 request, final b result) {
        MainThreadExecutor.post(() -> listener.onSuccess(request, result));
    }

    @Override
    public void onFail(final a_2 request, final com.wellevia.cos.xml.b.a clientException,
                       final com.wellevia.cos.xml.b.b serviceException) {
        MainThreadExecutor.post(() -> listener.onFail(request, clientException, serviceException));
    }
}
