/*
 * Debug logging to logcat that stays silent until setDebug finds a marker file named
 * onesdk_develop.properties in the root of mounted external storage. Each message is prefixed with
 * the caller's file, line and method, then written at the chosen level under the default tag or
 * one given by the caller.
 */
package com.wellevia.activity.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class LogUtil {

    private static String TAG = "ActivitySDKAdapter";
    /**
     * debug信息打印标志
     */
    private static boolean isDebug = false;

    private final static String DEVELOP_FILE_NAME = "onesdk_develop.properties";

    public static void d(String message) {
        doLog(Log.DEBUG, TAG, message);
    }

    public static void e(String message) {
        doLog(Log.ERROR, TAG, message);
    }

    public static void d(String tag, String message) {
        doLog(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        doLog(Log.ERROR, tag, message);
    }

    private static void doLog(int logLevel, String tag, String message) {
        if (!isDebug) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }

        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        try {
            if (elements.length >= 5) {
                StackTraceElement traceElement = elements[4];
                String methodName = traceElement.getMethodName();
                int lineNumber = traceElement.getLineNumber();
                String fileName = traceElement.getFileName();
                message = "[(" + (TextUtils.isEmpty(fileName) ? traceElement.getClassName() : fileName) + ":" + lineNumber + ")" + "#" + methodName + "]" + message;
            }

            switch (logLevel) {
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                default:
                    break;
            }
        } catch (final OutOfMemoryError e) {
            Log.e(tag, e.getMessage());
            isDebug = false;
        }
    }


    /**
     * 是否是开发模式
     */
    private static boolean isDevelopMode() {
        synchronized (LogUtil.class) {
            boolean bConfigure = false;
            String status = Environment.getExternalStorageState();
            // When storage is not mounted the marker file is never checked and the result is
            // false.
            if (!status.equals(Environment.MEDIA_MOUNTED)) {
                return bConfigure;
            } else {
                bConfigure = isFileExists(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DEVELOP_FILE_NAME);
            }
            return bConfigure;
        }
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * 如果手机目录下有onesdk_develop.properties配置
     */
    public static void setDebug() {
        // Once enabled, later calls skip the storage check, so this method only ever moves the
        // flag from false to true.
        if (!isDebug) {
            isDebug = isDevelopMode();
        }
    }
}
