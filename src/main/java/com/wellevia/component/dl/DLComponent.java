/*
 * Reads the query JSON that DeeplinkHandler cached for a host-plus-path key, optionally removing
 * it after reading.
 */
package com.wellevia.component.dl;

import com.wellevia.component.dl.core.DeeplinkHandler;

public class DLComponent {
    public static String getData(String url) {
        return getData(url, false);
    }

    public static String getData(String url, boolean remove) {
        return DeeplinkHandler.consumeData(url, remove);
    }
}
