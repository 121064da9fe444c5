/*
 * Writes tagged Logcat messages only while a static enabled flag is set. The flag starts false and
 * is turned on by setEnabled or by enableIfDeveloper finding a control file. Each message is
 * prefixed with the calling file, line and method, read from the current thread's stack.
 */
package com.wellevia.one.global.core;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * SDK 日志系统
 */

public class SdkLogger {
    private static final int LOG_LEVEL_INFO = 1;
    private static final int LOG_LEVEL_DEBUG = 2;
    private static final int LOG_LEVEL_VERBOSE = 3;
    private static final int LOG_LEVEL_ERROR = 4;
    private static String TAG = "OneGlobalSDK";
    private static boolean enabled = false;

    public static void debug(String msg) {
        if (enabled) {
            log(LOG_LEVEL_DEBUG, msg);
        }
    }

    private static void log(int level, String msg) {
        if (!enabled) {
            return;
        }
        try {
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // On Android, index 4 skips the stack-trace frames themselves, log, and the public
            // info, debug or verbose wrapper, so it names the code that called the wrapper.
            final StackTraceElement caller = stackTrace[4];
            String callerMethodName = caller.getMethodName();
            int line = caller.getLineNumber();
            callerMethodName = callerMethodName.substring(0, 1).toUpperCase() + callerMethodName.substring(1);
            StringBuilder stringBuilder = new StringBuilder();
            String className = TextUtils.isEmpty(caller.getFileName()) ? caller.getClassName() : caller.getFileName();
            stringBuilder.append("[(").append(className).append(":").append(line).append(")#").append(callerMethodName).append("]");
            stringBuilder.append(msg);

            switch (level) {
                case LOG_LEVEL_ERROR:
                    Log.e(TAG, stringBuilder.toString());
                    break;
                case LOG_LEVEL_DEBUG:
                    Log.d(TAG, stringBuilder.toString());
                    break;
                case LOG_LEVEL_INFO:
                    Log.i(TAG, stringBuilder.toString());
                    break;
                case LOG_LEVEL_VERBOSE:
                    Log.v(TAG, stringBuilder.toString());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }


    public static void enableIfDeveloper() {
        try {
            // Once enabled, the flag is never cleared here, so a later check can't switch logging
            // off; any failure leaves the flag unchanged.
            if (SdkLogger.enabled) {
                return;
            }
            // Logging turns on only if a file named onesdk_develop.properties exists at the root
            // of external storage.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "onesdk_develop.properties";
            File controlFile = new File(filePath);
            SdkLogger.setEnabled(controlFile.exists());
        } catch (Exception e) {

        }
    }

    public static void setEnabled(boolean enabled) {
        SdkLogger.enabled = enabled;
    }

    public static void info(String msg) {
        if (enabled) {
            log(LOG_LEVEL_INFO, msg);
        }
    }

    public static void verbose(String msg) {
        if (enabled) {
            log(LOG_LEVEL_VERBOSE, msg);
        }
    }
}
