/*
 * Bridges the message API to the native IM core in Native. Most request methods serialize their
 * arguments to JSON strings, call a pwim_ function with an anonymous event object, and that event
 * parses the JSON reply into a StandardBaseResult that CorePlatform reports to the caller's
 * callback. Listener setters wrap the caller's listener in a native event that rebuilds MXMessage
 * beans or lists and posts delivery to the main thread through CorePlatform.runOnMainThread; most
 * have a matching clear method. Sends, local inserts and resends return a synchronous
 * MXMessageResult at once, and when the native code is 0 they park the callback in CorePlatform
 * under the client message id for later completion. No state is kept here beyond TAG, and every
 * native call receives the shared MXCoreImpl.sContext.
 */
package com.sdk.mxsdk.im.core.impl;

import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXProgressCallback;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchResult;
import com.sdk.mxsdk.bean.search.MXSearchSession;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXAuditEvent;
import com.sdk.mxsdk.im.core.MXGroupMessageEvent;
import com.sdk.mxsdk.im.core.MXHttpProgress;
import com.sdk.mxsdk.im.core.MXMessageEvent;
import com.sdk.mxsdk.im.core.MXMessageListEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSyncHistoryMessageProgress;
import com.sdk.mxsdk.im.core.MXSyncUnreadAndHistoryMessageEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXMessageAPI;
import com.sdk.mxsdk.im.core.bean.IMSoundMessageToText;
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
 * name MXMessageImpl
 * description 消息相关API实现
 */

public class MXMessageImpl implements MXMessageAPI, InvocationHandler {

    /**
     * Fully qualified class name, used as the tag for every log line in this class, including the
     * in and out entries that invoke writes around each call.
     */
    private static final String TAG = MXMessageImpl.class.getName();

    /**
     * Lets this object serve as the InvocationHandler of a proxy. Each call is logged with its
     * arguments, dispatched by reflection to the same Method on this instance, and then logged
     * again. The proxy argument o is never used. If the target throws, the exception arrives
     * wrapped in InvocationTargetException, and the out entry is not written.
     */
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, InvocationTargetException {
        Logger.printMethodInfo(TAG, method, objects, "in");
        Object result = method.invoke(this, objects);
        Logger.printMethodInfo(TAG, method, objects, "out");
        return result;
    }

    /**
     * Turns the synchronous native send result into the public MXMessageResult and settles what
     * happens to the asynchronous callback. Code 0 stores back in CorePlatform, keyed by
     * clientMsgId. Any other code reports the native code and message to back straight away. A
     * null native result returns null, and back is neither stored nor called. Example: code 0 with
     * clientMsgId "a1" stores back under "a1" and returns a result carrying "a1" with its msgSeq
     * and time.
     */
    private MXMessageResult messageCallBack(MXValueCallBack back, com.sdk.mxsdk.im.core.MXMessageResult nativeResult) {
        MXMessageResult result = null;
        if (nativeResult != null) {
            // The ids and time are copied before the code is checked, so a caller receives them
            // for a failed send as well as a successful one.
            result = new MXMessageResult();
            result.setClientMsgId(nativeResult.clientMsgId);
            result.setMsgSeq(nativeResult.msgSeq);
            result.setMsgTime(nativeResult.time);
            //发送成功加入回调队列
            if (nativeResult.code == 0) {
                CorePlatform.getInstance().addMessageCallBack(nativeResult.clientMsgId, back);
            } else {
                //发送失败，直接回调
                CorePlatform.getInstance().onError(back, nativeResult.code, nativeResult.message);
            }
        }
        return result;
    }

