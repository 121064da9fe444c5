/*
 * Implements the session API by forwarding each call to a Native entry point, together with an
 * anonymous MXResponseEvent and the shared MXCoreImpl.sContext. Methods that name a session first
 * reject a null or empty id through CorePlatform.onError and return before the core is called.
 * Each response is logged, parsed by JsonHelper into a StandardBaseResult typed through a
 * TypeToken, and passed with the caller's callback to CorePlatform.callBack. Session events
 * instead go through an MXSessionEvent wrapper and are posted via CorePlatform.runOnMainThread.
 * invoke lets the class serve as a dynamic proxy handler that logs around every call.
 */
package com.sdk.mxsdk.im.core.impl;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSessionEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXSessionAPI;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Session API over the core, with the same proxy logging as its siblings. Error code -3 marks a bad
 * argument caught locally, -1 a response that could not be parsed.
 */
public class MXSessionImpl implements MXSessionAPI, InvocationHandler {
    /**
     * The full class name serves as the log tag, so log entries show the package path.
     */
    private static final String TAG = MXSessionImpl.class.getName();

    @Override
    public void createSession(int instanceId, String sessionId, boolean isTop, boolean isNotDisturb, int chatType, String appExt, MXValueCallBack<MXSessionResult> callBack) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case ends
        // here with -3 and the core never sees the request.
        if (TextUtils.isEmpty(sessionId)) {
            CorePlatform.getInstance().onError(callBack, -3, "sessionId is null");
            return;
        }
        // The native call takes the arguments in the order sessionId, chatType, isTop,
        // isNotDisturb, appExt, which differs from the interface. Swapping the two booleans would
        // still compile but would set the wrong flag.
        Native.pwim_create_session(instanceId, sessionId, chatType, isTop, isNotDisturb, appExt, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "createSession onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                // The anonymous TypeToken subclass keeps the generic argument at runtime. Gson
                // needs it to build an MXSessionResult inside result; otherwise it would build a
                // map.
                StandardBaseResult<MXSessionResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSessionResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void querySession(int instanceId, int chatType, String targetId, boolean needLastMessage, MXValueCallBack<MXSession> callBack) {
        if (TextUtils.isEmpty(targetId)) {
            CorePlatform.getInstance().onError(callBack, -3, "targetId is null");
            return;
        }
        // targetId comes before chatType in the native call, and needLastMessage is forwarded
        // unchanged.
        Native.pwim_request_session(instanceId, targetId, chatType, needLastMessage, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "querySession onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult<MXSession> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSession>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void querySessionList(int instanceId, int offset, int count, boolean needLastMessage, MXValueCallBack<List<MXSession>> callBack) {
        // offset and count go to the core exactly as given, with no local check.
        Native.pwim_request_sessionlist(instanceId, offset, count, needLastMessage, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                // Both querySessionList overloads log under the same label, so log lines alone do
                // not show which overload answered.
                Logger.d(TAG, "querySessionList onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXSession>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXSession>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void querySessionList(int instanceId, long timestamp, int count, boolean needLastMessage, boolean isReverse, MXValueCallBack<List<MXSession>> callBack) {
        // Overloads are chosen by arity: six parameters here versus five. A call that passes an
        // int in the timestamp position still lands here when isReverse is given, because the int
        // widens to long.
        Native.pwim_request_sessionlist_by_time(instanceId, timestamp, count, needLastMessage, isReverse, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "querySessionList onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXSession>> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXSession>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void deleteSession(int instanceId, int chatType, String targetId, boolean deleteMessage, boolean deleteRemote, MXCallBack callBack) {
        if (TextUtils.isEmpty(targetId)) {
            CorePlatform.getInstance().onError(callBack, -3, "targetId is null");
            return;
        }
        // deleteMessage and deleteRemote are forwarded after chatType, in their declared order.
        Native.pwim_delete_session(instanceId, targetId, chatType, deleteMessage, deleteRemote, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "deleteSession onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                // Parsed as a raw StandardBaseResult because MXCallBack takes no payload. result
                // then holds whatever untyped form Gson produces.
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionTop(int instanceId, String sessionId, boolean isTop, int chatType, MXValueCallBack<MXSessionResult> callBack) {
        if (TextUtils.isEmpty(sessionId)) {
            CorePlatform.getInstance().onError(callBack, -3, "sessionId is null");
            return;
        }
        // setSessionTop, setSessionNotDisturb and setSessionAppExt follow one pattern: check
        // sessionId, pass sessionId, chatType and the new value, then parse an MXSessionResult.
        Native.pwim_set_session_top(instanceId, sessionId, chatType, isTop, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "setSessionTop onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult<MXSessionResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSessionResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionNotDisturb(int instanceId, String sessionId, boolean isNotDisturb, int chatType, MXValueCallBack<MXSessionResult> callBack) {
        if (TextUtils.isEmpty(sessionId)) {
            CorePlatform.getInstance().onError(callBack, -3, "sessionId is null");
            return;
        }
        Native.pwim_set_session_notdisturb(instanceId, sessionId, chatType, isNotDisturb, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "setSessionNotDisturb onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult<MXSessionResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSessionResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionAppExt(int instanceId, String sessionId, String ext, int chatType, MXValueCallBack<MXSessionResult> callBack) {
        if (TextUtils.isEmpty(sessionId)) {
            CorePlatform.getInstance().onError(callBack, -3, "sessionId is null");
            return;
        }
        // ext is not checked, so null or an empty string goes to the core as given.
        Native.pwim_set_session_app_ext(instanceId, sessionId, chatType, ext, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "setSessionAppExt onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult<MXSessionResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSessionResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void saveSessionDraft(int instanceId, int chatType, String targetId, String draft, MXCallBack callBack) {
        if (TextUtils.isEmpty(targetId)) {
            CorePlatform.getInstance().onError(callBack, -3, "targetId is null");
            return;
        }
        // draft is forwarded unchecked; only targetId is validated.
        Native.pwim_save_session_draft(instanceId, targetId, chatType, draft, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "saveSessionDraft onResponse instanceId = " + instanceId + " code = " + code + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setSessionEventListener(int instanceId, MXListener.MXSessionEventListener sessionEventListener) {
        // A null listener is only logged. No callback reports the problem and no native call is
        // made. To remove a listener, call clearSessionEventListener.
        if (sessionEventListener == null) {
            Logger.e(TAG, "sessionEventListener is null");
            return;
        }
        Native.pwim_set_session_event_listener(instanceId, new MXSessionEvent() {
            @Override
            public void OnSessionEvent(int instanceId, String targetId, int type, int eventId, int cmd, String json, Object ctx) {
                Logger.d(TAG, "OnSessionEvent instanceId = " + instanceId + " targetId = " + targetId + " eventId = " + eventId + " json = " + json);
                // The listener call is handed to runOnMainThread rather than made directly on the
                // thread that delivered the event.
                CorePlatform.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new MXEvent is built for each event. The listener captured here is the
                        // one passed to setSessionEventListener.
                        sessionEventListener.onSessionEvent(new MXEvent(eventId, json));
                    }
                });
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearSessionEventListener(int instanceId) {
        // Clears by instance id alone, the same key used for registration.
        Native.pwim_clear_session_event_listener(instanceId);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Logs the method and its arguments before the real call runs on this object.
        Logger.printMethodInfo(TAG, method, args, "in");
        // Reflection calls the implementation on this object, not on proxy, so the call does not
        // loop back through the handler. If the method throws, InvocationTargetException
        // propagates and the out line is not logged.
        Object object = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return object;
    }
}
