// Stand-in for the maker's network SDK logger (com.one.networksdk): writes to logcat.
package com.one.networksdk.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "OneNetwork";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
