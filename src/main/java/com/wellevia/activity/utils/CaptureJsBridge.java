/*
 * Object exposed to the capture page's JavaScript; it bundles the task with the web view, density
 * and root view that the capture step needs. Android calls @JavascriptInterface methods off the
 * main thread, so onRenderReady only posts a CaptureBitmapTask to the task's main-looper handler.
 */
package com.wellevia.activity.utils;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The "Android" object of the capture page: the page calls onRenderReady once it has rendered.
 */
class CaptureJsBridge {
    final CaptureWebViewTask task;
    final WebView webView;
    final float density;
    final ViewGroup rootView;

    CaptureJsBridge(CaptureWebViewTask task, WebView webView, float density, ViewGroup rootView) {
        this.task = task;
        this.webView = webView;
        this.density = density;
        this.rootView = rootView;
    }

    @JavascriptInterface
    public void onRenderReady() {
        task.handler.post(new CaptureBitmapTask(this));
    }
}
