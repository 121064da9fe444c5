/*
 * Callback interface through which the crash SDK reports the outcome of its start-up.
 */
package com.wellevia.android.library.crashsdk.open;

/**
 * Result of CrashSDKAPI.initCrashSDK: code 0 when the crash handlers run, else the error code of the start request.
 */
public interface ICrashInitListener {
    void onInitComplete(int code, String msg);
}
