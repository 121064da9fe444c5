/*
 * Writes Android log lines under one tag, each prefixed with the file, line and method of the code
 * that logged. Output stays off until init finds a marker file in external storage or setDebug
 * enables it. d, i and v check the flag and pass a level number to doLog, which formats the line
 * and routes it.
 */
package com.wellevia.one.global.core;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * OneGlobalSDK 日志管理类
 */
public class LogUtils {
    private static boolean sEnable = false;
    private static String TAG = "OneGlobalSDK";

    /**
     * debug级别日志
     */
    public static void d(String info) {
        if (sEnable) {
            doLog(2, info);
        }
    }

    /**
     * 输出日志
     */
    private static void doLog(int logLevel, String info) {
        if (!sEnable) {
            return;
        }
        // Any exception while building the line, such as substring on an empty method name, drops
        // the message without reaching the caller.
        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // Index 4 counts down from the stack capture. Reached through d, i or v, it lands on
            // the caller of that wrapper, so adding a frame in between shifts the logged location.
            int nIndex = 4;
            StackTraceElement stackTraceElement = stackTraceElements[nIndex];
            String methodName = stackTraceElement.getMethodName();
            int sourceLineNumber = stackTraceElement.getLineNumber();
            methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

            StringBuilder builder = new StringBuilder();
            builder.append("[");

            String pre = "(";
            String spe = ":";
            String end = ")";
            String trace = "#";

            String callTag = TextUtils.isEmpty(stackTraceElement.getFileName()) ? stackTraceElement.getClassName() : stackTraceElement.getFileName();
            builder.append(pre).append(callTag).append(spe).append(sourceLineNumber).append(end).append(trace).append(methodName).append("]");
            builder.append(info);
            switch (logLevel) {
                case 4:
                    Log.e(TAG, builder.toString());
                    break;
                case 1:
                    Log.i(TAG, builder.toString());
                    break;
                case 2:
                    Log.d(TAG, builder.toString());
                    break;
                case 3:
                    Log.v(TAG, builder.toString());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * info级别日志
     */
    public static void i(String info) {
        if (sEnable) {
            doLog(1, info);
        }
    }

    /**
     * 初始化log，判断sdcard下有没有开发用日志接受标识文件，有就打开log
     */
    public static void init() {
        try {
            // Only a disabled logger checks for the file, so an earlier setDebug(true) survives;
            // if the file is absent, logging stays off.
            if (!sEnable) {
                setDebug(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/onesdk_develop.properties").exists());
            }
        } catch (Exception e) {
        }
    }

    public static void setDebug(boolean flag) {
        sEnable = flag;
    }

    /**
     * vebose级别日志
     */
    public static void v(String info) {
        if (sEnable) {
            doLog(3, info);
        }
    }
}
