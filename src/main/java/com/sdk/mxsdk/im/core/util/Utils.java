package com.sdk.mxsdk.im.core.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Process and build checks.
 */
public class Utils {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }

    public static boolean isDevelopMode() {
        return Log.isLoggable("MXSDK", Log.DEBUG);
    }
}
