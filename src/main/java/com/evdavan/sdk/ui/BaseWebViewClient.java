/*
 * Routes WebView navigation through one abstract hook: the request's URI becomes a string and
 * urlIntercept's answer is returned, where true stops the WebView from loading it.
 */
package com.evdavan.sdk.ui;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebViewClient whose subclasses decide in urlIntercept which URLs they handle themselves.
 */
public abstract class BaseWebViewClient extends WebViewClient {

    protected final Context mContext;

    public BaseWebViewClient(Context context) {
        mContext = context;
    }

    public abstract boolean urlIntercept(WebView view, String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the WebResourceRequest overload is overridden; the String overload keeps
        // WebViewClient's default.
        return urlIntercept(view, request.getUrl().toString());
    }
}
