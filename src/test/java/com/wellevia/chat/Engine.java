/*
 * Records every native callback the adapters would send to the game engine as one string, in a
 * static list shared by all tests. Each string is the callback name, a space, and its arguments in
 * brackets. The nested shadow classes replace the callbacks of the chat and Kefu adapters once a
 * test lists them in its Robolectric config, and each one passes its parameters to record in
 * declared order. A test clears calls, drives an adapter, then calls await with a name prefix.
 * await pumps the main looper so posted callbacks run, then takes out the oldest matching record.
 */
package com.wellevia.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game engine's part of the JNI bridges: it records each native callback as its name followed
 * by its arguments, and waits for the ones a test expects.
 */
public class Engine {
    /**
     * Oldest record first. Nothing here ever empties the list, so each test clears it before use,
     * or records left by an earlier test could satisfy await. Records that await finds are removed
     * and the rest stay.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Synchronized on the class, the same lock await holds while scanning, so a callback arriving
     * on another thread cannot change the list mid-scan.
     */
    public static synchronized void record(String name, Object... args) {
        // Arrays.deepToString prints the arguments comma-separated in brackets, with an empty
        // string as nothing: record("OnGeneralCallbackResult", true, 0, "", 1) gives
        // "OnGeneralCallbackResult [true, 0, , 1]", the exact text tests compare against.
        String call = name + " " + Arrays.deepToString(args);
        calls.add(call);
    }

