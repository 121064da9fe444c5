/*
 * Robolectric shadows that stand in for the static native callbacks of ActivitySDKAdapter and
 * KefuSDKAdapter, so tests can see what the Java side hands to the engine without loading a native
 * library. Each @Implementation keeps the exact name and parameter types of the method it
 * replaces, because Robolectric matches shadow methods on that signature. Each body passes the
 * callback's name, then its arguments in their declared order, to Engine.record. All callbacks of
 * both adapters feed the same Engine.record, so one test sees activity and Kefu callbacks in one
 * place. The shadows take effect only in tests that list them in their Robolectric config.
 */
package com.wellevia.activity;

import com.wellevia.chat.Engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game engine's part of the activity bridges: their native callbacks, recorded by the chat
 * tests' Engine as the callback's name followed by its arguments.
 */
public class EngineShadows {
    /**
     * Binds this shadow to ActivitySDKAdapter, so its static callbacks run here instead of
     * reaching native code.
     */
    @Implements(ActivitySDKAdapter.class)
    public static class ShadowActivitySDKAdapter {
        /**
         * Has no arguments, so its record is the callback name alone.
         */
        @Implementation
        protected static void OnWebClose() {
            Engine.record("OnWebClose");
        }

        @Implementation
        protected static void OnCustomJavaScriptEvent(String json) {
            Engine.record("OnCustomJavaScriptEvent", json);
        }

        /**
         * The list, detail and data callbacks all record the payload, then the handle, then the
         * type, the same order as their parameters.
         */
        @Implementation
        protected static void OnActivityList(String result, long callback, int type) {
            Engine.record("OnActivityList", result, callback, type);
        }

        @Implementation
        protected static void OnActivityDetail(String result, long callback, int type) {
            Engine.record("OnActivityDetail", result, callback, type);
        }

        @Implementation
        protected static void OnActivityData(String data, long callback, int type) {
            Engine.record("OnActivityData", data, callback, type);
        }

        @Implementation
        protected static void OnWebComplete(long callback) {
            Engine.record("OnWebComplete", callback);
        }

        /**
         * The general result records the success flag, code, message and handle in that order,
         * which is the shape test assertions on other general results compare against.
         */
        @Implementation
        protected static void OnNativeGeneralCallBackResult(boolean success, int code, String msg, long callback) {
            Engine.record("OnNativeGeneralCallBackResult", success, code, msg, callback);
        }

        @Implementation
        protected static void OnRecordVoiceResult(boolean result, String data, int time, int code, String message, long callback) {
            Engine.record("OnRecordVoiceResult", result, data, time, code, message, callback);
        }

        @Implementation
        protected static void OnNativeOpenAlbumCallback(boolean result, String data, int code, String message, long callback) {
            Engine.record("OnNativeOpenAlbumCallback", result, data, code, message, callback);
        }

        @Implementation
        protected static void OnCompressImageResult(boolean result, String path, long fileSize, int code, String message, long callback) {
            Engine.record("OnCompressImageResult", result, path, fileSize, code, message, callback);
        }

        /**
         * The byte array is passed to Engine.record as the same array reference, not as a copy of
         * its bytes.
         */
        @Implementation
        protected static void OnGetGenerateGraphicResult(boolean result, String path, byte[] data, int code, String message, long callback) {
            Engine.record("OnGetGenerateGraphicResult", result, path, data, code, message, callback);
        }

        @Implementation
        protected static void OnGetRolesResult(boolean result, String data, int code, String message, long callback) {
            Engine.record("OnGetRolesResult", result, data, code, message, callback);
        }

        @Implementation
        protected static void OnNativeUploadVideoResult(boolean result, String coverUrl, String videoUrl, int code, String message, long callback) {
            Engine.record("OnNativeUploadVideoResult", result, coverUrl, videoUrl, code, message, callback);
        }

        @Implementation
        protected static void OnNativeUploadResult(boolean result, String url, int code, String message, long callback) {
            Engine.record("OnNativeUploadResult", result, url, code, message, callback);
        }

        @Implementation
        protected static void OnUploadImageListResult(String result, long callback) {
            Engine.record("OnUploadImageListResult", result, callback);
        }

        /**
         * Records all seven arguments, with the content length and raw bytes between the MD5
         * string and the code.
         */
        @Implementation
        protected static void OnGetFileContentDataResult(boolean result, String contentMd5, long contentLength, byte[] data, int code, String message, long callback) {
            Engine.record("OnGetFileContentDataResult", result, contentMd5, contentLength, data, code, message, callback);
        }

        @Implementation
        protected static void OnNativeDownloadResult(boolean result, String path, int code, String message, long callback) {
            Engine.record("OnNativeDownloadResult", result, path, code, message, callback);
        }

        @Implementation
        protected static void OnNativeDownloadBySignatureResult(boolean result, String path, int code, String message, long callback) {
            Engine.record("OnNativeDownloadBySignatureResult", result, path, code, message, callback);
        }

        @Implementation
        protected static void OnSurveyFinish(String result, long callback) {
            Engine.record("OnSurveyFinish", result, callback);
        }

        /**
         * Here the index follows the handle, unlike the permission result below where it comes
         * first.
         */
        @Implementation
        protected static void OnNativeToJsResult(String activity, long callback, int index) {
            Engine.record("OnNativeToJsResult", activity, callback, index);
        }

        /**
         * Index first and handle last, matching the parameter order; a test matching on position
         * must follow this order.
         */
        @Implementation
        protected static void OnRequestPermissionResult(int index, int result, long callback) {
            Engine.record("OnRequestPermissionResult", index, result, callback);
        }

        @Implementation
        protected static void OnNativeAudioBeginPlaying(String data, long callback) {
            Engine.record("OnNativeAudioBeginPlaying", data, callback);
        }

        /**
         * The last parameter is named call rather than callback, but like the others it is
         * recorded last.
         */
        @Implementation
        protected static void OnRedeemCodeResult(boolean result, int code, String message, long call) {
            Engine.record("OnRedeemCodeResult", result, code, message, call);
        }
    }

    /**
     * Same pattern for KefuSDKAdapter; it is a separate shadow, so a test must list it as well to
     * capture Kefu callbacks.
     */
    @Implements(KefuSDKAdapter.class)
    public static class ShadowKefuSDKAdapter {
        @Implementation
        protected static void OnNativeLoginKefuResult(boolean state, String strKefuInfo, int errCode, String strErrMsg, long handle) {
            Engine.record("OnNativeLoginKefuResult", state, strKefuInfo, errCode, strErrMsg, handle);
        }

        /**
         * Has no handle argument, so its record holds only the message type, unread count and
         * message text.
         */
        @Implementation
        protected static void OnNativeRevNewKefuMsg(int msgType, int unreadCount, String strKefuMsg) {
            Engine.record("OnNativeRevNewKefuMsg", msgType, unreadCount, strKefuMsg);
        }

        /**
         * Records only the online flag.
         */
        @Implementation
        protected static void OnNativeKefuOnlineStateChange(boolean isOnline) {
            Engine.record("OnNativeKefuOnlineStateChange", isOnline);
        }
    }
}
