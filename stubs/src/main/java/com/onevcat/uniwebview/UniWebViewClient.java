// Part of the stand-in for UniWebView, the commercial Unity web-view plugin (no registry serves it): the
// plugin's Android classes that the activity SDK reaches by reflection. No Unity player behind it.
package com.onevcat.uniwebview;

import android.webkit.WebViewClient;

public class UniWebViewClient extends WebViewClient {
}
