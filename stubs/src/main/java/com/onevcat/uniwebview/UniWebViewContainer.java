// Part of the stand-in for UniWebView, the commercial Unity web-view plugin (no registry serves it): the
// plugin's Android classes that the activity SDK reaches by reflection. No Unity player behind it.
package com.onevcat.uniwebview;

/** Holds one named web view. */
public class UniWebViewContainer {
    private final UniWebView webView;

    UniWebViewContainer(UniWebView webView) {
        this.webView = webView;
    }

    public UniWebView getWebView() {
        return webView;
    }
}
