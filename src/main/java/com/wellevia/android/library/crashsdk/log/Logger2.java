/*
 * Wraps android.util.Log and uses each logger's own name as the log tag. The alias methods all end
 * in the debug, info, warn or error calls.
 */
package com.wellevia.android.library.crashsdk.log;

import android.util.Log;

/**
 * Logger of the crash SDK: one tag per logger, written through android.util.Log.
 */
public class Logger2 {

    /**
     * Used only by isDebug; messages are tagged with the logger's name, not with this.
     */
    public static final String TAG = "CrashSDK";

    private final String name;

    public Logger2(String name) {
        this.name = name;
    }

    /**
     * Each call builds a new logger; nothing is cached.
     */
    public static Logger2 getLogger(String name) {
        return new Logger2(name);
    }

    public static Logger2 create(String name) {
        return getLogger(name);
    }

    /**
     * True when the system log level set for the CrashSDK tag allows DEBUG.
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void debug(String msg) {
        Log.d(name, msg);
    }

    public void info(String msg) {
        Log.i(name, msg);
    }

    public void log(String msg) {
        info(msg);
    }

    public void print(String msg) {
        info(msg);
    }

    public void warn(String msg) {
        Log.w(name, msg);
    }

    public void warn(String msg, Throwable tr) {
        Log.w(name, msg, tr);
    }

    public void warnWithThrowable(String msg, Throwable tr) {
        warn(msg, tr);
    }

    public void e(String msg) {
        Log.e(name, msg);
    }

    public void e(String msg, Throwable tr) {
        Log.e(name, msg, tr);
    }

    public void error(String msg) {
        e(msg);
    }
}
