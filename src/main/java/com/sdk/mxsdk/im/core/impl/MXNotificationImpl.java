/*
 * Connects the notification API to the Native layer. Each request method checks its arguments and
 * calls a Native pwim_notice_* function with an MXResponseEvent. When the reply arrives,
 * JsonHelper parses the result string into a StandardBaseResult, which is handed to CorePlatform
 * to notify the caller's callback. Each Native request and listener registration also receives the
 * shared MXCoreImpl.sContext. Listener setters register Native event callbacks that build
 * MXNotificationMessage or MXEvent objects and post delivery through CorePlatform.runOnMainThread,
 * while the cancel listener is held by CorePlatform instead. As an InvocationHandler, the class
 * lets a dynamic proxy route API calls through invoke, which logs around the real method.
 */
package com.sdk.mxsdk.im.core.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXNoticeMessageEvent;
import com.sdk.mxsdk.im.core.MXNoticeSessionEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXNotificationAPI;
import com.sdk.mxsdk.im.core.bean.IMUnreadResult;
import com.sdk.mxsdk.im.core.bean.StandardBaseResult;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;
import com.sdk.mxsdk.im.core.util.Logger;
import com.sdk.mxsdk.im.core.util.MessageUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds no instance fields besides the static TAG, so one instance can serve any instanceId; all
 * per-instance state lives in Native or CorePlatform, keyed by the id passed in.
 */
public class MXNotificationImpl implements MXNotificationAPI, InvocationHandler {
    private static final String TAG = MXNotificationImpl.class.getSimpleName();

