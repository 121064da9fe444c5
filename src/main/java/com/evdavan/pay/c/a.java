/*
 * Looks up a string resource by name through ResourceUtil.getString and returns the result
 * unchanged.
 */
package com.evdavan.pay.c;

import android.content.Context;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * A string looked up by name.
 */
public class a {
    public static String a(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }
}
