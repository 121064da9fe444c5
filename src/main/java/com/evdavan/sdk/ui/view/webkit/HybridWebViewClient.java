/*
 * Web view client whose urlIntercept returns false for every URL; apart from a protected
 * constructor, it adds nothing else to BaseWebViewClient.
 */
package com.evdavan.sdk.ui.view.webkit;

import android.content.Context;
import android.webkit.WebView;

import com.evdavan.sdk.ui.BaseWebViewClient;

public class HybridWebViewClient extends BaseWebViewClient {
    protected HybridWebViewClient(Context context) {
        super(context);
    }

    @Override
    public boolean urlIntercept(WebView view, String url) {
        return false;
    }
}