    /**
     * Registers with the native core an event that turns each incoming one-to-one message into an
     * MXMessage and hands it to the listener on the main thread. A null listener is only logged,
     * and no native registration is made. The anonymous event keeps a reference to the listener
     * for as long as the native side holds it.
     */
    @Override
    public void setSingleMessageListener(int appId, MXListener.MXSingleMessageListener singleMessageListener) {
        if (singleMessageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }
        Native.pwim_set_message_listener(appId, new MXMessageEvent() {
            @Override
            public void onMessageEvent(int instanceId, long id, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from, String to, int msgType, String msgBody, boolean is_cancel, boolean isAuditFailed, int pushType, String ext, int sendStatus, long quoteMsgId, int quoteMsgStatus, String quoteMsgContent, Object ctx) {
                Logger.d(TAG, "onSingleMessageEvent instanceId = " + instanceId + " id = " + id + " clientMsgId= " + clientMsgId + " msgSeq= " + msgSeq + " msgTime= " + msgTime + " isFromMe= " + isFromMe +
                        " from= " + from + " to= " + to + " msgType= " + msgType + " msgBody = " + msgBody + " is_cancel = " + is_cancel + " isAuditFailed = " + isAuditFailed + " pushtype = " + pushType + " ext = " + ext +
                        " sendStatus = " + sendStatus + " ctx = " + ctx);
                Logger.d(TAG, "quoteMsgId = " + quoteMsgId + " quoteMsgStatus= " + quoteMsgStatus + " quoteMsgContent= " + quoteMsgContent);
                MXMessage message = new MXMessage();
                // Type 1 marks a one-to-one message, and group messages built below use 2. These
                // match the session types the history and local query methods pass to the native
                // core.
                message.setType(1);
                message.setFromMe(isFromMe);
                message.setMsgId(id);
                message.setClientMsgId(clientMsgId);
                message.setTo(to);
                message.setFrom(from);
                message.setMsgSeq(msgSeq);
                message.setMsgTime(msgTime);
                message.setExt(ext);
                message.setMsgType(msgType);
                message.setCancel(is_cancel);
                message.setAuditFailed(isAuditFailed);
                message.setPushType(pushType);
                message.setSendStatus(sendStatus);
                message.setQuoteMsgId(quoteMsgId);
                message.setQuoteMsgStatus(quoteMsgStatus);
                // The quoted message arrives as its own JSON string and is parsed into a separate
                // MXMessage, independent of msgBody.
                message.setQuoteMsgContent(JsonHelper.fromJson(quoteMsgContent, MXMessage.class));
                // The body is decoded from msgBody according to msgType inside this runnable, so
                // both the decoding and the listener call run on the main thread. The decoded
                // object is cast back to MXMessage before delivery.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        singleMessageListener.onRecvNewSingleMessage((MXMessage) MessageUtils.jsonToMessageBody(message, msgBody, msgType));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Removes the native one-to-one message listener registered for appId, the counterpart of
     * setSingleMessageListener.
     */
    @Override
    public void clearSingleMessageListener(int appId) {
        Native.pwim_clear_message_listener(appId);
    }

    /**
     * Registers the group-message counterpart of setSingleMessageListener. A null listener is only
     * logged and nothing is registered.
     */
    @Override
    public void setGroupMessageListener(int appId, MXListener.MXGroupMessageListener groupMessageListener) {
        if (groupMessageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }
        Native.pwim_set_group_message_listener(appId, new MXGroupMessageEvent() {
            @Override
            public void onMessageEvent(int instanceId, long id, String clientMsgId, String msgSeq, long msgTime,
                                       boolean isFromMe, String from, String gid, boolean atall,
                                       boolean atme, int msgType, String msgBody, boolean is_cancel,
                                       boolean isAuditFailed, int pushType, String ext, int sendStatus,
                                       long quoteMsgId, int quoteMsgStatus, String quoteMsgContent, String atUserListJson, Object ctx) {
                Logger.d(TAG, "onGroupMessageEvent instanceId = " + instanceId + " id = " + id + " clientMsgId= " + clientMsgId + " msgSeq= " + msgSeq + " msgTime= " + msgTime + " isFromMe= " + isFromMe +
                        " from= " + from + " gid= " + gid + " atall= " + atall + " atme= " + atme + " msgType= " + msgType + " msgBody = " + msgBody + " isCancel = " + is_cancel + " isAuditFailed = " + isAuditFailed +
                        " pushType = " + pushType + " ext = " + ext + " sendStatus = " + sendStatus);
                Logger.d(TAG, "id = " + id + " from= " + from + " gid= " + gid + " msgType= " + msgType + " msgBody = " + msgBody);
                Logger.d(TAG, "quoteMsgId = " + quoteMsgId + " quoteMsgStatus= " + quoteMsgStatus + " quoteMsgContent= " + quoteMsgContent);
                Logger.d(TAG, "atUserListJson = " + atUserListJson);
                MXMessage message = new MXMessage();
                // The anonymous TypeToken subclass keeps the generic type List<String>, so Gson
                // can build a typed list from the mention JSON.
                message.setAtUserList(JsonHelper.fromJson(atUserListJson, new TypeToken<List<String>>() {
                }));
                // Type 2 marks a group message. Here the group id is stored with setGid, while the
                // one-to-one path stores the peer with setTo.
                message.setType(2);
                message.setFromMe(isFromMe);
                message.setMsgId(id);
                message.setMsgSeq(msgSeq);
                message.setClientMsgId(clientMsgId);
                message.setGid(gid);
                message.setAtMe(atme);
                message.setAtAll(atall);
                message.setFrom(from);
                message.setMsgTime(msgTime);
                message.setExt(ext);
                message.setMsgType(msgType);
                message.setCancel(is_cancel);
                message.setAuditFailed(isAuditFailed);
                message.setPushType(pushType);
                message.setSendStatus(sendStatus);
                message.setQuoteMsgId(quoteMsgId);
                message.setQuoteMsgStatus(quoteMsgStatus);
                message.setQuoteMsgContent(JsonHelper.fromJson(quoteMsgContent, MXMessage.class));
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // As in the one-to-one listener, the body is decoded by msgType on the
                        // main thread just before the listener receives it.
                        groupMessageListener.onRecvNewGroupMessage((MXMessage) MessageUtils.jsonToMessageBody(message, msgBody, msgType));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearGroupMessageListener(int appId) {
        // Removes the native group message listener registered for appId.
        Native.pwim_clear_group_message_listener(appId);
    }

    /**
     * Registers an event that receives a batch of unread one-to-one messages as a single JSON
     * array. The array is parsed into a List<MXMessage> on the calling thread, and the list is
     * posted to the listener on the main thread. Unlike the new-message listeners, the list is
     * handed over as Gson parsed it, without passing each message through
     * MessageUtils.jsonToMessageBody. A null listener is only logged.
     */
    @Override
    public void setUnReadSingleMessageListListener(int appId, MXListener.MXUnReadSingleMessageListListener singleMessageListListener) {
        if (singleMessageListListener == null) {
            Logger.e(TAG, "singleMessageListListener is null");
            return;
        }
        Native.pwim_set_single_message_list_listener(appId, new MXMessageListEvent() {
            @Override
            public void onMessageListEvent(int instanceId, String messagesJson, Object ctx) {
                Logger.d(TAG, "setUnReadSingleMessageListListener instanceId = " + instanceId + " messagesJson = " + messagesJson + " ctx = " + ctx);
                // The parse happens before posting, so the runnable only captures the finished
                // list.
                List<MXMessage> messages = JsonHelper.fromJson(messagesJson, new TypeToken<List<MXMessage>>() {
                });
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        singleMessageListListener.onRecvUnReadMessages(messages);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearUnReadSingleMessageListListener(int appId) {
        // Removes the native unread one-to-one list listener for appId.
        Native.pwim_clear_single_message_list_listener(appId);
    }

    /**
     * Group version of the unread list listener. It parses the JSON array into MXMessage beans and
     * delivers the list on the main thread.
     */
    @Override
    public void setUnReadGroupMessageListListener(int appId, MXListener.MXUnReadGroupMessageListListener groupMessageListListener) {
        if (groupMessageListListener == null) {
            Logger.e(TAG, "groupMessageListListener is null");
            return;
        }
        Native.pwim_set_group_message_list_listener(appId, new MXMessageListEvent() {
            @Override
            public void onMessageListEvent(int instanceId, String messagesJson, Object ctx) {
                Logger.d(TAG, "setUnReadGroupMessageListListener instanceId = " + instanceId + " messagesJson = " + messagesJson + " ctx = " + ctx);
                List<MXMessage> messages = JsonHelper.fromJson(messagesJson, new TypeToken<List<MXMessage>>() {
                });
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        groupMessageListListener.onRecvUnReadMessages(messages);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearUnReadGroupMessageListListener(int appId) {
        // Removes the native unread group list listener for appId.
        Native.pwim_clear_group_message_list_listener(appId);
    }

    /**
     * Forwards the native sync event code for unread and history messages to the listener
     * unchanged, on the main thread. A null listener is only logged and nothing is registered.
     */
    @Override
    public void setSynchronizedUnreadAndHistoryMessageEventListener(int appId, MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener synchronizedUnreadAndHistoryMessageEventListener) {
        if (synchronizedUnreadAndHistoryMessageEventListener == null) {
            Logger.e(TAG, "setSynchronizedUnreadAndHistoryMessageEventListener resultListener is null");
            return;
        }
        Native.pwim_set_sync_unread_and_history_envet_listener(appId, new MXSyncUnreadAndHistoryMessageEvent() {
            @Override
            public void onSyncUnreadAndHistoryMessageEvent(int instanceId, int event, Object ctx) {
                Logger.d(TAG, "setSynchronizedUnreadAndHistoryMessageEventListener instanceId = " + instanceId + " event = " + event + " obj = " + ctx);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        synchronizedUnreadAndHistoryMessageEventListener.onSynchronizedAllUnreadAndHistoryMessageEvent(event);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearSynchronizedUnreadAndHistoryMessageEventListener(int appId) {
        // Removes the native sync event listener for appId.
        Native.pwim_clear_sync_unread_and_history_envet_listener(appId);
    }

    /**
     * Requests the total unread count from the native core. A null callback returns before any
     * native request is made. In the reply, a non-zero code is reported with the reply's own code
     * and message. Code 0 with a body delivers the body's unread count as the success value.
     */
    @Override
    public void getTotalUnReadMessageCount(int appId, final MXValueCallBack<Integer> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_unread_count(appId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getTotalUnReadMessageCount onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                // The full generic type StandardBaseResult<IMUnreadResult> is captured so the
                // nested result is built as IMUnreadResult rather than a generic map.
                StandardBaseResult<IMUnreadResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUnreadResult>>() {
                });
                // A result that parses to null, or code 0 with no result body, is reported as -1.
                if (standardBaseResult != null) {
                    if (standardBaseResult.getCode() == 0) {
                        if (standardBaseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callBack, standardBaseResult.getResult().getUnreadCount());
                        } else {
                            CorePlatform.getInstance().onError(callBack, -1, "result is null");
                        }
                    } else {
                        CorePlatform.getInstance().onError(callBack, standardBaseResult.getCode(), standardBaseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Asks the native core for history messages of one group. The reply is parsed as
     * StandardBaseResult<List<MXMessage>> and passed, null included, to CorePlatform.callBack,
     * which reports success or failure to callBack. A null callback returns before the request.
     */
    @Override
    public void getHistoryGroupMessageList(int appId, int count, final String groupId, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        // The native call takes its arguments as appId, id, session type, count. The API signature
        // puts count before groupId, so keep this order if the parameters are touched. Session
        // type 2 selects the group.
        Native.pwim_request_history_message(appId, groupId, 2, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getHistoryGroupMessageList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * One-to-one version of getHistoryGroupMessageList. Session type 1 selects the peer given by
     * singleId, and the reply is handled the same way.
     */
    @Override
    public void getHistorySingleMessageList(int appId, int count, String singleId, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_history_message(appId, singleId, 1, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getHistorySingleMessageList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Reads stored one-to-one messages through pwim_request_local_message, anchored at msgSeq. The
     * native call receives appId, id, session type 1, msgSeq, count, which differs from the API
     * order (msgSeq, count, singleId). A null callback returns before any native request.
     */
    @Override
    public void getLocalSingleMessageList(int appId, String msgSeq, int count, String singleId, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_local_message(appId, singleId, 1, msgSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalSingleMessageList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Group variant of the local message read. Session type 2 is passed with groupId, and the
     * reply is parsed and reported in the same way.
     */
    @Override
    public void getLocalGroupMessageList(int appId, String msgSeq, int count, String groupId, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_local_message(appId, groupId, 2, msgSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalGroupMessageList onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Same inputs as getLocalSingleMessageList, but it goes to pwim_request_local_message_reverse,
     * so the native core reads from the same anchor through its reverse entry point.
     */
    @Override
    public void getLocalSingleMessageListReverse(int appId, String msgSeq, int count, String singleId, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_local_message_reverse(appId, singleId, 1, msgSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalSingleMessageListReverse onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Group variant of the reverse local read, using session type 2.
     */
    @Override
    public void getLocalGroupMessageListReverse(int appId, String msgSeq, int count, String groupId, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_local_message_reverse(appId, groupId, 2, msgSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object ctx) {
                Logger.d(TAG, "getLocalGroupMessageListReverse onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Sends a one-to-one message. The body is serialized by MessageUtils according to its msgType,
     * and offlinePushInfo is serialized to JSON. The quote id, forward id and log info are read
     * from the message itself. A null message reports -3 to callBack and returns an empty,
     * non-null MXMessageResult. Otherwise the native result goes through messageCallBack, so the
     * return value is null only when the native call itself returns null.
     */
    @Override
    public MXMessageResult sendSingleMessage(int appId, String singleId, MXMessage message, int pushType, MXOfflinePushInfo offlinePushInfo, String ext, MXValueCallBack<MXMessageCallbackResult> callBack) {
        MXMessageResult messageResult = null;
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            return new MXMessageResult();
        }
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        String jsonOfflinePushInfo = JsonHelper.toJson(offlinePushInfo, MXOfflinePushInfo.class);
        Logger.d(TAG, " to = " + singleId + " msgType = " + message.getMsgType() + " jsonMessage = " + jsonMessage + " pushType = " + pushType + " ext = " + ext + " jsonOfflinePushInfo = " + jsonOfflinePushInfo);
        // The native send is synchronous and returns the client message id, sequence, time and an
        // immediate code. Delivery results still reach callBack later through the queue that
        // messageCallBack fills.
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_message(appId, singleId, message.getMsgType(), jsonMessage, pushType, ext, jsonOfflinePushInfo,
                message.getQuoteMsgId(), message.getForwardMsgId(), message.getLogInfo());
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        messageResult = messageCallBack(callBack, nativeResult);
        return messageResult;
    }

    /**
     * Sends a group message. The mention list is serialized to a JSON array string, while isAtAll
     * travels as a separate flag. The body, offline push info, quote id, forward id and log info
     * are handled exactly as in sendSingleMessage, and a null message is rejected with -3.
     */
    @Override
    public MXMessageResult sendGroupMessage(int appId, String groupId, boolean isAtAll, List<String> atUserList, MXMessage message, int pushType, MXOfflinePushInfo offlinePushInfo, String ext, MXValueCallBack<MXMessageCallbackResult> callBack) {
        MXMessageResult messageResult = null;
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            return new MXMessageResult();
        }
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        String jsonOfflinePushInfo = JsonHelper.toJson(offlinePushInfo, MXOfflinePushInfo.class);
        Logger.d(TAG, " jsonOfflinePushInfo = " + jsonOfflinePushInfo);
        String jsonAtUserListString = JsonHelper.toJson(atUserList);
        Logger.d(TAG, "atUserList = " + jsonAtUserListString);
        // Arguments must stay in the order the native function declares them: the mention flag and
        // list come right after the group id, ahead of the message type and body.
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_group_message(
                appId,
                groupId,
                isAtAll,
                jsonAtUserListString,
                message.getMsgType(),
                jsonMessage,
                pushType,
                ext,
                jsonOfflinePushInfo,
                message.getQuoteMsgId(),
                message.getForwardMsgId(),
                message.getLogInfo()
        );
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        messageResult = messageCallBack(callBack, nativeResult);
        return messageResult;
    }

    /**
     * Stores a one-to-one message locally through pwim_send_local_message instead of sending it. A
     * constant 0 is passed where the send path passes the caller's pushType. No offline push info,
     * quote or forward data is taken from the message. The callback is still registered or failed
     * through messageCallBack, and a null message is rejected with -3.
     */
    @Override
    public MXMessageResult insertLocalSingleMessage(int appId, String singleId, MXMessage message, String ext, MXValueCallBack<MXMessageCallbackResult> callBack) {
        MXMessageResult messageResult = null;
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            return new MXMessageResult();
        }
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_local_message(appId, singleId, message.getMsgType(), jsonMessage, 0, ext);
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        messageResult = messageCallBack(callBack, nativeResult);
        return messageResult;
    }

    /**
     * Group counterpart of insertLocalSingleMessage, using pwim_send_group_local_message with the
     * same fixed 0 and the same result handling.
     */
    @Override
    public MXMessageResult insertLocalGroupMessage(int appId, String groupId, MXMessage message, String ext, MXValueCallBack<MXMessageCallbackResult> callBack) {
        MXMessageResult messageResult = null;
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            return new MXMessageResult();
        }
        String jsonMessage = MessageUtils.messageBodyToJson(message, message.getMsgType());
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_send_group_local_message(appId, groupId, message.getMsgType(), jsonMessage, 0, ext);
        Logger.d(TAG, " nativeResult = " + JsonHelper.toJson(nativeResult));
        messageResult = messageCallBack(callBack, nativeResult);
        return messageResult;
    }

    /**
     * Requests that the server take back a sent message. A msgId of 0 is rejected with -3 before
     * anything reaches the native core. The null-callback check sits inside the response handler,
     * so the native request still goes out when callBack is null and the reply is only logged. The
     * reply is parsed as a raw StandardBaseResult, since only its code and message matter.
     */
    @Override
    public void cancelMessage(int appId, long msgId, final MXCallBack callBack) {
        if (msgId == 0) {
            CorePlatform.getInstance().onError(callBack, -3, "msgId is null！");
            return;
        }
        Native.pwim_request_unsend_message(appId, msgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "cancelMessage onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult cancelMsgResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, cancelMsgResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Same flow as cancelMessage, but it also sends groupId and uses the native call meant for a
     * group owner or admin. A msgId of 0 is rejected with -3.
     */
    @Override
    public void cancelMessageByGroupManager(int appId, String groupId, long msgId, final MXCallBack callBack) {
        if (msgId == 0) {
            CorePlatform.getInstance().onError(callBack, -3, "msgId is null！");
            return;
        }
        Native.pwim_request_unsend_group_message_by_ownerOrAdmin(appId, groupId, msgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "cancelMessageByGroupManager onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult cancelMsgResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, cancelMsgResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Stores the cancel listener in CorePlatform keyed by appId instead of registering a native
     * event here, so whatever dispatches cancel notifications looks it up there. A null listener
     * is only logged.
     */
    @Override
    public void setMessageCancelListener(int appId, final MXListener.MXMessageCancelListener eventListener) {
        if (eventListener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }
        CorePlatform.getInstance().addMessageCancelListener(appId, eventListener);
    }

    @Override
    public void clearMessageCancelListener(int appId) {
        // Removes the cancel listener that CorePlatform holds for appId.
        CorePlatform.getInstance().clearMessageCancelListener(appId);
    }

    /**
     * Stores the listener for cancels done by a group manager in CorePlatform, separately from the
     * ordinary cancel listener. A null listener is only logged.
     */
    @Override
    public void setMessageByManagerCancelListener(int appId, final MXListener.MXMessageCancelListener eventListener) {
        if (eventListener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }
        CorePlatform.getInstance().addMessageByGroupManagerCancelListener(appId, eventListener);
    }

    @Override
    public void clearMessageByManagerCancelListener(int appId) {
        // Removes the manager-cancel listener that CorePlatform holds for appId.
        CorePlatform.getInstance().clearMessageByGroupManagerCancelListener(appId);
    }

    /**
     * Registers a native audit event that passes clientMsgId, msgId, code and message to
     * onMessageAuditFailed on the main thread. It does this for every audit event the native core
     * delivers. A null listener is only logged.
     */
    @Override
    public void setMessageAuditResultListener(int appId, final MXListener.MXMessageAuditListener resultListener) {
        if (resultListener == null) {
            Logger.e(TAG, "setMessageAuditResultListener resultListener is null");
            return;
        }
        Native.pwim_set_audit_result_listener(appId, new MXAuditEvent() {
            @Override
            public void onAuditEvent(int instanceId, String clientMsgId, long msgId, int code, String message, Object obj) {
                Logger.d(TAG, "setMessageAuditResultListener instanceId = " + instanceId + " clientMsgId = " + clientMsgId + " msgId = " + msgId + " code = " + code + " message = " + message + " obj = " + obj);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onMessageAuditFailed(clientMsgId, msgId, code, message);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearMessageAuditResultListener(int appId) {
        // Removes the native audit result listener for appId.
        Native.pwim_clear_audit_result_listener(appId);
    }

    /**
     * Syncs one-to-one history after lastMsgSeq. There is no null-callback check here, so callBack
     * goes straight to CorePlatform.callBack with the parsed reply. The native call takes
     * lastMsgSeq before singleId, the reverse of the group variant below.
     */
    @Override
    public void synchronizeHistorySingleMessage(int appId, String singleId, int count, final String lastMsgSeq, final MXValueCallBack<MXSynMessageCallBackResult> callBack) {
        Native.pwim_request_sync_message(appId, lastMsgSeq, singleId, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "synchronizeHistorySingleMessage onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<MXSynMessageCallBackResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSynMessageCallBackResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * The API parameter order here is lastMsgSeq, count, groupId, while the native call takes
     * groupId, lastMsgSeq, count. Keep both orders in mind when changing either signature.
     */
    @Override
    public void synchronizeHistoryGroupMessage(int appId, String lastMsgSeq, int count, final String groupId, final MXValueCallBack<MXSynMessageCallBackResult> callBack) {
        Native.pwim_request_sync_group_message(appId, groupId, lastMsgSeq, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "synchronizeHistoryGroupMessage onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<MXSynMessageCallBackResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSynMessageCallBackResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);

            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Starts a full history sync with two native events. The response event reports the final
     * result, and the progress event reports progress on the main thread. A null callback only
     * suppresses delivery, so the sync itself still starts.
     */
    @Override
    public void synchronizeAllHistoryMessage(int appId, boolean isReceiveMsg, final MXProgressCallback callBack) {
        Native.pwim_request_sync_all_messages(appId, isReceiveMsg, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, new MXSyncHistoryMessageProgress() {
            @Override
            public void onProgress(int instanceId, final int download, final int code, Object context) {
                // MXProgressInfo is built from download and code here, while downloadCOSResource
                // fills the same second slot with total.
                Logger.d(TAG, "synchronizeAllHistoryMessage onProgress instanceId = " + instanceId + " download = " + download + " code = " + code + " result = " + code);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(new MXProgressInfo(download, code));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Sends the client message ids as one JSON array string together with ext in a single native
     * request. The reply is reported as a plain success or failure, and a null callback suppresses
     * only the delivery.
     */
    @Override
    public void setMessagesLocalExt(int appId, List<String> messageIds, String ext, final MXCallBack callBack) {
        String clientMsgIdListString = JsonHelper.toJson(messageIds);
        Logger.d(TAG, "clientMsgIdListJson = " + clientMsgIdListString);
        Native.pwim_request_set_message_info(appId, clientMsgIdListString, ext, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "setMessagesLocalExt onResponse request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Marks every session read in a single native request and reports the parsed reply. A null
     * callback is checked only once the reply arrives.
     */
    @Override
    public void markAllMessageAsRead(int appId, final MXCallBack callBack) {
        Native.pwim_set_all_hasread(appId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "markAllMessageAsRead onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Marks one session read. The native call takes the id before sessionType, the reverse of the
     * API signature. A null callback is checked only once the reply arrives.
     */
    @Override
    public void markMessageAsRead(int appId, int sessionType, String id, final MXCallBack callBack) {
        Native.pwim_set_hasread(appId, id, sessionType, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Logger.d(TAG, "markMessageAsRead onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult baseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, baseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Searches the local store. A null callback returns silently, and a null searchParam reports
     * -3. The keyword, message type and sender lists are each serialized to JSON. These go to the
     * native core with the match type, time window, starting sequence and count, and the reply is
     * parsed as StandardBaseResult<MXMessageSearchResult>.
     */
    @Override
    public void searchLocalMessages(int appId, MXMessageSearchParam searchParam, final MXValueCallBack<MXMessageSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        if (searchParam == null) {
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            Logger.e(TAG, "searchParam is null");
            return;
        }
        // With no search session, the native core receives type 0 and a null target. Otherwise
        // both are read from the session.
        int type = 0;
        String to = null;
        MXSearchSession searchSession = searchParam.getSearchSession();
        if (searchSession != null) {
            to = searchSession.getTo();
            type = searchSession.getType();
        }
        String jsonKeywordList = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + jsonKeywordList);
        String jsonMessageTypeList = JsonHelper.toJson(searchParam.getMessageTypeList());
        Logger.d(TAG, "messageTypeListJson = " + jsonMessageTypeList);
        String jsonSenderUserIDList = JsonHelper.toJson(searchParam.getSenderUserIDList());
        Logger.d(TAG, "senderUserIDListJson = " + jsonSenderUserIDList);
        Native.pwim_request_search_local_message(appId, to, type, jsonKeywordList,
                searchParam.getKeywordListMatchType(), jsonMessageTypeList, jsonSenderUserIDList,
                searchParam.getNewTimeStamp(), searchParam.getOldTimeStamp(), searchParam.getFromMsgSeq(),
                searchParam.getCount(), new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object context) {
                        Logger.d(TAG, "searchLocalMessages onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                        StandardBaseResult<MXMessageSearchResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXMessageSearchResult>>() {
                        });
                        CorePlatform.getInstance().callBack(callBack, standardBaseResult);
                    }
                }, MXCoreImpl.sContext);
    }

    /**
     * Searches sessions that contain matching messages. It takes the same null checks, keyword
     * list, type list, match type and time window as searchLocalMessages, but pages with page and
     * pageSize instead of a sequence anchor and count. There is no session filter or sender list.
     */
    @Override
    public void searchLocalMessageSessions(int appId, MXMessageSessionSearchParam searchParam, MXValueCallBack<MXMessageSessionSearchResult> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        if (searchParam == null) {
            CorePlatform.getInstance().onError(callBack, -3, "searchParam is null");
            Logger.e(TAG, "searchParam is null");
            return;
        }
        String jsonKeywordList = JsonHelper.toJson(searchParam.getKeywordList());
        Logger.d(TAG, "keywordListJson = " + jsonKeywordList);
        String jsonMessageTypeList = JsonHelper.toJson(searchParam.getMessageTypeList());
        Logger.d(TAG, "messageTypeListJson = " + jsonMessageTypeList);
        Native.pwim_request_search_session_by_message(appId, jsonKeywordList,
                searchParam.getKeywordListMatchType(), jsonMessageTypeList,
                searchParam.getNewTimeStamp(), searchParam.getOldTimeStamp(), searchParam.getPage(),
                searchParam.getPageSize(), new MXResponseEvent() {
                    @Override
                    public void onResponse(int instanceId, int request, int code, String result, Object context) {
                        Logger.d(TAG, "searchLocalMessageSessions onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                        StandardBaseResult<MXMessageSessionSearchResult> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXMessageSessionSearchResult>>() {
                        });
                        CorePlatform.getInstance().callBack(callBack, standardBaseResult);
                    }
                }, MXCoreImpl.sContext);
    }

    /**
     * Looks up stored messages by numeric message id. The id list is sent as one JSON array, and
     * the reply is parsed into a list of MXMessage beans. A null callback returns before the
     * request.
     */
    @Override
    public void findMessages(int appId, List<Long> messageIds, final MXValueCallBack<List<MXMessage>> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        String messageIdListString = JsonHelper.toJson(messageIds);
        Logger.d(TAG, "msgIdListJson = " + messageIdListString);
        Native.pwim_request_get_local_messages(appId, messageIdListString, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "findMessages onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXMessage>> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, standardBaseResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Deletes stored messages by client message id. A null list is reported as -1, where most
     * other argument checks in this class use -3. The ids go to the native core as one JSON array,
     * and the null-callback check happens only in the reply handler.
     */
    @Override
    public void deleteLocalMessage(int appId, List<String> messageIds, final MXCallBack callBack) {
        if (messageIds == null) {
            CorePlatform.getInstance().onError(callBack, -1, "clientMsgIdList is null！");
            return;
        }
        String clientMsgIdsString = JsonHelper.toJson(messageIds);
        Logger.d(TAG, "clientMsgIds = " + clientMsgIdsString);
        Native.pwim_delete_local_message(appId, clientMsgIdsString, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "deleteLocalMessage onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult deleteMsgResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, deleteMsgResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Asks the native core to transcribe a voice message. On success the callback receives only
     * the text field of the parsed IMSoundMessageToText. A null callback returns before the
     * request.
     */
    @Override
    public void soundMessageToText(int appId, long msgId, final MXValueCallBack<String> callBack) {
        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }
        Native.pwim_request_sound_message_to_text(appId, msgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "soundMessageToText onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<IMSoundMessageToText> standardBaseResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMSoundMessageToText>>() {
                });
                // A null parse is reported as -1, and code 0 without a result body produces no
                // callback at all.
                if (standardBaseResult != null) {
                    if (standardBaseResult.getCode() == 0) {
                        if (standardBaseResult.getResult() != null) {
                            CorePlatform.getInstance().onSuccess(callBack, standardBaseResult.getResult().getText());
                        }
                    } else {
                        CorePlatform.getInstance().onError(callBack, standardBaseResult.getCode(), standardBaseResult.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Clears all stored messages of one session. The native call takes sessionId before
     * sessionType, the reverse of the API. The parsed reply is reported as plain success or
     * failure.
     */
    @Override
    public void clearLocalSessionMessage(int appId, int sessionType, String sessionId, final MXCallBack callBack) {
        Native.pwim_request_clearSessionMessages(appId, sessionId, sessionType, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "deleteLocalMessage by session onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult deleteSessionMsgResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, deleteSessionMsgResult);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Downloads a cloud file. A null cos or bucket reports -3 with both values placed in the
     * message. The native call reorders the arguments to dir, businessID, insertType, bucket, cos.
     * Progress updates reach callBack on the main thread as download and total, and the final
     * reply is parsed as a raw StandardBaseResult.
     */
    @Override
    public void downloadCOSResource(int appId, String bucket, String cos, int businessID, int insertType, String dir, final MXDownloadCallback callBack) {
        if (cos == null || bucket == null) {
            CorePlatform.getInstance().onError(callBack, -3, "path is " + cos + " uuid is " + bucket);
            return;
        }
        Native.pwim_request_cloudfile(appId, dir, businessID, insertType, bucket, cos, new MXResponseEvent() {
            @Override
            public void onResponse(int instanceId, int request, int code, String result, Object context) {
                Logger.d(TAG, "downloadCOSResource onResponse instanceId = " + instanceId + " request = " + request + " code = " + code + " result = " + result);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                StandardBaseResult resourceResult = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, resourceResult);
            }
        }, new MXHttpProgress() {
            @Override
            public void onProgress(int instanceId, String cos, int businessID, int insertType, String bucket, final int download, final int total, Object context) {
                Logger.d(TAG, "downloadCOSResource onProgress instanceId = " + instanceId + " download = " + download + " code = " + total + " total = " + total);
                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(new MXProgressInfo(download, total));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(runnable);
            }
        }, MXCoreImpl.sContext);
    }

    /**
     * Cancels a download synchronously, with no event object. A null cos or bucket reports -3. The
     * native return value 0 means success, and any other value is passed to callBack as the error
     * code.
     */
    @Override
    public void cancelDownloadCOSResource(int appId, String bucket, String cos, int businessID, int insertType, String dir, MXCallBack callBack) {
        if (cos == null || bucket == null) {
            CorePlatform.getInstance().onError(callBack, -3, "path is " + cos + " uuid is " + bucket);
            return;
        }
        int result = Native.pwim_cancel_download(appId, dir, businessID, insertType, bucket, cos);
        if (result == 0) {
            CorePlatform.getInstance().onSuccess(callBack);
        } else {
            CorePlatform.getInstance().onError(callBack, result, "cancel download failed!");
        }
    }

    /**
     * Resends a stored message by client id. A null id reports -3 and returns an empty result.
     * Otherwise the native result goes through messageCallBack, so on code 0 the callback is
     * queued again under the same clientMsgId.
     */
    @Override
    public MXMessageResult resendMessage(int appId, String clientMsgId, MXValueCallBack<MXMessageCallbackResult> callBack) {
        MXMessageResult messageResult = null;
        if (clientMsgId == null) {
            CorePlatform.getInstance().onError(callBack, -3, "clientMsgId is null！");
            return new MXMessageResult();
        }
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_resend_message(appId, clientMsgId);
        messageResult = messageCallBack(callBack, nativeResult);
        return messageResult;
    }

    /**
     * Asks the native core synchronously whether the message can still be taken back. Only a
     * return of 0 gives true, and every other value gives false.
     */
    @Override
    public boolean isCancelableMessage(int appId, String clientMsgId) {
        int result = Native.pwim_check_message_can_unsend(appId, clientMsgId);
        Logger.d(TAG, "result == " + result);
        return result == 0;
    }
}
