/*
 * Groups string constants for real-name tracking with two helpers: getString looks up a string by
 * resource name through ResourceUtil, and create returns a new empty map each time.
 */
package com.evdavan.sdk.common;

import android.content.Context;

import com.evdavan.sdk.util.ResourceUtil;

import java.util.HashMap;

/**
 * Tracking values of the real-name screens, and strings by name.
 */
public class CommonParamsAlt {

    public static final String TYPE_OVERSEA = "oversea";
    public static final String TYPE_DOMESTIC = "domestic";
    public static final String SOURCE_DEFAULT = "default";
    public static final String SOURCE_REAL_NAME_CHECK = "realNameCheck";

    public static String getString(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }

    public static HashMap<String, String> create() {
        return new HashMap<>();
    }
}
