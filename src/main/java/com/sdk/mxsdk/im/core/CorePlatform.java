/*
 * One lazily created hub, reached through getInstance, shared by every SDK caller in the process.
 * Request results go through onSuccess, onError and callBack, which post to the main looper; core
 * events are looked up by instance id in concurrent maps of per-instance listeners, while send
 * callbacks wait in a map keyed by client message id. Logout callbacks are parked per instance and
 * consumed once by logoutCallBack. unInit empties the listener and callback maps but leaves the
 * user instances and the init flag as they are.
 */
package com.sdk.mxsdk.im.core;

import android.os.Handler;
import android.os.Looper;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.im.core.bean.IMMessageResult;
import com.sdk.mxsdk.im.core.bean.IMSignalingResult;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state of the IM SDK: init flag, user instances, listeners kept per instance, send
 * callbacks parked until their receipt, and delivery of every result on the main thread.
 */
public class CorePlatform {
    private static final String TAG = CorePlatform.class.getSimpleName();
    /**
     * Volatile so the double-checked lock in getInstance cannot publish a partly constructed
     * object to another thread.
     */
    private static volatile CorePlatform instance;

    /**
     * Created with the main looper, so every posted result runs on the main thread whichever
     * thread called in.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a value written on one thread is seen on others; only setInitState changes it.
     */
    private volatile boolean mInitState;
    /**
     * One listener for the whole process, unlike the per-instance maps; each set replaces the
     * previous one.
     */
    private MXListener.MXConnectListener mConnectListener;
    /**
     * Every map here is a ConcurrentHashMap so core threads can look up while other threads add or
     * remove; it throws NullPointerException on a null key or value.
     */
    private final Map<Integer, MXSdk> mUserInstances = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXLoginEventListener> mLoginEventListeners = new ConcurrentHashMap<>();
    private final Map<Integer, MXCallBack> mLogoutCallBacks = new ConcurrentHashMap<>();
    /**
     * Entries leave only through removeMessageCallBack, removeAllMessageCallBack or unInit;
     * getMessageCallBack reads without removing.
     */
    private final Map<String, MXValueCallBack> mMessageCallBacks = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXMessageCancelListener> mMessageCancelListeners = new ConcurrentHashMap<>();
    /**
     * Same listener type as mMessageCancelListeners but a separate map, read only by
     * onRecvMessageCancelByGroupManagerManager, so an instance can register different listeners
     * for the two cancel paths.
     */
    private final Map<Integer, MXListener.MXMessageCancelListener> mMessageByGroupManagerCancelListeners = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXNotificationMessageCancelListener> mNotificationMessageCancelListeners = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXChannelMessageCancelListener> mChannelMessageCancelListeners = new ConcurrentHashMap<>();
    private final Map<Integer, MXListener.MXSignalingListener> mSignalingListeners = new ConcurrentHashMap<>();

    private CorePlatform() {
    }

    /**
     * The first null check skips locking once the object exists; the second, under the lock, stops
     * two threads that both saw null from each building one.
     */
    public static CorePlatform getInstance() {
        if (instance == null) {
            synchronized (CorePlatform.class) {
                if (instance == null) {
                    instance = new CorePlatform();
                }
            }
        }
        return instance;
    }

    public boolean isInitState() {
        return mInitState;
    }

    public void setInitState(boolean initState) {
        mInitState = initState;
    }

    /**
     * Drops every listener and parked callback; the user instances are removed by the caller.
     */
    public void unInit() {
        mConnectListener = null;
        mLoginEventListeners.clear();
        mLogoutCallBacks.clear();
        mMessageCallBacks.clear();
        mMessageCancelListeners.clear();
        mMessageByGroupManagerCancelListeners.clear();
        mNotificationMessageCancelListeners.clear();
        mChannelMessageCancelListeners.clear();
        mSignalingListeners.clear();
    }

    /**
     * Always posts, also from the main thread, so a result never arrives before its call returns.
     */
    public void runOnMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * Logs every error, even when callBack is null; only a non-null callback gets a posted
     * onError.
     */
    public void onError(final MXCallBack callBack, final int code, final String msg) {
        Logger.e(TAG, "onError code = " + code + " msg = " + msg);
        if (callBack != null) {
            runOnMainThread(() -> callBack.onError(code, msg));
        }
    }

    public void onError(final MXValueCallBack callBack, final int code, final String msg) {
        Logger.e(TAG, "onError code = " + code + " msg = " + msg);
        if (callBack != null) {
            runOnMainThread(() -> callBack.onError(code, msg));
        }
    }

    /**
     * A null callback is skipped silently, so callers can pass null when they need no result.
     */
    public void onSuccess(final MXCallBack callBack) {
        if (callBack != null) {
            runOnMainThread(callBack::onSuccess);
        }
    }

