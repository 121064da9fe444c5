// Part of the stand-in for the maker's VIP customer-service (Kefu) SDK, which can't be had; see WMKefuSDK.
// The SDK's core keeps the app context and its IM config; Logger writes its daily file into that
// config's log folder once the context is set.
package com.tortatix.vipimsdk.core;

import android.content.Context;

import com.sdk.mxsdk.bean.MXConfig;

import java.io.File;

public class d {
    public static final d r = new d();
    private Context context;
    private final MXConfig config = new MXConfig();

    /** Keeps the app context; logs go to files/kefu/log. */
    public void a(Context context) {
        this.context = context.getApplicationContext();
        File logDir = new File(this.context.getFilesDir(), "kefu/log");
        logDir.mkdirs();
        config.setAppLogDir(logDir.getAbsolutePath());
    }

    /** The app context, null before init. */
    public Context e() {
        return context;
    }

    public MXConfig l() {
        return config;
    }
}
