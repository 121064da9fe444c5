// Part of the stand-in for UniWebView, the commercial Unity web-view plugin (no registry serves it): the
// plugin's Android classes that the activity SDK reaches by reflection. No Unity player behind it.
package com.onevcat.uniwebview;

import android.content.Context;
import android.webkit.WebView;

/** A web view that the game opened under a name, with the plugin's client. */
public class UniWebView extends WebView {
    private final String name;
    private final UniWebViewClient _webClient;

    UniWebView(Context context, String name) {
        super(context);
        this.name = name;
        _webClient = new UniWebViewClient();
        setWebViewClient(_webClient);
    }

    public String getName() {
        return name;
    }
}
