/*
 * Renders a local HTML file in an off-screen WebView so its content can be captured as a bitmap.
 * run() builds and attaches the WebView, registers a CaptureJsBridge under the JavaScript name
 * "Android", and loads the URL. When the page finishes, a script measures the content and the
 * WebView is resized to that size in pixels. A one-shot pre-draw listener then injects a script
 * that calls Android.onRenderReady() after the page's load event and the next animation frame.
 * Failures reach the OnCaptureCallback as -3 (empty URL or any error while sizing) or -5 (zero
 * width or height).
 */
package com.wellevia.activity.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.wellevia.activity.ActivitySDK;

import org.json.JSONObject;

class CaptureWebViewTask implements Runnable {

    final Activity activity;

    final boolean flag;

    final String url;

    final ActivitySDK.OnCaptureCallback callback;

    final Handler handler;

    CaptureWebViewTask(Activity pActivity,
                       ActivitySDK.OnCaptureCallback pCallback,
                       boolean pFlag,
                       Handler pHandler,
                       String pUrl) {
        this.activity = pActivity;
        this.callback = pCallback;
        this.flag = pFlag;
        this.handler = pHandler;
        this.url = pUrl;
    }

    /**
     * Creates views and attaches them to the activity's window, so it must run on the UI thread.
     */
    @Override
    public void run() {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // 放到屏幕外渲染
        webView.setTranslationX(DisplayUtils.getScreenWidth(activity) + 200);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final float density = metrics.density;
        // Adding the WebView to the decor view makes it take part in the window's real layout and
        // drawing.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(params);
        rootView.addView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both branches report the document's scroll width; when an element with class
                // outer-container exists, height is that element's box plus its top and bottom
                // margins, otherwise the document's scroll height. All values are CSS pixels.
                String jsCode = "(() => {" +
                        "  var outerContainer = document.getElementsByClassName('outer-container')[0];" +
                        "  if (outerContainer) {" +
                        "    var rect = outerContainer.getBoundingClientRect();" +
                        "    var style = window.getComputedStyle(outerContainer);" +
                        "    var marginTop = parseFloat(style.marginTop);" +
                        "    var marginBottom = parseFloat(style.marginBottom);" +
                        "    var marginLeft = parseFloat(style.marginLeft);" +
                        "    var marginRight = parseFloat(style.marginRight);" +
                        "    var totalWidth = rect.width + marginLeft + marginRight;" +
                        "    var totalHeight = rect.height + marginTop + marginBottom;" +
                        "    return JSON.stringify({ width: document.documentElement.scrollWidth, height: totalHeight ,totalWidth:totalWidth});" +
                        "  } else {" +
                        "    return JSON.stringify({ width: document.documentElement.scrollWidth, height: document.documentElement.scrollHeight });" +
                        "  }" +
                        "})()";
                webView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            Logger.d("ActivitySDK:", "get web content width x height" + value);
                            // If the activity is going away the result is dropped silently, with
                            // no callback.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            // evaluateJavascript returns a string result JSON-encoded, so the
                            // outer quotes are cut and escaped quotes restored:
                            // "{\"width\":360,\"height\":780}" becomes {"width":360,"height":780}.
                            String cleanJson = value.substring(1, value.length() - 1).replace("\\\"", "\"");
                            JSONObject dimensions = new JSONObject(cleanJson);
                            int width = dimensions.getInt("width");
                            int height = dimensions.getInt("height");
                            if (width == 0 || height == 0) {
                                Logger.d("ActivitySDK:", "get web content width and height is n0");

                                final ActivitySDK.OnCaptureCallback onCaptureCallback = callback;
                                if (onCaptureCallback != null) {
                                    onCaptureCallback.onFail(-5, "fail to get web content width and height");
                                }
                                return;
                            }

                            // Registered before the resize below so it fires on the first draw
                            // after the new layout. It removes itself so the signal script is
                            // injected only once, and returning true lets that draw go ahead.
                            webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // notify waits for the document's load and then defers the
                                    // bridge call to the next animation frame.
                                    String jsSignal = "(function() {"
                                            + "function notify() { requestAnimationFrame(() => Android.onRenderReady()); }"
                                            + "if (document.readyState === 'complete') { notify(); }"
                                            + "else { window.addEventListener('load', notify); }"
                                            + "})()";
                                    webView.evaluateJavascript(jsSignal, null);
                                    return true;
                                }
                            });

                            float oldDensity = activity.getResources().getDisplayMetrics().density;
// 按屏幕密度把网页尺寸换算为像素
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                            );

                            // For example, 360 x 780 at density 3.0 becomes 1080 x 2340 pixels.
                            params.width = (int) (width * oldDensity);
                            params.height = (int) (height * oldDensity);
                            Logger.d("ActivitySDK:", "Width: " + width + ", Height: " + height);
                            webView.setLayoutParams(params);

// 强制 WebView 测量和布局
                            final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
                            final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
                            // EXACTLY specs pin the view to the computed size whatever the parent
                            // allows, and invalidate schedules the draw that triggers the pre-draw
                            // listener.
                            webView.measure(widthMeasureSpec, heightMeasureSpec);
                            webView.layout(0, 0, params.width, params.height);
                            webView.invalidate();
                        } catch (Error | Exception e) {
                            final ActivitySDK.OnCaptureCallback onCaptureCallback = callback;
                            if (onCaptureCallback != null) {
                                onCaptureCallback.onFail(-3, "fail to get web bitmap ");
                            }
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        // The bridge receives this task, the WebView, the density and the root view;
        // CaptureBitmapTask later reads the last three from it to capture and tear down.
        webView.addJavascriptInterface(new CaptureJsBridge(this, webView, density, rootView), "Android");
        String path = url;
        if (!TextUtils.isEmpty(path)) {
            Logger.i("generate capture html:" + path);
            if (path.startsWith("file://")) {
                webView.loadUrl(path);
            } else {
                webView.loadUrl("file://" + path);
            }
        } else {
            Logger.i("load web fail by empty url");
            if (callback != null) {
                callback.onFail(-3, "load web fail by empty url");
            }
        }
    }
}
