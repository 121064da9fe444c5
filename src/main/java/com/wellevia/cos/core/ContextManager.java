/*
 * Keeps the application context of whatever Context init receives, so an Activity passed in is not
 * retained.
 */
package com.wellevia.cos.core;

import android.content.Context;

public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    private Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
