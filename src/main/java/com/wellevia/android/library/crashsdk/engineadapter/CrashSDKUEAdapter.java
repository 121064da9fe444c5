/*
 * Static bridge that lets engine-side code drive the crash SDK through the CrashSDKAPI singleton,
 * and that reports the end of initialisation back into native code. Apart from the native
 * callback, each method forwards its arguments to CrashSDKAPI.INSTANCE and returns its result
 * unchanged. The adapter itself keeps no state besides the log tag. initCrashSDK is the one method
 * that does more: it builds a UserStrategy tagged as the UE engine, maps the integer network type
 * to a NetCoreAPI.Net value, and passes an opaque handle through to crashSDKInitComplete when the
 * SDK's listener fires.
 */
package com.wellevia.android.library.crashsdk.engineadapter;

import android.content.Context;
import android.util.Log;

import com.wellevia.android.library.crashsdk.net.NetCoreAPI;
import com.wellevia.android.library.crashsdk.open.CrashSDKAPI;
import com.wellevia.android.library.crashsdk.open.ICrashInitListener;
import com.wellevia.android.library.crashsdk.open.UserStrategy;

public class CrashSDKUEAdapter {

    private static final String TAG = "CrashSDKUEAdapter";

    public static boolean hasPSOCrashed(Context context) {
        return CrashSDKAPI.INSTANCE.hasPSOCrashed(context);
    }

    public static boolean resetPSOCrashFlag(Context context) {
        return CrashSDKAPI.INSTANCE.resetPSOCrashFlag(context);
    }

    public static void startPSOTracking() {
        CrashSDKAPI.INSTANCE.startPSOTracking();
    }

    public static void endPSOTracking() {
        CrashSDKAPI.INSTANCE.endPSOTracking();
    }

    public static void setRoleID(String roleID){
        CrashSDKAPI.INSTANCE.setRoleID(roleID);
    }

    public static void setUserID(String userID) {
        CrashSDKAPI.INSTANCE.setUserID(userID);
    }

    public static void setTagVersion(String tagVersion) {
        CrashSDKAPI.INSTANCE.setTagVersion(tagVersion);
    }

    public static void setHotfixVersion(String hotfixVersion) {
        CrashSDKAPI.INSTANCE.setHotfixVersion(hotfixVersion);
    }

    /**
     * The engine version is stored as the strategy's pluginVersion and logPath as its domain.
     * initCompleteHandle is never read on the Java side; it is only handed back unchanged to the
     * native callback.
     */
    public static void initCrashSDK(Context context, String rriAppIdEn, String rriAppKey, int netType, String engineVersion, String logPath, final long initCompleteHandle){
        final UserStrategy.Builder builder = new UserStrategy.Builder();
        final UserStrategy userStrategy = builder
                .engineType(builder.ENGINE_TYPE_UE)
                .pluginVersion(engineVersion)
                .domain(logPath)
                .build();

        // Only 1 selects the mainland network; every other value, including 0 and negatives, falls
        // through to the oversea network.
        final NetCoreAPI.Net net = (netType == 1) ? NetCoreAPI.Net.NET_MAINLAND : NetCoreAPI.Net.NET_OVERSEA;

        CrashSDKAPI.INSTANCE.initCrashSDK(context, rriAppIdEn, rriAppKey, net, userStrategy, new ICrashInitListener() {
            @Override
            public void onInitComplete(int code, String msg) {
                // The listener adds nothing of its own: code and msg reach native code exactly as
                // the SDK delivered them, together with the caller's handle.
                crashSDKInitComplete(code, msg, initCompleteHandle);
            }
        });
    }

    public static void unInitCrashSDK(){
        CrashSDKAPI.INSTANCE.unInstallCrashSDK();
    }

    /**
     * The body lives in a native library, so an UnsatisfiedLinkError is raised when the listener
     * fires if that library has not been loaded.
     */
    public static native void crashSDKInitComplete(int code, String msg, long initCompleteHandle);

    public static void testJavaCrash(){
        // The call is logged before the SDK's test routine runs, so the entry reaches logcat even
        // if the routine ends the process.
        Log.d(TAG, "testJavaCrash");
        CrashSDKAPI.INSTANCE.testJavaCrash();
    }

    public static void testANRCrash(){
        Log.d(TAG, "testANRCrash");
        CrashSDKAPI.INSTANCE.testANRCrash();
    }

    public static void testNativeCrash(){
        Log.d(TAG, "testNativeCrash");
        CrashSDKAPI.INSTANCE.testNativeCrash();
    }

    public static boolean addExtraInfo(String name, String value) {
        return CrashSDKAPI.INSTANCE.addExtraInfo(name, value);
    }

    public static void reportExtraFile(String path, boolean appendInfo) {
        CrashSDKAPI.INSTANCE.reportExtraFile(path, appendInfo);
    }

    public static void reportExtraInfo(String content) {
        CrashSDKAPI.INSTANCE.reportExtraInfo(content);
    }

    /**
     * Paired with resumeBlockCheck. The adapter keeps no count, so any nesting of pause and resume
     * calls behaves however the SDK handles it.
     */
    public static void pauseBlockCheck() {
        CrashSDKAPI.INSTANCE.pauseBlockCheck();
    }

    public static void resumeBlockCheck() {
        CrashSDKAPI.INSTANCE.resumeBlockCheck();
    }
}
