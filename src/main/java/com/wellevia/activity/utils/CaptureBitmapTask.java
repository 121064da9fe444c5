/*
 * Captures the bridge's WebView as a bitmap at the bridge's density, detaches and destroys that
 * WebView, then hands the one-element result array to a CaptureResultTask via ThreadUtils.execute.
 */
package com.wellevia.activity.utils;

import android.graphics.Bitmap;

import com.wellevia.activity.thread.ThreadUtils;

class CaptureBitmapTask implements Runnable {

    final CaptureJsBridge jsBridge;

    CaptureBitmapTask(CaptureJsBridge captureJsBridge) {
        this.jsBridge = captureJsBridge;
    }

    @Override
    public void run() {
        Bitmap[] result = new Bitmap[1];
        result[0] = CaptureHelper.captureWebView(jsBridge.webView, jsBridge.density);
        jsBridge.rootView.removeView(jsBridge.webView);
        jsBridge.webView.destroy();
        ThreadUtils.execute(new CaptureResultTask(this, result));
    }
}
