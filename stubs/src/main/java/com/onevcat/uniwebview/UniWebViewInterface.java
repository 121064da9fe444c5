// Part of the stand-in for UniWebView, the commercial Unity web-view plugin (no registry serves it): the
// plugin's Android classes that the activity SDK reaches by reflection. No Unity player behind it.
package com.onevcat.uniwebview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The calls the game makes from Unity: open a named web view on the activity, and hide it. */
public class UniWebViewInterface {
    public static void init(Activity activity, String name) {
        UniWebView webView = new UniWebView(activity, name);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(webView);
        ContainerManager.Companion.getInstance().setUniWebViewContainer(name, new UniWebViewContainer(webView));
    }

    /** Hides the named web view (fade and animation are not drawn here); false when there is none. */
    public static boolean hide(String name, boolean fade, int edge, float duration, String identifier) {
        UniWebViewContainer container = ContainerManager.Companion.getInstance().getUniWebViewContainer(name);
        if (container == null) {
            return false;
        }
        container.getWebView().setVisibility(View.GONE);
        return true;
    }
}
