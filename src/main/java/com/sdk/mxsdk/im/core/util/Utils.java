/*
 * Tells whether the running process is the app's main one and whether debug logging is enabled for
 * the MXSDK tag.
 */
package com.sdk.mxsdk.im.core.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Process and build checks.
 */
public class Utils {
    public static boolean isMainProcess(Context context) {
        // A secondary process named like pkg:remote differs from the package name, and a null
        // process name also gives false.
        return context.getPackageName().equals(processName());
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            // trim also strips the NUL byte that ends the cmdline text.
            return reader.readLine().trim();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isDevelopMode() {
        return Log.isLoggable("MXSDK", Log.DEBUG);
    }
}
