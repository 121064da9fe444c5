/*
 * Maps the channel API onto calls into Native, the JNI-style bridge the code delegates all work
 * to. Most methods check their arguments and turn list inputs into JSON strings with JsonHelper.
 * They then start a native request, passing an MXResponseEvent handler and MXCoreImpl.sContext.
 * When native answers, the handler parses the JSON result into a StandardBaseResult of the
 * expected type and gives it to CorePlatform for the caller's callback. Listener setters wrap each
 * native event in a Runnable handed to CorePlatform.runOnMainThread. Sending returns a native
 * result at once, and on success the callback is registered with CorePlatform under the client
 * message id.
 */
package com.sdk.mxsdk.im.core.impl;

import com.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.im.core.CorePlatform;
import com.sdk.mxsdk.im.core.MXAuditEvent;
import com.sdk.mxsdk.im.core.MXChannelDownloadProgress;
import com.sdk.mxsdk.im.core.MXChannelMessageEvent;
import com.sdk.mxsdk.im.core.MXResponseEvent;
import com.sdk.mxsdk.im.core.MXSessionEvent;
import com.sdk.mxsdk.im.core.Native;
import com.sdk.mxsdk.im.core.api.MXChannelAPI;
import com.sdk.mxsdk.im.core.bean.IMChannelMemberCountResult;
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
 * Has no instance fields. Everything a call needs lives in the anonymous handlers it creates, so
 * one instance can serve any number of instanceIds. The InvocationHandler side lets the object act
 * as the handler of a java.lang.reflect.Proxy that wraps its own methods.
 */
public class MXChannelImpl implements MXChannelAPI, InvocationHandler {

    /**
     * Tag used by every Logger call here, including the method tracing done in invoke.
     */
    private static final String TAG = "MXChannelImpl";

    @Override
    public void getChannelInfo(int instanceId, List<String> cidList, MXValueCallBack<List<MXChannelInfo>> callBack) {

        // A missing callback ends the call before any native request starts, so nothing is sent
        // and the only trace is this log line.
        if (callBack == null) {
            Logger.e(TAG, "getChannelInfo callback is null");
            return;
        }

        // A null or empty id list is rejected with code -3 through CorePlatform.onError and never
        // reaches native.
        if (cidList == null || cidList.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "cidList is null！");
            return;
        }

        // The native layer takes the id list as a single JSON string rather than a Java list.
        String cids = JsonHelper.toJson(cidList);
        Logger.d(TAG, "cids = " + cids);
        // The native call returns at once. The answer arrives later in onResponse with the
        // instance, a request id, a code and the JSON body, and ctx is the context object passed
        // as the last argument here.
        Native.pwim_channel_request_channel_info(instanceId, cids, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                // The code argument is only logged. What the caller receives is decided by the
                // parsed body that follows.
                Logger.d(TAG, "getChannelInfo instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                // The anonymous TypeToken subclass keeps the full generic type
                // StandardBaseResult<List<MXChannelInfo>> at runtime, so the list elements
                // deserialize as MXChannelInfo. A plain class literal would lose the element type.
                StandardBaseResult<List<MXChannelInfo>> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelInfo>>>() {
                });
                // Hands the parsed result, which may be null if parsing failed, to
                // CorePlatform.callBack. That call chooses between the success and error paths for
                // the caller's callback.
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getJoinedChannelList(int instanceId, int page, int count, MXValueCallBack<List<MXChannelInfo>> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "getJoinedChannelList callback is null");
            return;
        }

        // page and count are passed to native unchecked, so zero or negative values reach the
        // request unchanged.
        Native.pwim_channel_request_channel_list(instanceId, page, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "getJoinedChannelList instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<List<MXChannelInfo>> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelInfo>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getTotalUnReadChannelMessageCount(int instanceId, MXValueCallBack<Integer> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // Unlike the list queries, this answer is unpacked here, because the caller expects a bare
        // Integer and not the IMUnreadResult wrapper.
        Native.pwim_channel_request_channel_totalunread(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "getTotalUnReadChannelMessageCount onResponse instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<IMUnreadResult> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMUnreadResult>>() {
                });

