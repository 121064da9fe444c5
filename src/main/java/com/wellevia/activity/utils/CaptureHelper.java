/*
 * Turns a local HTML file into a picture. generateGraphic posts a CaptureWebViewTask to the main
 * thread, where Android requires web views to be used. The page then reports back through
 * CaptureJsBridge, which leads through CaptureBitmapTask and CaptureResultTask to the callback.
 * captureWebView draws a laid-out view into a bitmap.
 */
package com.wellevia.activity.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.wellevia.activity.ActivitySDK;

/**
 * generateGraphic: renders a local HTML file off screen (CaptureWebViewTask) and captures the
 * rendered page as a bitmap.
 */
public class CaptureHelper {
    public static void generateGraphic(Activity activity, String htmlPath, ActivitySDK.OnCaptureCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CaptureWebViewTask(activity, callback, false, handler, htmlPath));
    }

    /** Draws the laid-out web view; density is the factor its size was scaled by. */
    public static Bitmap captureWebView(WebView webView, float density) {
        // A view that has not been laid out reports 0 by 0, and Math.max(1, …) stops createBitmap
        // from throwing on that; the result is a blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, webView.getWidth()), Math.max(1, webView.getHeight()), Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