    @Override
    public void clearLocalNotificationSessionMessage(final int instanceId, String from, final MXCallBack callBack) {
        // TextUtils.isEmpty rejects both null and "", so either case ends here with code -1 and no
        // Native request; callBack is passed to onError as is, even when null.
        if (TextUtils.isEmpty(from)) {
            CorePlatform.getInstance().onError(callBack,-1, "from is null or empty！");
            return;
        }

        Native.pwim_notice_request_clear_messages(instanceId, from, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "deleteLocalNotificationMessage session onResponse instanceId = " + instanceId + " request = "
                        + request + " code = " + code + " result = " + result);
                // The null check sits inside the reply handler, so the clear request is still sent
                // without a callback and only its outcome is dropped after logging.
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                // The raw TypeToken is used because these operations carry no payload beyond code
                // and message; the parsed object goes to CorePlatform.callBack unchecked, unlike
                // the explicit code handling in getTotalUnReadNotificationMessageCount.
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearNotificationMessageCancelListener(int instanceId) {
        // Removal goes through CorePlatform because setNotificationMessageCancelListener stores
        // the listener there rather than registering it with Native.
        CorePlatform.getInstance().clearNotificationMessageCancelListener(instanceId);
    }

    @Override
    public void clearNotificationMessageListener(int imId) {
        // Counterpart of setNotificationMessageListener: registration and removal both go through
        // Native, but removal takes no callback or context.
        Native.pwim_notice_clear_notice_listener(imId);
    }

    @Override
    public void clearNotificationSessionEventListener(int instanceId) {
        // Counterpart of setNotificationSessionEventListener; like the registration, it is handled
        // entirely by Native.
        Native.pwim_notice_clear_notice_event_listener(instanceId);
    }

    @Override
    public void deleteLocalNotificationMessage(final int instanceId, List<String> msgIdList, final MXCallBack callBack) {
        // Only null is rejected, so an empty list passes this check and is serialized and sent
        // like any other.
        if (msgIdList == null) {
            CorePlatform.getInstance().onError(callBack,-1, "msgIdList is null！");
            return;
        }

        // The whole id list crosses to Native as one JSON string rather than as a Java collection.
        String clientMsgIds = JsonHelper.toJson(msgIdList);
        Logger.d(TAG, "clientMsgIds = " + clientMsgIds);

        Native.pwim_notice_request_delete_local_notice(instanceId, clientMsgIds, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "deleteLocalNotificationMessage onResponse instanceId = " + instanceId + " request = " + request + " code = " + code
                        + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void deleteNotificationSession(final int instanceId, String from, final MXCallBack callBack) {
        // Unlike clearLocalNotificationSessionMessage, from is not checked, so null or empty
        // reaches Native unchanged and any error comes back through the reply.
        Native.pwim_notice_deleteSession(instanceId, from, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "deleteNotificationSession onResponse instanceId = " + instanceId + " request = " + request + " code = " + code
                        + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getLocalNotificationMessageList(final int instanceId, String from, String beginSeq, int count, final MXValueCallBack<List<MXNotificationMessage>> callBack) {
        // For queries a missing callback has no one to receive the data, so the method returns
        // before issuing any Native request.
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // beginSeq is a string sequence and count an int; both pass to Native without range
        // checks, so paging limits are enforced, if at all, on the Native side.
        Native.pwim_notice_request_local_notice(instanceId, from, beginSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "getLocalNotificationMessageList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code
                        + " result = " + result);

                // The generic TypeToken lets the result payload be built as a list of
                // MXNotificationMessage instead of untyped values.
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXNotificationMessage>>>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getLocalNotificationMessageListReverse(final int instanceId, String from, String endSeq, int count, final MXValueCallBack<List<MXNotificationMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // Same flow as getLocalNotificationMessageList, but Native is given endSeq as the anchor
        // and walks the other direction.
        Native.pwim_notice_request_local_notice_reverse(instanceId, from, endSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "getLocalNotificationMessageListReverse onResponse instanceId = " + instanceId + " request = " + request + " code = " + code
                        + " result = " + result);

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXNotificationMessage>>>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getTotalUnReadNotificationMessageCount(final int instanceId, final MXValueCallBack<Integer> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        Native.pwim_notice_request_totalunread(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "getTotalUnReadNotificationMessageCount onResponse instanceId = " + instanceId + " request = " + request + " code = "
                        + code + " result = " + result);

                // This is the only reply handler here that unpacks the result itself, because the
                // caller expects a plain Integer rather than the IMUnreadResult wrapper.
                StandardBaseResult<IMUnreadResult> baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUnreadResult>>(){});

                // Three outcomes: a null parse or a null result with code 0 both report -1 "result
                // is null"; a nonzero code is forwarded with its own message; code 0 with a result
                // whose unread count is 5 calls onSuccess(callBack, 5).
                if (baseResult != null) {
                    if (baseResult.getCode() == 0) {
                        if (baseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callBack, baseResult.getResult().getUnreadCount());
                        } else {
                            CorePlatform.getInstance().onError(callBack, -1, "result is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callBack, baseResult.getCode(), baseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack,-1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Object result = null;

        Logger.printMethodInfo(TAG, method, args, "in");

        // If the target method throws, Method.invoke wraps the throwable in
        // InvocationTargetException, which propagates from here, and the "out" log line is
        // skipped.
        result = method.invoke(this, args);

        Logger.printMethodInfo(TAG, method, args, "out");

        return result;
    }

    @Override
    public void markAllNotificationMessageAsRead(final int instanceId, final MXCallBack callBack) {
        // The request is sent even when callBack is null; the check in the handler only decides
        // whether the reply is delivered.
        Native.pwim_notice_request_set_all_hasread(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                Logger.d(TAG, "markAllNotificationMessageAsRead onResponse instanceId = " + instanceId + " request = " + request  + " code = "
                        + code + " result = " + result);

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void markNotificationMessageAsRead(final int instanceId, String clientMsgId, final MXCallBack callBack) {
        // clientMsgId is passed to Native unchecked, so a null or empty id surfaces only as an
        // error code in the reply.
        Native.pwim_notice_request_set_hasread(instanceId, clientMsgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                Logger.d(TAG, "markNotificationMessageAsRead onResponse instanceId = " + instanceId + " request = " + request  + " code = "
                        + code + " result = " + result);

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void queryNotificationSession(int instanceId, String from, final MXValueCallBack<MXNotificationSession> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // from is not validated; the reply is parsed with a MXNotificationSession-typed token so
        // the result arrives as that bean.
        Native.pwim_notice_request_session(instanceId, from, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "queryNotificationSession onResponse instanceId = " + instanceId + " request = " + request  + " code = "
                        + code + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXNotificationSession>>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void queryNotificationSessionList(int instanceId, int timestamp, int count, final MXValueCallBack<List<MXNotificationSession>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // timestamp and count are ints forwarded directly; the reply is parsed as a list of
        // MXNotificationSession.
        Native.pwim_notice_request_sessionlist(instanceId, timestamp, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "queryNotificationSessionList onResponse instanceId = " + instanceId + " request = " + request  + " code = "
                        + code + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXNotificationSession>>>(){});

                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void searchLocalNotificationMessageSessions(final int instanceId, MXNotificationMessageSessionSearchParam searchParam, final MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // A null searchParam is reported with code -3, distinct from the -1 used for missing from
        // or msgIdList elsewhere in this class.
        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }

        // Both lists are serialized to JSON strings because Native takes them as strings; the
        // match type, timestamps and paging fields go across as the bean's raw values.
        String keywordListArray = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + keywordListArray);
        String messageTypeListJson = JsonHelper.toJson(searchParam.getMessageTypeList());
        Logger.d(TAG, "messageTypeListJson = " + messageTypeListJson);

        // Argument order must match the Native signature exactly; this session search pages with
        // page and pageSize, whereas the message search below pages with fromMsgSeq and count.
        Native.pwim_notice_request_search_session_by_message(instanceId,
                keywordListArray,
                searchParam.getKeywordListMatchType(),
                messageTypeListJson,
                searchParam.getNewTimeStamp(),
                searchParam.getOldTimeStamp(),
                searchParam.getPage(),
                searchParam.getPageSize(),
                new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object context) {
                        Logger.d(TAG, "searchLocalNotificationMessages onResponse instanceId = " + instanceId + " request = "
                                + request + " code = " + code + " result = " + result);

                        StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXNotificationMessageSessionSearchResult>>(){});

                        CorePlatform.getInstance().callBack(callBack, baseResult);
                    }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void searchLocalNotificationMessages(final int instanceId, MXNotificationMessageSearchParam searchParam, final MXValueCallBack<MXNotificationMessageSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        if (searchParam == null) {
            Logger.e(TAG, "searchParam is null");
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            return;
        }

        String keywordListArray = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + keywordListArray);
        String messageTypeListJson = JsonHelper.toJson(searchParam.getMessageTypeList());
        Logger.d(TAG, "messageTypeListJson = " + messageTypeListJson);

        // Differs from the session search by also passing searchFrom to limit the search to one
        // sender, and by anchoring on fromMsgSeq with a count instead of page numbers.
        Native.pwim_notice_request_search_local_notice(instanceId,
                searchParam.getSearchFrom(),
                keywordListArray,
                searchParam.getKeywordListMatchType(),
                messageTypeListJson,
                searchParam.getNewTimeStamp(),
                searchParam.getOldTimeStamp(),
                searchParam.getFromMsgSeq(),
                searchParam.getCount(),
                new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object context) {
                        Logger.d(TAG, "searchLocalNotificationMessages onResponse instanceId = " + instanceId + " request = "
                                + request + " code = " + code + " result = " + result);

                        // The result is parsed into MXNotificationMessageSearchResult and passed
                        // on through CorePlatform.callBack without further checks.
                        StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXNotificationMessageSearchResult>>(){});

                        CorePlatform.getInstance().callBack(callBack, baseResult);
                    }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setNotificationMessageCancelListener(int instanceId, MXListener.MXNotificationMessageCancelListener eventListener) {
        // A null listener only logs; nothing is handed to CorePlatform.
        if (eventListener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }
        // Stored in CorePlatform, so it is removed only through
        // clearNotificationMessageCancelListener for the same instanceId.
        CorePlatform.getInstance().addNotificationMessageCancelListener(instanceId, eventListener);
    }

    @Override
    public void setNotificationMessageListener(final int instanceId, final MXListener.MXNotificationMessageListener messageListener) {
        // A null listener only logs, so no Native registration is made.
        if (messageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }

        Native.pwim_notice_set_notice_listener(instanceId, new MXNoticeMessageEvent() {
            @Override
            public void onMessageEvent(int instanceId, long clientMsgId, String messageSeq, long messageRTC,
                                       String fromUid, int messageType, String messageBody, String extensiveMsg, boolean isCancel, Object context) {
                Logger.d(TAG, "onNotificationMessageEvent instanceId = " + instanceId + " id = " + clientMsgId + " msgSeq= " + messageSeq + " msgTime= " + messageRTC +
                        " from= " + fromUid + " msgType= " + messageType + " msgBody = " + messageBody + " ext = " + extensiveMsg + " isCancel = "
                        + isCancel + " ctx = " + context);

                // Only the scalar event fields are copied here; the body is not set on the message
                // until the runnable runs.
                MXNotificationMessage message = new MXNotificationMessage();
                message.setMsgId(clientMsgId);
                message.setMsgSeq(messageSeq);
                message.setMsgTime(messageRTC);
                message.setFrom(fromUid);
                message.setExt(extensiveMsg);
                message.setCancel(isCancel);
                message.setMsgType(messageType);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // MessageUtils.jsonToMessageBody uses messageType to parse messageBody
                        // onto the message, so parsing happens on the thread that runs this
                        // runnable, not the Native callback thread.
                        messageListener.onRecvNewNotificationMessage(MessageUtils.jsonToMessageBody(message, messageBody, messageType));
                    }
                };

                // Delivery is posted rather than called inline, so the listener runs wherever
                // CorePlatform.runOnMainThread schedules it, after this callback returns.
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setNotificationSessionAppExt(final int instanceId, String from, String appExt, final MXCallBack callBack) {
        // from and appExt are forwarded unchecked; the request is sent even when callBack is null.
        Native.pwim_notice_setSessionAppExt(instanceId, from, appExt, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "setNotificationSessionAppExt onResponse instanceId = " + instanceId + " request = " + request + " code = "
                        + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setNotificationSessionEventListener(int instanceId, final MXListener.MXNotificationSessionEventListener sessionListener) {
        if (sessionListener == null) {
            Logger.e(TAG, "sessionListener is null");
            return;
        }

        Native.pwim_notice_set_notice_event_listener(instanceId, new MXNoticeSessionEvent() {
            @Override
            public void onSessionEvent(int instanceId, String from, final int eventId, final String eventObject, Object context) {
                // from is only logged here; the listener receives only eventId and eventObject.
                Logger.d(TAG, "instanceId = " + instanceId + " from = " + from + " eventId = " + eventId + " eventObject = " + eventObject);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The MXEvent is built inside the runnable from the captured final eventId
                        // and eventObject, so each posted event keeps its own values.
                        MXEvent sessionEvent = new MXEvent(eventId, eventObject);
                        sessionListener.onNotificationSessionEvent(sessionEvent);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setNotificationSessionNotDisturb(final int instanceId, String from, boolean isNotDisturb, final MXCallBack callBack) {
        // from is not checked and isNotDisturb is passed as given; a null callBack still lets the
        // request run, and only the reply is dropped.
        Native.pwim_notice_setSessionDND(instanceId, from, isNotDisturb, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "setNotificationSessionNotDisturb onResponse instanceId = " + instanceId + " request = " + request + " code = "
                        + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setNotificationSessionTop(final int instanceId, String from, boolean isTop, final MXCallBack callBack) {
        // Same flow as setNotificationSessionNotDisturb, with isTop forwarded to Native instead.
        Native.pwim_notice_setSessionTop(instanceId, from, isTop, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "setNotificationSessionTop onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                // The untyped parse suits a reply with no payload; CorePlatform.callBack receives
                // it as is.
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>(){});
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }
}