    public <T> void onSuccess(final MXValueCallBack<T> callBack, final T value) {
        if (callBack != null) {
            runOnMainThread(() -> callBack.onSuccess(value));
        }
    }

    /**
     * A null result becomes error -1 with "result is null"; code 0 means success, and any other
     * code is passed on with the result's message, e.g. code 1001 reaches onError(callBack, 1001,
     * message).
     */
    public void callBack(MXCallBack callBack, StandardBaseResult result) {
        if (result == null) {
            onError(callBack, -1, "result is null");
        } else if (result.getCode() == 0) {
            onSuccess(callBack);
        } else {
            onError(callBack, result.getCode(), result.getMessage());
        }
    }

    /**
     * Same rules as the MXCallBack overload; on code 0 the payload from getResult is delivered as
     * is, null included.
     */
    public <T> void callBack(MXValueCallBack<T> callBack, StandardBaseResult<T> result) {
        if (result == null) {
            onError(callBack, -1, "result is null");
        } else if (result.getCode() == 0) {
            onSuccess(callBack, result.getResult());
        } else {
            onError(callBack, result.getCode(), result.getMessage());
        }
    }

    public void setConnectListener(MXListener.MXConnectListener connectListener) {
        mConnectListener = connectListener;
    }

    public void clearConnectListener() {
        mConnectListener = null;
    }

    /**
     * Core connection state: 0 connecting, 1 connected, 2 and 3 failed with {"code","message"}.
     */
    public void onConnListenerResult(final int cmd, final String param1) {
        // Read once: the posted runnable uses the listener present at call time even if it is
        // cleared before the runnable runs, and nothing is posted when none is set.
        final MXListener.MXConnectListener listener = mConnectListener;
        if (listener == null) {
            return;
        }
        runOnMainThread(() -> {
            if (cmd == 0) {
                listener.onConnecting();
            } else if (cmd == 1) {
                listener.onConnectSuccess();
            } else {
                // Every cmd other than 0 and 1 lands here. If JsonHelper.fromJson returns null,
                // cmd becomes the code and the raw param1 the message, e.g. cmd 3 gives
                // onConnectFailed(3, param1).
                IMMessageResult failure = JsonHelper.fromJson(param1, IMMessageResult.class);
                listener.onConnectFailed(failure == null ? cmd : failure.getCode(), failure == null ? param1 : failure.getMessage());
            }
        });
    }

    public void setOnLoginEventListener(int instanceId, MXListener.MXLoginEventListener listener) {
        mLoginEventListeners.put(instanceId, listener);
    }

    public void clearLoginEventListener(int instanceId) {
        mLoginEventListeners.remove(instanceId);
    }

    /**
     * Maps the core's login events to the public states: 1 logging in, 2 logged in, 3 login failed,
     * 4 re-logging in, 5 re-logged in, 6 re-login failed, 7 logging out, 8 logged out, 9 logout
     * failed, 10 token refreshed.
     */
    public void onRecvLoginEvent(int instanceId, int nativeEvent) {
        // Example: core event 9 becomes state 4 and core event 7 becomes state 8, so core numbers
        // and public states do not line up in order and each needs its own case.
        int state;
        switch (nativeEvent) {
            case 4:
                state = 1;
                break;
            case 5:
                state = 2;
                break;
            case 6:
                state = 3;
                break;
            case 9:
                state = 4;
                break;
            case 12:
                state = 5;
                break;
            case 13:
                state = 6;
                break;
            case 18:
                state = 7;
                break;
            case 7:
                state = 8;
                break;
            case 14:
                state = 9;
                break;
            case 19:
                state = 10;
                break;
            default:
                // Unknown core numbers stop here, so the listener never sees an unmapped value.
                Logger.e(TAG, "unknown login event " + nativeEvent);
                return;
        }
        // The listener runs on the calling thread, not through the main handler; the cancel and
        // signaling dispatchers below do the same.
        MXListener.MXLoginEventListener listener = mLoginEventListeners.get(instanceId);
        if (listener != null) {
            listener.onChangedLoginStateEvent(state);
        }
    }

    /**
     * A null callback is not stored; a second call for the same instance replaces the first, which
     * then never fires.
     */
    public void addLogoutCallBack(int instanceId, MXCallBack callBack) {
        if (callBack != null) {
            mLogoutCallBacks.put(instanceId, callBack);
        }
    }

    public void logoutCallBack(int instanceId, int code, String msg) {
        // Removed before use so each callback fires at most once; if none was parked, onSuccess
        // does nothing and onError only logs.
        MXCallBack callBack = mLogoutCallBacks.remove(instanceId);
        if (code == 0) {
            onSuccess(callBack);
        } else {
            onError(callBack, code, msg);
        }
    }