    /** Runs the main looper until a recorded call starts with prefix, and returns it; fails after 10 s. */
    public static String await(String prefix) {
        // 1000 passes with a 10 ms sleep each give the roughly 10 s limit; time spent idling the
        // looper adds to it.
        for (int i = 0; i < 1000; i++) {
            // Runs everything posted to the main looper so far, so callbacks an adapter hands to
            // the main thread are recorded before the scan.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (Engine.class) {
                for (String call : calls) {
                    // A prefix match, so a short prefix also matches longer names that start with
                    // it; both shadows record under the same name OnNativeSendMsgResult.
                    if (call.startsWith(prefix)) {
                        // The return right after the removal stops the for-each before the
                        // iterator advances past the change, and the removal keeps this record
                        // from answering a later await.
                        calls.remove(call);
                        return call;
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of carrying on.
                throw new AssertionError(e);
            }
        }
        // The failure lists everything still recorded, showing which callbacks arrived instead.
        throw new AssertionError("no " + prefix + " in " + calls);
    }

    @Implements(ChatSdkAdapter.class)
    public static class ShadowChatSdkAdapter {
        @Implementation
        protected static void OnNativeLoginEvent(int loginEvent) {
            Engine.record("OnNativeLoginEvent", loginEvent);
        }

        @Implementation
        protected static void OnNativeGroupEvent(int groupEvent, String data) {
            Engine.record("OnNativeGroupEvent", groupEvent, data);
        }

        @Implementation
        protected static void OnNativeChannelEvent(int channelEvent, String data) {
            Engine.record("OnNativeChannelEvent", channelEvent, data);
        }

        @Implementation
        protected static void OnNativeSessionEvent(int sessionEvent, String data) {
            Engine.record("OnNativeSessionEvent", sessionEvent, data);
        }

        @Implementation
        protected static void OnNativeConnectListenerResult(int connectEvent, int code, String message) {
            Engine.record("OnNativeConnectListenerResult", connectEvent, code, message);
        }

        @Implementation
        protected static void OnRevNewSingleMsg(String message) {
            Engine.record("OnRevNewSingleMsg", message);
        }

        @Implementation
        protected static void OnRevNewGroupMsg(String message) {
            Engine.record("OnRevNewGroupMsg", message);
        }

        @Implementation
        protected static void OnRevNewChannelMsg(String message) {
            Engine.record("OnRevNewChannelMsg", message);
        }

        @Implementation
        protected static void OnRevNewNotifyMsg(String message) {
            Engine.record("OnRevNewNotifyMsg", message);
        }

        @Implementation
        protected static void OnNativeGeneralResult(boolean success, int code, String message, long handle) {
            Engine.record("OnNativeGeneralResult", success, code, message, handle);
        }

        /**
         * Group and channel list results put the data string second, before code and message,
         * unlike OnNativeGeneralResult.
         */
        @Implementation
        protected static void OnNativeGetJoinedGroupList(boolean success, String data, int code, String message, long handle) {
            Engine.record("OnNativeGetJoinedGroupList", success, data, code, message, handle);
        }

        @Implementation
        protected static void OnNativeGetJoinedChannelResult(boolean success, String channels, int code, String message, long handle) {
            Engine.record("OnNativeGetJoinedChannelResult", success, channels, code, message, handle);
        }

        /**
         * nextFromId is recorded before hasMore here but after it in OnGetChannelMemberList,
         * following each parameter list, so expected strings must keep that order.
         */
        @Implementation
        protected static void OnNativeGetGroupMemberList(boolean success, int code, String message, long nextFromId, boolean hasMore, String userList, long handle) {
            Engine.record("OnNativeGetGroupMemberList", success, code, message, nextFromId, hasMore, userList, handle);
        }

        @Implementation
        protected static void OnGetChannelMemberList(boolean success, int code, String message, boolean hasMore, long nextFromId, String userList, long handle) {
            Engine.record("OnGetChannelMemberList", success, code, message, hasMore, nextFromId, userList, handle);
        }

        @Implementation
        protected static void OnNativeQueryUserIsOnline(boolean success, boolean isOnline, int code, String message, long handle) {
            Engine.record("OnNativeQueryUserIsOnline", success, isOnline, code, message, handle);
        }

        @Implementation
        protected static void OnQueryUserOnlineStatus(boolean success, String data, int code, String message, long handle) {
            Engine.record("OnQueryUserOnlineStatus", success, data, code, message, handle);
        }

        @Implementation
        protected static void OnNativeGetUserInfoResult(boolean success, String userInfo, int code, String message, long handle) {
            Engine.record("OnNativeGetUserInfoResult", success, userInfo, code, message, handle);
        }

        @Implementation
        protected static void OnNativeGetSilenceListResult(boolean success, String data, int code, String message, long handle) {
            Engine.record("OnNativeGetSilenceListResult", success, data, code, message, handle);
        }

        @Implementation
        protected static void OnNativeGetMsgList(boolean success, String list, int code, String message, long handle) {
            Engine.record("OnNativeGetMsgList", success, list, code, message, handle);
        }

        @Implementation
        protected static void OnNativeGetChannelMsgList(boolean success, String list, int code, String message, long handle) {
            Engine.record("OnNativeGetChannelMsgList", success, list, code, message, handle);
        }

        @Implementation
        protected static void OnGetNotifyMsgList(boolean success, String list, int code, String message, long handle) {
            Engine.record("OnGetNotifyMsgList", success, list, code, message, handle);
        }

        @Implementation
        protected static void OnGetNotifyMsgUnreadCount(boolean success, int count, int code, String message, long handle) {
            Engine.record("OnGetNotifyMsgUnreadCount", success, count, code, message, handle);
        }

        @Implementation
        protected static void OnNativeGetTotalUnReadCountResult(boolean success, int count, int code, String message, long handle) {
            Engine.record("OnNativeGetTotalUnReadCountResult", success, count, code, message, handle);
        }

        @Implementation
        protected static void OnNativeSendMsgResult(boolean success, int code, String message, String clientMsgId, long msgId, int suggestion, String type, String replaceContent, long handle) {
            Engine.record("OnNativeSendMsgResult", success, code, message, clientMsgId, msgId, suggestion, type, replaceContent, handle);
        }

        @Implementation
        protected static void OnNativeDownloadResult(boolean success, String downloadFile, int code, String message, long handle) {
            Engine.record("OnNativeDownloadResult", success, downloadFile, code, message, handle);
        }

        @Implementation
        protected static void OnNativeDownloadProgress(long curBytes, long total, long handle) {
            Engine.record("OnNativeDownloadProgress", curBytes, total, handle);
        }

        @Implementation
        protected static void OnNativeQuerySessionList(boolean success, String data, int code, String message, long handle) {
            Engine.record("OnNativeQuerySessionList", success, data, code, message, handle);
        }

        @Implementation
        protected static void OnNativeQuerySessionInfo(boolean success, String data, int code, String message, long handle) {
            Engine.record("OnNativeQuerySessionInfo", success, data, code, message, handle);
        }

        @Implementation
        protected static void OnNativeJoinChannel(boolean success, String channels, String failedList, int code, String message, long handle) {
            Engine.record("OnNativeJoinChannel", success, channels, failedList, code, message, handle);
        }
    }

    /**
     * Shadow for KefuSdkAdapter's callbacks, enabled by KefuSdkAdapterTest's config; recording
     * works as in the chat shadow.
     */
    @Implements(KefuSdkAdapter.class)
    public static class ShadowKefuSdkAdapter {
        @Implementation
        protected static void OnGeneralCallbackResult(boolean flag, int errorCode, String errorInfo, long handle) {
            Engine.record("OnGeneralCallbackResult", flag, errorCode, errorInfo, handle);
        }

        @Implementation
        protected static void OnNativeKefuLoginResult(boolean flag, String kefuInfo, int errorCode, String errorInfo, long handle) {
            Engine.record("OnNativeKefuLoginResult", flag, kefuInfo, errorCode, errorInfo, handle);
        }

        @Implementation
        protected static void OnNativeKefuOnlineStatus(boolean flag) {
            Engine.record("OnNativeKefuOnlineStatus", flag);
        }

        @Implementation
        protected static void OnNativeSendMsgResult(boolean flag, int errorCode, String errorInfo, String lastMsgId, long msgId, long handle) {
            // Records flag, code, text, lastMsgId, msgId and handle, so a rejected send reads
            // "OnNativeSendMsgResult [false, 3003, message type not supported, <id>, 0, 9]".
            Engine.record("OnNativeSendMsgResult", flag, errorCode, errorInfo, lastMsgId, msgId, handle);
        }

        @Implementation
        protected static void OnNativeLoadResProgressResult(long totalSize, long progress, long handle) {
            // totalSize comes before progress: a finished two-byte download with handle 7 reads
            // [2, 2, 7].
            Engine.record("OnNativeLoadResProgressResult", totalSize, progress, handle);
        }

        @Implementation
        protected static void OnNativeLoadResResult(boolean flag, String filepath, int errorCode, String errorInfo, long handle) {
            Engine.record("OnNativeLoadResResult", flag, filepath, errorCode, errorInfo, handle);
        }

        @Implementation
        protected static void OnNativeRevMsg(String msg) {
            Engine.record("OnNativeRevMsg", msg);
        }

        @Implementation
        protected static void OnNativeFetchHistoryMsg(boolean flag, String msgs, int errorCode, String errorInfo, long handle) {
            Engine.record("OnNativeFetchHistoryMsg", flag, msgs, errorCode, errorInfo, handle);
        }

        @Implementation
        protected static void OnGetSelectImageResult(String fileinfo, long handle) {
            // With no file picked, the record is "OnGetSelectImageResult [, 10]", the empty
            // fileinfo printing as nothing.
            Engine.record("OnGetSelectImageResult", fileinfo, handle);
        }
    }
}
