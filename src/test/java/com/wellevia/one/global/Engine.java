/*
 * Stands in for the game engine in Robolectric tests that list its two shadows in @Config. With
 * them, the engine's native activity starts without loading native code, and every OneGlobalJNI
 * callback lands in the shared calls list. Tests then block on await or until, which keep running
 * the main looper so that SDK work posted there, and results coming back from other threads, are
 * delivered. newProcess resets the SDK's singletons for tests that share one process, and must run
 * before the SDK is started again.
 */
package com.wellevia.one.global;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;
import android.os.Looper;

import com.wellevia.one.global.bridge.OneGlobalBridge;
import com.wellevia.one.global.bridge.OneGlobalJNI;
import com.wellevia.one.global.core.GlobalSdkManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game engine's part: its native activity host, which here only creates the activity (no engine
 * library is loaded), and the OneGlobalJNI callbacks, each recorded as its name followed by its
 * arguments.
 */
public class Engine {
    /**
     * Written by callbacks on the main thread and on other threads, and read by await. record and
     * await both hold the Engine.class lock. Entries read like "OnExit []" or "OnBindResult [true,
     * 1, 0, , 3]".
     */
    static final List<String> calls = new ArrayList<>();
    /** What the game's native code answers to IsGameHasExitDialog. */
    static boolean gameHasExitDialog;

    /**
     * static synchronized locks Engine.class, the same lock await takes. Arrays.deepToString
     * prints the arguments comma-separated in brackets, with null as "null" and an empty string as
     * nothing. So record("OnBindResult", true, 1, 0, "", 3) gives "OnBindResult [true, 1, 0, ,
     * 3]".
     */
    static synchronized void record(String name, Object... args) {
        calls.add(name + " " + Arrays.deepToString(args));
    }

    /** Runs the main looper until a recorded call starts with prefix, and returns it; fails after 20 s. */
    static String await(String prefix) {
        // A one-element array, so the lambda can hand back the matched entry.
        String[] found = new String[1];
        until(() -> {
            synchronized (Engine.class) {
                for (String call : calls) {
                    // Only the oldest matching entry is taken and removed, so two awaits on the
                    // same prefix consume two separate callbacks in order of arrival. A prefix
                    // such as "OnPay" matches both the success and the failure callback.
                    if (call.startsWith(prefix)) {
                        // The removal is followed at once by return, so the loop never goes on
                        // over the changed list.
                        calls.remove(call);
                        found[0] = call;
                        return true;
                    }
                }
                return false;
            }
        }, "no " + prefix);
        return found[0];
    }

    /** Runs the main looper (the network runs on other threads) until done holds; fails after 20 s. */
    static void until(BooleanSupplier done, String failure) {
        // 2000 rounds of idle plus a 10 ms sleep give the 20 s limit, not counting the time the
        // idled tasks take.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after each idle, so a condition that is already true costs one idle
            // and no sleep.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The message lists the calls still unconsumed, which shows what arrived instead.
        throw new AssertionError(failure + " in " + calls);
    }