    public void addMessageCallBack(String clientMsgId, MXValueCallBack callBack) {
        // Guards against the map's NullPointerException on null; a second callback under the same
        // id replaces the first.
        if (clientMsgId != null && callBack != null) {
            mMessageCallBacks.put(clientMsgId, callBack);
        }
    }

    public MXValueCallBack getMessageCallBack(String clientMsgId) {
        // Null-checked for the same reason; the entry stays in the map after this read.
        return clientMsgId == null ? null : mMessageCallBacks.get(clientMsgId);
    }

    public void removeMessageCallBack(String clientMsgId) {
        if (clientMsgId != null) {
            mMessageCallBacks.remove(clientMsgId);
        }
    }

    /**
     * Drops every parked send callback without calling any of them.
     */
    public void removeAllMessageCallBack() {
        mMessageCallBacks.clear();
    }

    public void addMessageCancelListener(int instanceId, MXListener.MXMessageCancelListener listener) {
        mMessageCancelListeners.put(instanceId, listener);
    }

    public void clearMessageCancelListener(int instanceId) {
        mMessageCancelListeners.remove(instanceId);
    }

    public void onRecvMessageCancel(int instanceId, long msgId) {
        // No listener for the instance means the cancel is dropped; nothing is queued for a later
        // registration.
        MXListener.MXMessageCancelListener listener = mMessageCancelListeners.get(instanceId);
        if (listener != null) {
            listener.onRecvMessageCancel(msgId);
        }
    }

    public void addMessageByGroupManagerCancelListener(int instanceId, MXListener.MXMessageCancelListener listener) {
        mMessageByGroupManagerCancelListeners.put(instanceId, listener);
    }

    public void clearMessageByGroupManagerCancelListener(int instanceId) {
        mMessageByGroupManagerCancelListeners.remove(instanceId);
    }

    public void onRecvMessageCancelByGroupManagerManager(int instanceId, long msgId) {
        MXListener.MXMessageCancelListener listener = mMessageByGroupManagerCancelListeners.get(instanceId);
        if (listener != null) {
            listener.onRecvMessageCancel(msgId);
        }
    }

    public void addNotificationMessageCancelListener(int instanceId, MXListener.MXNotificationMessageCancelListener listener) {
        mNotificationMessageCancelListeners.put(instanceId, listener);
    }

    public void clearNotificationMessageCancelListener(int instanceId) {
        mNotificationMessageCancelListeners.remove(instanceId);
    }

    public void onRecvNotificationMessageCancel(int instanceId, long msgId) {
        MXListener.MXNotificationMessageCancelListener listener = mNotificationMessageCancelListeners.get(instanceId);
        if (listener != null) {
            listener.onRecvNotificationMessageCancel(msgId);
        }
    }

    public void addChannelMessageCancelListener(int instanceId, MXListener.MXChannelMessageCancelListener listener) {
        mChannelMessageCancelListeners.put(instanceId, listener);
    }

    public void clearChannelMessageCancelListener(int instanceId) {
        mChannelMessageCancelListeners.remove(instanceId);
    }

    public void onRecvChannelMessageCancel(int instanceId, long msgId) {
        MXListener.MXChannelMessageCancelListener listener = mChannelMessageCancelListeners.get(instanceId);
        if (listener != null) {
            listener.onRecvChannelMessageCancel(msgId);
        }
    }

    public void addSignalingListener(int instanceId, MXListener.MXSignalingListener listener) {
        mSignalingListeners.put(instanceId, listener);
    }

    public void clearSignalingListener(int instanceId) {
        mSignalingListeners.remove(instanceId);
    }

    public void onSignalingListener(int instanceId, IMSignalingResult signaling) {
        // Passes the IMSignalingResult through as received, on the calling thread; dropped when
        // the instance has no listener.
        MXListener.MXSignalingListener listener = mSignalingListeners.get(instanceId);
        if (listener != null) {
            listener.onRecvCustomSignaling(signaling);
        }
    }

    /**
     * instanceId and sdk must be non-null; an existing entry under the same id is replaced.
     */
    public void putUserInstance(Integer instanceId, MXSdk sdk) {
        mUserInstances.put(instanceId, sdk);
    }

    public MXSdk getUserInstance(Integer instanceId) {
        return mUserInstances.get(instanceId);
    }

    public boolean containsUserInstance(Integer instanceId) {
        return mUserInstances.containsKey(instanceId);
    }

    public void removeUserInstance(Integer instanceId) {
        mUserInstances.remove(instanceId);
    }

    /**
     * Clears every instance id; later getUserInstance calls return null until putUserInstance runs
     * again.
     */
    public void removeAllUserInstance() {
        mUserInstances.clear();
    }
}