                // There are four outcomes. A body that fails to parse gives -1. Code 0 with a
                // result gives onSuccess with unreadCount. Code 0 without a result gives -1. Any
                // other code passes the server's code and message on. For example, a body with
                // code 0 and unreadCount 7 yields onSuccess(7).
                if (tmp != null) {
                    if (tmp.getCode() == 0) {
                        if (tmp.getResult() != null)
                            CorePlatform.getInstance().onSuccess(callBack, Integer.valueOf(tmp.getResult().getUnreadCount()));
                        else
                            CorePlatform.getInstance().onError(callBack, -1, "result is null");
                    } else {
                        CorePlatform.getInstance().onError(callBack, tmp.getCode(), tmp.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getChannelMemberCount(int instanceId, String cid, MXValueCallBack<Integer> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "getChannelMemberCount callback is null");
            return;
        }

        // cid is not checked before this request, so a null cid is passed on to native as is.
        Native.pwim_channel_request_channel_total_member(instanceId, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "getChannelMemberCount onResponse instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<IMChannelMemberCountResult> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMChannelMemberCountResult>>() {
                });

                // When parsing succeeds with code 0, only the total field of
                // IMChannelMemberCountResult is passed to the caller, boxed as an Integer.
                if (tmp != null) {
                    if (tmp.getCode() == 0) {
                        if (tmp.getResult() != null)
                            CorePlatform.getInstance().onSuccess(callBack, Integer.valueOf(tmp.getResult().getTotal()));
                    } else {
                        CorePlatform.getInstance().onError(callBack, tmp.getCode(), tmp.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callBack, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getChannelMemberList(int instanceId, String cid, long memberId, int count, MXValueCallBack<MXChannelMemberResult> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "getChannelMemberList callback is null");
            return;
        }

        // memberId and count go straight to native. The answer arrives as a single
        // MXChannelMemberResult object rather than a bare list.
        Native.pwim_channel_request_channel_member(instanceId, cid, memberId, count, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "getChannelMemberList instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<MXChannelMemberResult> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXChannelMemberResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getHistoryChannelMessageList(int instanceId, int count, String cid, List<Integer> atUserList, MXValueCallBack<List<MXChannelMessage>> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "getHistoryChannelMessageList callback is null");
            return;
        }

        Logger.d(TAG, "getHistoryChannelMessageList atUserList = " + atUserList);
        // The Integer list is turned into one JSON string and handed to native as the fourth
        // argument of the history request.
        String excludeMessageTypeListJson = JsonHelper.toJson(atUserList);
        Logger.d(TAG, "getHistoryChannelMessageList excludeMessageTypeListJson = " + excludeMessageTypeListJson);

        // Like the other requests, this one is asynchronous. The message list reaches the callback
        // only after native calls onResponse.
        Native.pwim_channel_request_history(instanceId, cid, count, excludeMessageTypeListJson, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXChannelMessage>> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void getLocalChannelMessageList(int instanceId, String cid, int count, String messageId, List<Integer> atUserList, MXValueCallBack<List<MXChannelMessage>> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "getLocalChannelMessageList callback is null");
            return;
        }

        Logger.d(TAG, "getLocalChannelMessageList atUserList = " + atUserList);
        // The same Integer-list serialization as the history request is reused here for the local
        // message query.
        String excludeMessageTypeListJson = JsonHelper.toJson(atUserList);
        Logger.d(TAG, "getLocalChannelMessageList excludeMessageTypeListJson = " + excludeMessageTypeListJson);

        // The native argument order differs from this method's own. messageId comes before cid,
        // and count follows cid.
        Native.pwim_channel_request_local_message(instanceId, messageId, cid, count, excludeMessageTypeListJson, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "getLocalChannelMessageList instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult<List<MXChannelMessage>> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<List<MXChannelMessage>>>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public MXMessageResult sendChannelMessage(int instanceId, String cid, boolean atAll, List<String> atUserList, MXChannelMessage message, String msgId, int timeout, MXValueCallBack<MXMessageCallbackResult> callBack) {

        // A null message fails the callback with code -3 and returns an empty MXMessageResult
        // rather than null. The callback itself is not checked for null in this method.
        if (message == null) {
            CorePlatform.getInstance().onError(callBack, -3, "message is null！");
            return new MXMessageResult();
        }

        // MessageUtils builds the JSON body from the message according to its msgType. The same
        // type is passed to native alongside it.
        String body = MessageUtils.messageBodyToJson(message, message.getMsgType());
        String jsonUserList = JsonHelper.toJson(atUserList);
        Logger.d(TAG, "sendChannelMessage atUserList = " + jsonUserList);

        // Two different classes are named MXMessageResult, so the core one returned by native is
        // written out in full. This send is synchronous, unlike the request-style methods above.
        com.sdk.mxsdk.im.core.MXMessageResult nativeResult = Native.pwim_channel_send_message(instanceId, cid, atAll, jsonUserList,
                message.getMsgType(), body, msgId, message.getQuoteMsgId(), timeout, message.getLogInfo());
        Logger.d(TAG, "sendChannelMessage nativeResult = " + JsonHelper.toJson(nativeResult));
        // The native result is converted into the public MXMessageResult, and the callback is
        // either failed at once or kept for later.
        return messageCallBack(callBack, nativeResult);
    }

    // Converts the native send result; on success the callback waits for the final delivery result.
    private MXMessageResult messageCallBack(MXValueCallBack callBack, com.sdk.mxsdk.im.core.MXMessageResult result) {

        // If native returns null, null goes back to the caller of sendChannelMessage, and the
        // callback is neither failed nor registered.
        MXMessageResult nativeResult = null;
        if (result != null) {
            nativeResult = new MXMessageResult();
            // The native fields map across one to one, with time becoming msgTime.
            nativeResult.setClientMsgId(result.clientMsgId);
            nativeResult.setMsgSeq(result.msgSeq);
            nativeResult.setMsgTime(result.time);
            // A nonzero native code fails the callback at once, but the ids and time already
            // copied are still returned to the caller.
            if (result.code != 0) {
                CorePlatform.getInstance().onError(callBack, result.code, result.message);
            } else {
                // On code 0 the callback is stored in CorePlatform, keyed by the same clientMsgId
                // that is returned to the caller.
                CorePlatform.getInstance().addMessageCallBack(result.clientMsgId, callBack);
            }
        }
        return nativeResult;
    }

    @Override
    public void joinChannel(int instanceId, String cid, MXValueCallBack<MXChannelInfo> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "joinChannel callback is null");
            return;
        }

        // Only null is rejected here. An empty cid string still goes to native.
        if (cid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "joinChannel cid is null！");
            return;
        }

        Native.pwim_channel_enter_channel(instanceId, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "joinChannel instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<MXChannelInfo> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXChannelInfo>>() {
                });

                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void joinChannelList(int instanceId, List<String> cidList, MXValueCallBack<MXJoinChannelCallbackResult> callBack) {

        if (callBack == null) {
            Logger.e(TAG, "joinChannelList callback is null");
            return;
        }

        // The rule matches getChannelInfo: a null or empty list gives code -3 and no request.
        if (cidList == null || cidList.isEmpty()) {
            CorePlatform.getInstance().onError(callBack, -3, "joinChannelList cidList is null！");
            return;
        }

        String cids = JsonHelper.toJson(cidList);
        Logger.d(TAG, "joinChannelList cids = " + cids);

        // All channels are joined in one native request. The answer is one
        // MXJoinChannelCallbackResult, not one result per cid.
        Native.pwim_channel_enter_multi_channels(instanceId, cids, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "joinChannelList instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<MXJoinChannelCallbackResult> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXJoinChannelCallbackResult>>() {
                });

                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void quitAllChannels(int instanceId, MXCallBack callBack) {

        // There is no check before the request, so native is always asked to leave all channels
        // even when callBack is null. The null check only decides whether the answer is reported.
        Native.pwim_channel_exit_all_channels(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "quitAllChannels instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "quitAllChannels callback is null");
                    return;
                }
                // A raw StandardBaseResult is used because this call reports only success or
                // failure through an MXCallBack, with no typed payload.
                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void quitChannel(int instanceId, String cid, MXCallBack callBack) {

        // A null cid fails with code -3 before any request starts. A null callBack is only noticed
        // once the response arrives.
        if (cid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "quitChannel cid is null！");
            return;
        }

        Native.pwim_channel_exit_channel(instanceId, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "quitChannel instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "quitChannel callback is null");
                    return;
                }
                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void markChannelMessageAsRead(int instanceId, String clientMsgId, MXCallBack callBack) {
        // clientMsgId is not validated. Any value, null included, is sent to native, and the
        // answer is dropped if callBack is null.
        Native.pwim_channel_set_message_hasread(instanceId, clientMsgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                if (callBack == null) {
                    Logger.e(TAG, "markChannelMessageAsRead callback is null");
                    return;
                }
                Logger.d(TAG, "markChannelMessageAsRead instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void markAllChannelMessageAsRead(int instanceId, MXCallBack callBack) {

        // There are no arguments beyond the instance, so this request is issued on every call.
        Native.pwim_channel_request_set_all_hasread(instanceId, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                if (callBack == null) {
                    Logger.e(TAG, "markAllChannelMessageAsRead callback is null");
                    return;
                }
                Logger.d(TAG, "markAllChannelMessageAsRead instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setChannelNotDisturb(int instanceId, String cid, boolean notDisturb, MXCallBack callBack) {

        // The notDisturb flag goes to native unchanged, both to set and to clear the setting.
        Native.pwim_channel_request_channel_notdisturb(instanceId, cid, notDisturb, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "setChannelNotDisturb onResponse instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                // The body is parsed as a StandardBaseResult of MXSessionResult, even though the
                // MXCallBack it is handed to carries no value.
                StandardBaseResult<MXSessionResult> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<MXSessionResult>>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearLocalChannelMessage(int instanceId, String cid, MXCallBack callBack) {

        Native.pwim_channel_request_clear_messages(instanceId, cid, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                // The log messages in this handler use the name deleteLocalChannelMessage, so that
                // is the name to search for in logs.
                if (callBack == null) {
                    Logger.e(TAG, "deleteLocalChannelMessage callback is null");
                    return;
                }

                Logger.d(TAG, "deleteLocalChannelMessage instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void setChannelMessagesLocalExt(int instanceId, List<String> messageList, String localExt, MXCallBack callBack) {

        // The message ids are sent as one JSON string, and the same localExt string is applied to
        // every id in it.
        String ids = JsonHelper.toJson(messageList);
        Logger.d(TAG, "setChannelMessagesLocalExt clientMsgIdListJson = " + ids);

        Native.pwim_channel_request_set_message_info(instanceId, ids, localExt, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                if (callBack == null) {
                    Logger.e(TAG, "setChannelMessagesLocalExt callback is null");
                    return;
                }
                Logger.d(TAG, "setChannelMessagesLocalExt request = " + request + " code = " + code + " result = " + result);
                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public boolean isCancelableChannelMessage(int instanceId, String clientMsgId) {

        // This is a synchronous check with no callback. Only a native return of 0 counts as
        // cancelable, so -1 or any other value gives false.
        int result = Native.pwim_channel_check_message_can_unsend(instanceId, clientMsgId);
        Logger.d(TAG, "result == " + result);
        return result == 0;
    }

    @Override
    public void cancelChannelMessage(int instanceId, long msgId, MXCallBack callBack) {

        // A msgId of 0 is rejected with code -3 before any request. Other values, negatives
        // included, are passed to native.
        if (msgId == 0) {
            CorePlatform.getInstance().onError(callBack, -3, "msgId is null！");
            return;
        }

        Native.pwim_channel_request_unsend_message(instanceId, msgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "cancelChannelMessage onResponse instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                if (callBack == null) {
                    Logger.e(TAG, "callback is null");
                    return;
                }

                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });

                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void channelSoundMessageToText(int instanceId, long clientMsgId, MXValueCallBack<String> callback) {

        if (callback == null) {
            Logger.e(TAG, "callback is null");
            return;
        }

        // This request takes a long message id, whereas markChannelMessageAsRead takes a String
        // clientMsgId.
        Native.pwim_channel_request_channel_sound_message_to_text(instanceId, clientMsgId, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "channelSoundMessageToText onResponse instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                StandardBaseResult<IMSoundMessageToText> tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult<IMSoundMessageToText>>() {
                });
                // The outcome is handled like the unread count, except that the value passed on is
                // the text field of IMSoundMessageToText.
                if (tmp != null) {
                    if (tmp.getCode() == 0) {
                        if (tmp.getResult() != null)
                            CorePlatform.getInstance().onSuccess(callback, tmp.getResult().getText());
                    } else {
                        CorePlatform.getInstance().onError(callback, tmp.getCode(), tmp.getMessage());
                    }
                } else {
                    CorePlatform.getInstance().onError(callback, -1, "result is null");
                }
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void downloadChannelCOSResource(int instanceId, String cid, String fileKey, int configId, String cosType, MXDownloadCallback callBack) {

        // Both fileKey and cid are required. The error message includes both values so the log
        // shows which one was null.
        if (fileKey == null || cid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "downloadChannelCOSResource path is " + fileKey + " uuid is " + cid);
            return;
        }

        // The native argument order is cosType, configId, cid, fileKey, which differs from this
        // method's own parameter order. Both a response handler and a progress handler are
        // registered for the one download.
        Native.pwim_channel_request_cloudfile(instanceId, cosType, configId, cid, fileKey, new MXResponseEvent() {
            @Override
            public void onResponse(int instance, int request, int code, String result, Object ctx) {

                Logger.d(TAG, "downloadChannelCOSResource instanceId = " + instance + " request = " + request + " code = " + code + " result = " + result);

                // The completion result is parsed without a payload type, so the download callback
                // learns only success or failure through CorePlatform.callBack.
                if (callBack == null) {
                    Logger.e(TAG, "downloadChannelCOSResource callback is null");
                    return;
                }
                StandardBaseResult tmp = JsonHelper.fromJson(result, new TypeToken<StandardBaseResult>() {
                });
                CorePlatform.getInstance().callBack(callBack, tmp);
            }
        }, new MXChannelDownloadProgress() {
            @Override
            public void onProgress(int instance, String s, int request, String fileKey, int download, int total, Object response) {

                Logger.d(TAG, "downloadChannelCOSResource instanceId = " + instance + "download = " + download + " code = " + total + " total = " + total);

                if (callBack == null) {
                    Logger.e(TAG, "downloadChannelCOSResource callback is null");
                    return;
                }

                // The progress object is built inside the task from the captured counts. For
                // example, download 512 and total 2048 arrive at onProgress as MXProgressInfo(512,
                // 2048).
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        MXProgressInfo data = new MXProgressInfo(download, total);
                        callBack.onProgress(data);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(task);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void cancelDownloadChannelCOSResource(int instanceId, String cid, String fileKey, int cosId, String cosType, MXCallBack callBack) {

        if (fileKey == null || cid == null) {
            CorePlatform.getInstance().onError(callBack, -3, "cancelDownloadChannelCOSResource path is " + fileKey + " uuid is " + cid);
            return;
        }

        // Cancelling is synchronous. A return of 0 reports success, and any other value becomes
        // the error code given to the callback.
        int value = Native.pwim_channel_cancel_download(instanceId, cosType, cosId, cid, fileKey);
        if (value == 0) {
            CorePlatform.getInstance().onSuccess(callBack);
        } else {
            CorePlatform.getInstance().onError(callBack, value, "cancelDownloadChannelCOSResource cancel download failed!");
        }
    }

    @Override
    public void setChannelMessageListener(int instanceId, MXListener.MXChannelMessageListener messageListener) {

        if (messageListener == null) {
            Logger.e(TAG, "messageListener is null");
            return;
        }

        // The native side is given a wrapper around the listener, not the listener itself. Each
        // incoming message is rebuilt as an MXChannelMessage and then forwarded.
        Native.pwim_channel_set_message_listener(instanceId, new MXChannelMessageEvent() {

            @Override
            public void onMessageEvent(int instance, long channelMsgId, String clientMsgId, String serverMsgId, long msgTime, boolean isFromMe, String from, String cid,
                                       boolean atAll, boolean atMe, int msgType, String content, boolean isAuditFailed, String ext, int sendStatus,
                                       long mentionMsgId, int mentionMsgStatus, String mentionMsgContent, String atUserListJson, boolean bCancel, Object ctx) {

                Logger.d(TAG, "onChannelMessageEvent instanceId = " + instance + " id = " + channelMsgId + " clientMsgId= " + clientMsgId +
                        " msgSeq= " + serverMsgId + " msgTime= " + msgTime + " isFromMe= " + isFromMe +
                        " from= " + from + " channelId= " + cid + " atAll= " + atAll + " atMe= " + atMe + " msgType= " + msgType +
                        " msgBody = " + content + " isAuditFailed = " + isAuditFailed + " ext = " + ext + " sendStatus = " + sendStatus +
                        " isCancel = " + bCancel + " ctx = " + ctx);

                Logger.d(TAG, "atUserListJson = " + atUserListJson);
                // The mentioned users arrive as a JSON array string and are parsed into a
                // List<String> for the message.
                List<String> atList = JsonHelper.fromJson(atUserListJson, new TypeToken<List<String>>() {
                });

                // The message is final so the Runnable below can capture it. Note the renamings:
                // serverMsgId is stored as msgSeq, channelMsgId as msgId, and the mention fields
                // become the quote fields.
                final MXChannelMessage messageTmp = new MXChannelMessage();
                messageTmp.setAtUserList(atList);
                messageTmp.setCid(cid);
                messageTmp.setFromMe(isFromMe);
                messageTmp.setMsgId(channelMsgId);
                messageTmp.setMsgSeq(serverMsgId);
                messageTmp.setClientMsgId(clientMsgId);
                messageTmp.setAtMe(atMe);
                messageTmp.setAtAll(atAll);
                messageTmp.setFrom(from);
                messageTmp.setMsgTime(msgTime);
                messageTmp.setExt(ext);
                messageTmp.setMsgType(msgType);
                messageTmp.setSendStatus(sendStatus);
                messageTmp.setAuditFailed(isAuditFailed);
                messageTmp.setQuoteMsgId(mentionMsgId);
                messageTmp.setQuoteMsgStatus(mentionMsgStatus);
                // The quoted message content arrives as JSON and is parsed into a nested
                // MXChannelMessage.
                messageTmp.setQuoteMsgContent(JsonHelper.fromJson(mentionMsgContent, MXChannelMessage.class));
                messageTmp.setCancel(bCancel);

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // The body content is attached only inside the task, by MessageUtils using
                        // msgType. Its return value is cast back to MXChannelMessage before the
                        // listener receives it.
                        messageListener.onRecvNewChannelMessage((MXChannelMessage) MessageUtils.jsonToMessageBody(messageTmp, content, msgType));
                    }
                };
                CorePlatform.getInstance().runOnMainThread(task);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearChannelMessageListener(int instanceId) {
        // Removes the native message listener for this instance. Nothing is kept on the Java side
        // to clear.
        Native.pwim_channel_clear__message_listener(instanceId);
    }

    @Override
    public void setChannelEventListener(int instanceId, MXListener.MXChannelEventListener eventListener) {

        if (eventListener == null) {
            Logger.e(TAG, "setChannelEventListener eventListener is null");
            return;
        }

        // Channel events arrive through the MXSessionEvent interface. Only id and info reach the
        // listener; from, error and session are used just for logging.
        Native.pwim_channel_set_event_listener(instanceId, new MXSessionEvent() {
            @Override
            public void OnSessionEvent(int instance, String from, int error, int id, int session, String info, Object ctx) {

                Logger.d(TAG, "setChannelEventListener instanceId = " + instance + " target = " + from + " type = " + error + " eventId = " + id + " cmd = " + session + " eventObject = " + info);

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // MXEvent carries just the event id and the info string from the native
                        // event.
                        MXEvent event = new MXEvent(id, info);
                        eventListener.onChannelEvent(event);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(task);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearChannelEventListener(int instanceId) {
        Native.pwim_channel_clear_event_listener(instanceId);
    }

    @Override
    public void setChannelMessageAuditResultListener(int instanceId, MXListener.MXChannelMessageAuditListener resultListener) {

        if (resultListener == null) {
            Logger.e(TAG, "setChannelMessageAuditResultListener resultListener is null");
            return;
        }

        // The native audit handler is set per instance, in the same way as the message and event
        // listeners.
        Native.pwim_channel_set_audit_result_listener(instanceId, new MXAuditEvent() {
            @Override
            public void onAuditEvent(int instance, String clientMsgId, long bizMsgId, int code, String desc, Object ctx) {

                Logger.d(TAG, "setChannelMessageAuditResultListener instanceId = " + instance +
                        " clientMsgId = " + clientMsgId + " msgId = " + bizMsgId + " code = " + code + " message = " + desc + " obj = " + ctx);

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Every audit event is passed to onChannelMessageAuditFailed, and its code
                        // goes on without being checked here.
                        resultListener.onChannelMessageAuditFailed(clientMsgId, bizMsgId, code, desc);
                    }
                };
                CorePlatform.getInstance().runOnMainThread(task);
            }
        }, MXCoreImpl.sContext);
    }

    @Override
    public void clearChannelMessageAuditResultListener(int instanceId) {
        Native.pwim_channel_clear_audit_result_listener(instanceId);
    }

    @Override
    public void setChannelMessageCancelListener(int instanceId, MXListener.MXChannelMessageCancelListener listener) {
        // The log text refers to an eventListener, but the value checked is the cancel listener
        // given to this method.
        if (listener == null) {
            Logger.e(TAG, "eventListener is null");
            return;
        }

        // Unlike the other listeners, this one is stored in CorePlatform under instanceId rather
        // than registered with native.
        CorePlatform.getInstance().addChannelMessageCancelListener(instanceId, listener);
    }

    @Override
    public void clearChannelMessageCancelListener(int instanceId) {
        // Clears the cancel listener CorePlatform keeps for this instance. No native call is
        // involved.
        CorePlatform.getInstance().clearChannelMessageCancelListener(instanceId);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // Logs the method and its arguments before the call, and again after a normal return.
        Logger.printMethodInfo(TAG, method, args, "in");
        // The call is made on this object, not on proxy, so a proxy built with this handler ends
        // up in the methods above. An exception thrown by the target comes back wrapped in
        // InvocationTargetException, and then the "out" log is skipped.
        Object result = method.invoke(this, args);
        Logger.printMethodInfo(TAG, method, args, "out");
        return result;
    }
}