    /** A new process of the game: the SDK's manager and the bridge start empty, and no callback is recorded. */
    static void newProcess() {
        try {
            // A fresh GlobalSdkManager from its private constructor replaces the one held in the
            // SingletonHolder's instance field. Callers going through the holder see the new
            // manager from here on.
            Constructor<GlobalSdkManager> constructor = GlobalSdkManager.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = Class.forName(GlobalSdkManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
            // The bridge object is kept, but its init flag goes back to false.
            Field initSuccess = OneGlobalBridge.class.getDeclaredField("isInitSuccess");
            initSuccess.setAccessible(true);
            initSuccess.set(OneGlobalBridge.getDefault(), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Recorded callbacks from before the reset are dropped.
        calls.clear();
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }

    /** The engine's native activity: onCreate creates the activity but loads no engine library. */
    @Implements(NativeActivity.class)
    public static class ShadowNativeActivity extends ShadowActivity {
        @RealObject
        NativeActivity activity;

        /**
         * Goes straight to Activity.onCreate, skipping NativeActivity's own onCreate, so no engine
         * library is loaded.
         */
        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
            reflector(ActivityReflector.class, activity).onCreate(savedInstanceState);
        }
    }

    /**
     * Each native callback of OneGlobalJNI is replaced by a method that records its name and its
     * arguments in parameter order. A test's expected string follows the parameter list, so
     * OnGetUserRoleListResult puts userCode before data.
     */
    @Implements(OneGlobalJNI.class)
    public static class ShadowOneGlobalJNI {
        @Implementation
        protected static void OnInitResult(boolean success, String nativeAPI, long jsCallbackId) {
            Engine.record("OnInitResult", success, nativeAPI, jsCallbackId);
        }

        @Implementation
        protected static void OnLoginSuccessResult(String loginType, String loginResult) {
            Engine.record("OnLoginSuccessResult", loginType, loginResult);
        }

        @Implementation
        protected static void OnLoginFail(int failCode, int loginType, String failStr) {
            Engine.record("OnLoginFail", failCode, loginType, failStr);
        }

        @Implementation
        protected static void OnSdkDidLoaded(long jsCallbackId) {
            Engine.record("OnSdkDidLoaded", jsCallbackId);
        }

        @Implementation
        protected static void OnSdkDidUnloaded(long jsCallbackId) {
            Engine.record("OnSdkDidUnloaded", jsCallbackId);
        }

        @Implementation
        protected static void OnLogoutResult(boolean success, String error_msg) {
            Engine.record("OnLogoutResult", success, error_msg);
        }

        @Implementation
        protected static void OnExit() {
            Engine.record("OnExit");
        }

        /**
         * The only callback with a return value. It records the question and answers with
         * gameHasExitDialog.
         */
        @Implementation
        protected static boolean IsGameHasExitDialog() {
            Engine.record("IsGameHasExitDialog");
            return gameHasExitDialog;
        }

        @Implementation
        protected static void OnRequestPermissionResult(int permission, boolean success, long jsCallbackId) {
            Engine.record("OnRequestPermissionResult", permission, success, jsCallbackId);
        }

        @Implementation
        protected static void OnShowPassportResult(int returnCode, String returnMessage, long jsCallbackId) {
            Engine.record("OnShowPassportResult", returnCode, returnMessage, jsCallbackId);
        }

        @Implementation
        protected static void OnCallInGameMenuCode(String data, long jsCallbackId) {
            Engine.record("OnCallInGameMenuCode", data, jsCallbackId);
        }

        @Implementation
        protected static void OnDisplayCDKeyDialogResult(boolean success, int returnCode, String returnMessage, long jsCallbackId) {
            Engine.record("OnDisplayCDKeyDialogResult", success, returnCode, returnMessage, jsCallbackId);
        }

        @Implementation
        protected static void OnBindResult(boolean success, int bindCode, int loginResult, String returnMessage, long jsCallbackId) {
            Engine.record("OnBindResult", success, bindCode, loginResult, returnMessage, jsCallbackId);
        }

        @Implementation
        protected static void OnScanResult(String returnCode, String returnMessage, long jsCallbackId) {
            Engine.record("OnScanResult", returnCode, returnMessage, jsCallbackId);
        }

        @Implementation
        protected static void OnTranslateResult(boolean success, String oldStr, String Msg, long jsCallbackId) {
            Engine.record("OnTranslateResult", success, oldStr, Msg, jsCallbackId);
        }

        @Implementation
        protected static void OnCallFunctionResult(String type, int code, String errorMsg, long jsCallbackId) {
            Engine.record("OnCallFunctionResult", type, code, errorMsg, jsCallbackId);
        }

        @Implementation
        protected static void OnGetIpLocationInfoResult(boolean success, String data, int userCode, String userCodeMsg, long jsCallbackId) {
            Engine.record("OnGetIpLocationInfoResult", success, data, userCode, userCodeMsg, jsCallbackId);
        }

        @Implementation
        protected static void OnGetUserRoleListResult(boolean success, int userCode, String data, String userCodeMsg, long jsCallbackId) {
            Engine.record("OnGetUserRoleListResult", success, userCode, data, userCodeMsg, jsCallbackId);
        }

        @Implementation
        protected static void OnVerifyPhoneResult(int msgCode, String returnMessage, long jsCallbackId) {
            Engine.record("OnVerifyPhoneResult", msgCode, returnMessage, jsCallbackId);
        }

        @Implementation
        protected static void OnActionResult(int returnCode, String returnMessage, long jsCallbackId) {
            Engine.record("OnActionResult", returnCode, returnMessage, jsCallbackId);
        }

        @Implementation
        protected static void OnForbidGameResult(boolean success, String callbackId) {
            Engine.record("OnForbidGameResult", success, callbackId);
        }

        @Implementation
        protected static void OnGlobalPermissionResult(String authorizeStatus, String code, String message, long callbackId) {
            Engine.record("OnGlobalPermissionResult", authorizeStatus, code, message, callbackId);
        }

        @Implementation
        protected static void OnGlobalTranslateResult(boolean success, String translateMsg, String translateResult, long callbackId) {
            Engine.record("OnGlobalTranslateResult", success, translateMsg, translateResult, callbackId);
        }

        @Implementation
        protected static void OnGetPushTypeListResult(boolean success, String result, int code, String message, long callbackId) {
            Engine.record("OnGetPushTypeListResult", success, result, code, message, callbackId);
        }

        @Implementation
        protected static void OnGetChannelPlatformResult(boolean success, String result, int code, String message, long callbackId) {
            Engine.record("OnGetChannelPlatformResult", success, result, code, message, callbackId);
        }

        @Implementation
        protected static void OnGetLocationResult(String type, long callbackId) {
            Engine.record("OnGetLocationResult", type, callbackId);
        }

        @Implementation
        protected static void OnGetGlobalLocationResult(String type, long callbackId) {
            Engine.record("OnGetGlobalLocationResult", type, callbackId);
        }

        @Implementation
        protected static void OnRegisterPushResult(boolean success, int errCode, String errMsg, long callbackId) {
            Engine.record("OnRegisterPushResult", success, errCode, errMsg, callbackId);
        }

        @Implementation
        protected static void OnGetPushNotificationResult(boolean success, boolean openPush, int errCode, String errMsg, long callbackId) {
            Engine.record("OnGetPushNotificationResult", success, openPush, errCode, errMsg, callbackId);
        }

        @Implementation
        protected static void OnGetPushNoDisturbInfoResult(boolean success, String result, int code, String message, long callbackId) {
            Engine.record("OnGetPushNoDisturbInfoResult", success, result, code, message, callbackId);
        }

        @Implementation
        protected static void OnGetDeviceTokensResult(boolean success, String result, int code, String message, long callbackId) {
            Engine.record("OnGetDeviceTokensResult", success, result, code, message, callbackId);
        }

        @Implementation
        protected static void OnReceivePushMsg(String data, long callbackId) {
            Engine.record("OnReceivePushMsg", data, callbackId);
        }

        @Implementation
        protected static void OnAnnouncementLogin(boolean success, String appOrUserId, int taskType, String extralInfo, long callbackId) {
            Engine.record("OnAnnouncementLogin", success, appOrUserId, taskType, extralInfo, callbackId);
        }

        @Implementation
        protected static void OnPaySuccessResult(String data) {
            Engine.record("OnPaySuccessResult", data);
        }

        @Implementation
        protected static void OnPayFailResult(int code, String message, String detail) {
            Engine.record("OnPayFailResult", code, message, detail);
        }

        @Implementation
        protected static void OnRedeemCouponCode(boolean success, String msg, long callbackId) {
            Engine.record("OnRedeemCouponCode", success, msg, callbackId);
        }

        @Implementation
        protected static void OnGetAntiAddictionInfoResult(String data, long callbackId) {
            Engine.record("OnGetAntiAddictionInfoResult", data, callbackId);
        }

        @Implementation
        protected static void OnGetProductListResult(boolean success, String result, int code, String message, long callbackId) {
            Engine.record("OnGetProductListResult", success, result, code, message, callbackId);
        }

        @Implementation
        protected static void OnGeneralResult(boolean success, int code, String data, long callbackId) {
            Engine.record("OnGeneralResult", success, code, data, callbackId);
        }

        @Implementation
        protected static void OnGenericLambdaResult(boolean success, int errCode, String errMsg, long callbackId) {
            Engine.record("OnGenericLambdaResult", success, errCode, errMsg, callbackId);
        }

        @Implementation
        protected static void OnQueryUserActiveQualificationResult(boolean success, String data, int code, String msg, long callbackId) {
            Engine.record("OnQueryUserActiveQualificationResult", success, data, code, msg, callbackId);
        }

        /**
         * The second value here is a boolean, so an answer prints as, for example,
         * "OnQueryActCodeResult [true, false, 0, , 4]".
         */
        @Implementation
        protected static void OnQueryActCodeResult(boolean success, boolean msg, int code, String desc, long callbackId) {
            Engine.record("OnQueryActCodeResult", success, msg, code, desc, callbackId);
        }
    }
}
