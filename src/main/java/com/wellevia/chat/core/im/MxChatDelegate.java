/*
 * Wraps one MX IM user instance behind a process-wide singleton and translates between MX SDK
 * beans and this chat SDK's own beans and callbacks. init configures the SDK globally, createMxSdk
 * builds or keeps the instance for the current role and registers its listeners, and loginIm logs
 * that instance in; most other methods fail with code -1 while the mxSdkDelegate field is still
 * null. Incoming messages and events reach ChatListenerDispatcher only while the role that
 * registered the listener is still currentUserId. The firstCall map makes the first local-history
 * read of each conversation pull remote history first; it is emptied on a successful logout.
 */
package com.wellevia.chat.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.base.MXBaseMessage;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMember;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.bean.channel.MXJoinChannelFailedInfo;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.wellevia.chat.ChatEventType;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatDownloadCallBack;
import com.wellevia.chat.WMChatSDK;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChannelMemberInfo;
import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatFriendInfo;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatSessionResult;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.GroupMemberInfo;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelFailInfo;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.core.ChatEnvironment;
import com.wellevia.chat.core.ChatListenerDispatcher;
import com.wellevia.chat.core.ChatMessageFactory;
import com.wellevia.chat.core.ChannelHelper;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatCustomMsg;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;
import com.wellevia.chat.message.ChatTextMsg;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.FileUtil;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached only through getDefault, because the constructor is private, so every caller shares one
 * mxSdkDelegate, one currentUserId and one firstCall map. Switching roles in createMxSdk therefore
 * changes the instance under every caller at once, and a callback from an earlier request can
 * finish against the new instance.
 */
public class MxChatDelegate {
    //mx sdk 委托者
    private MXSdk mxSdkDelegate;
    /**
     * Created eagerly when the class loads, so getDefault never returns null and needs no locking.
     */
    private static final MxChatDelegate INSTANCE = new MxChatDelegate();
    // 消息来自游戏
    private final String MSG_FROM_GAME = "game";

    /**
     * Role id passed to the most recent createMxSdk call. Each listener keeps its own copy from
     * the moment it was registered and compares that copy with this field on every callback, so
     * events from an instance built for an earlier role are dropped once a different role has been
     * set.
     */
    private String currentUserId;

    /**
     * Returns the shared instance; all state in this class lives on it.
     */
    public static MxChatDelegate getDefault() {
        return INSTANCE;
    }

    private MxChatDelegate() {
    }

    /**
     * A single worker thread, so clearCache jobs run one at a time in submission order and file
     * deletion stays off the caller's thread.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Queues a cleanup on mExecutor: first the directory that ChannelHelper.getResourceDir returns
     * for message type -1 is passed to FileUtil.deleteDir with false, then
     * ChannelHelper.clearExpiredCache runs. Both steps share one job, so they never interleave
     * with another clearCache call, and the method returns before any file is touched.
     */
    public void clearCache(Context context) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteDir(ChannelHelper.getResourceDir(context, -1), false);
                ChannelHelper.clearExpiredCache(context);
            }
        });
    }

    /**
     * Rewrites the message's ext in place and reports whether it came from the game. Example: ext
     * {"gameExt":"abc","origin":"game"} leaves ext "abc" and returns true; {"origin":"app"} leaves
     * ext "" because optString falls back to an empty string, and returns false. If ext is not
     * valid JSON, the exception is printed, ext stays unchanged and from stays "", so the result
     * is false.
     */
    private boolean parseExt(MXBaseMessage mxMessage) {
        JSONObject dataJson;
        String from = "";
        try {
            dataJson = new JSONObject(mxMessage.getExt());
            mxMessage.setExt(dataJson.optString("gameExt"));
            from = dataJson.optString("origin");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TextUtils.equals(from, MSG_FROM_GAME);
    }

    /**
     * Creates the MX user instance for the role that ChatEnvironment reports as logged in and
     * registers all listeners on it. Call it after init and before loginIm, which fails with 20009
     * while no instance exists. A second call for the same role changes nothing. For a different
     * role, the old instance is logged out only if it is logged in, and the new instance is
     * created right away without waiting for that logout to finish.
     */
    public void createMxSdk() {
        int appId = ChatEnvironment.getInstance().getChatConfig().imAppid;
        String secretKey = ChatEnvironment.getInstance().getChatConfig().imSecretKey;
        // currentUserId is assigned before the same-role check. When the role is unchanged, the
        // old listeners still match it; when it differs, the old listeners stop matching from this
        // point on, even though their instance may still be delivering callbacks.
        currentUserId = ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId();
        // 切换用户时，先退出上一个用户
        if (mxSdkDelegate != null) {
            // If the existing instance already belongs to this role, it is kept along with its
            // listeners and login state, and none of the setup below runs.
            if (TextUtils.equals(mxSdkDelegate.getUid(), currentUserId)) {
                return;
            }
            // Only a logged-in previous instance is logged out. firstCall is cleared only when
            // that logout reports success. On failure the entries remain, and conversations with
            // the same ids under the new role skip their first remote pull.
            if (isImLogined()) {
                mxSdkDelegate.logout(new MXCallBack() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ChatLogUtils.info("退出上一个用户失败" + errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        ChatLogUtils.info("退出上一个用户成功");
                        firstCall.clear();
                    }
                });
            }
        }
        // Receives the app id and secret key from the chat config, the role id, and the two sync
        // flags. If it returns null, the method logs and stops below, leaving mxSdkDelegate null:
        // later calls fail with -1, and no listeners or connect listener are registered.
        mxSdkDelegate = MXSdk.createUserInstance(
                appId,
                secretKey,
                currentUserId,
                ChatEnvironment.getInstance().getChatConfig().isSyncOfflineMessage(),
                ChatEnvironment.getInstance().getChatConfig().isSynUnRead()
        );

        if (mxSdkDelegate == null) {
            ChatLogUtils.info("im 实例为空");
            return;
        }

        // Channel messages must pass two gates before reaching the dispatcher: shouldGiveGame,
        // which also strips ext down to its gameExt part, and the role check. Logging happens
        // before both gates, so dropped messages still appear in the log.
        mxSdkDelegate.setChannelMessageListener(new MXListener.MXChannelMessageListener() {
            // Role this instance was built for, fixed at registration; compared with the live
            // currentUserId on every message.
            final String thisUserRoleId = currentUserId;

            @Override
            public void onRecvNewChannelMessage(MXChannelMessage message) {
                ChatLogUtils.info("收到 频道消息:" + thisUserRoleId + "--" + currentUserId + GsonUtil.toJson(message));
                // shouldGiveGame runs before conversion and rewrites the message's ext, so
                // ChatMessageFactory.convert receives the gameExt value rather than the wrapping
                // JSON whenever ext held valid JSON.
                if (shouldGiveGame(message)) {
                    // 额外判断出接收消息的时间点是否切换到其他用户
                    if (TextUtils.equals(thisUserRoleId, currentUserId)) {
                        ChatListenerDispatcher.getInstance().onRevNewChannelMessage(ChatMessageFactory.convert(message));
                    }
                }
            }
        });

        // Same two gates as the channel listener, for one-to-one messages: the source filter
        // first, then the role comparison, then conversion and dispatch.
        mxSdkDelegate.setSingleMessageListener(new MXListener.MXSingleMessageListener() {
            final String thisUserRoleId = currentUserId;

            @Override
            public void onRecvNewSingleMessage(MXMessage message) {
                ChatLogUtils.info("收到 单聊消息:" + thisUserRoleId + "--" + currentUserId + GsonUtil.toJson(message));
                if (shouldGiveGame(message)) {
                    // 额外判断出接收消息的时间点是否切换到其他用户
                    if (Objects.equals(thisUserRoleId, currentUserId)) {
                        ChatListenerDispatcher.getInstance().onRevNewSingleMessage(ChatMessageFactory.convert(message));
                    }
                }
            }
        });

        // Group messages follow the same path as one-to-one messages and only differ in the
        // dispatcher method they are sent to.
        mxSdkDelegate.setGroupMessageListener(new MXListener.MXGroupMessageListener() {
            final String thisUserRoleId = currentUserId;

            @Override
            public void onRecvNewGroupMessage(MXMessage message) {
                ChatLogUtils.info("收到 群消息:" + thisUserRoleId + "--" + currentUserId + GsonUtil.toJson(message));
                if (shouldGiveGame(message)) {
                    // 额外判断出接收消息的时间点是否切换到其他用户
                    if (Objects.equals(thisUserRoleId, currentUserId)) {
                        ChatListenerDispatcher.getInstance().onRevNewGroupMessage(ChatMessageFactory.convert(message));
                    }
                }
            }
        });

        // Group events skip shouldGiveGame. Only the role check decides whether the event type and
        // raw content reach the dispatcher, and neither is converted.
        mxSdkDelegate.setGroupEventListener(new MXListener.MXGroupEventListener() {
            final String thisUserRoleId = currentUserId;

            @Override
            public void onGroupEvent(MXEvent event) {
                ChatLogUtils.info("收到 群事件:" + GsonUtil.toJson(event));
                if (Objects.equals(thisUserRoleId, currentUserId)) {
                    ChatListenerDispatcher.getInstance().onGroupEvent(event.getEventType(), event.getEventContent());
                }
            }
        });

        // 监听频道事件
        mxSdkDelegate.setChannelEventListener(new MXListener.MXChannelEventListener() {
            final String thisUserRoleId = currentUserId;

            @Override
            public void onChannelEvent(MXEvent event) {
                ChatLogUtils.info("收到 频道事件:" + GsonUtil.toJson(event));
                // An event of type 10 is handed to DealChannelEvent.onChannelOfflineEvent before
                // the role check, so this happens even when the instance's role has been replaced.
                // When the roles match, the same event is then also forwarded to the dispatcher.
                if (event.getEventType() == 10) {
                    // 如果有离线事件 拉取离线事件
                    DealChannelEvent.getDefault().onChannelOfflineEvent(event.getEventContent());
                }
                if (Objects.equals(thisUserRoleId, currentUserId)) {
                    ChatListenerDispatcher.getInstance().onChannelEvent(event.getEventType(), event.getEventContent());
                }
            }
        });
        // Session events use only the role check, like group events, and pass the type and content
        // through unconverted.
        mxSdkDelegate.setSessionEventListener(new MXListener.MXSessionEventListener() {
            final String thisUserRoleId = currentUserId;

            @Override
            public void onSessionEvent(MXEvent event) {
                ChatLogUtils.info("收到 会话事件:" + GsonUtil.toJson(event));
                if (Objects.equals(thisUserRoleId, currentUserId)) {
                    ChatListenerDispatcher.getInstance().onSessionEvent(event.getEventType(), event.getEventContent());
                }
            }
        });

        // 监听登录状态
        mxSdkDelegate.setLoginEventListener(new MXListener.MXLoginEventListener() {
            @Override
            public void onChangedLoginStateEvent(int nowState) {
                // This listener captures no role, so a state change from any instance reaches the
                // dispatcher. The game is notified first; only afterwards, if the new state equals
                // ChatEventType.LoginEventType.RE_LOGIN_SUCCESS, does DealChannelEvent re-join
                // channels.
                ChatListenerDispatcher.getInstance().onLoginEvent(nowState);
                ChatLogUtils.debug("登录状态发生变化: Code" + nowState);
                if (nowState == ChatEventType.LoginEventType.RE_LOGIN_SUCCESS) {
                    // 重新加入离线期间的频道
                    DealChannelEvent.getDefault().reJoinOfflineChannel();
                }
            }
        });

        // 监听同步历史消息
        mxSdkDelegate.setSynchronizedUnreadAndHistoryMessageEventListener(new MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener() {

            @Override
            public void onSynchronizedAllUnreadAndHistoryMessageEvent(int syncState) {
                // Only logs. A state of 1 is logged as the start of syncing and any other value as
                // its end; nothing is dispatched to the game.
                if (syncState == 1) {
                    ChatLogUtils.debug("开始同步历史消息");
                } else
                    ChatLogUtils.debug("同步历史消息结束");
            }
        });

        // 设置通知的监听器
        mxSdkDelegate.setNotificationMessageListener(new MXListener.MXNotificationMessageListener() {
            @Override
            public void onRecvNewNotificationMessage(MXNotificationMessage mxNotificationMessage) {
                // Notification messages bypass both shouldGiveGame and the role check. Each field
                // is copied one by one, and the custom or text payload is wrapped only when the
                // SDK message has one, otherwise it stays null. getLocalNotificationMessageList
                // copies the same fields, so a field added here belongs there too.
                ChatNotificationMessage convert = new ChatNotificationMessage();
                convert.setMsgId(mxNotificationMessage.getMsgId());
                convert.setMsgTime(mxNotificationMessage.getMsgTime());
                convert.setMsgSeq(mxNotificationMessage.getMsgSeq());
                convert.setCancel(mxNotificationMessage.isCancel());
                convert.setFrom(mxNotificationMessage.getFrom());
                convert.setExt(mxNotificationMessage.getExt());
                convert.setRead(mxNotificationMessage.isRead());
                convert.setEventMsg(mxNotificationMessage.getEventMsg());
                convert.setMsgType(mxNotificationMessage.getMsgType());
                if (mxNotificationMessage.getCustomMsg() != null) {
                    ChatCustomMsg customMsg = new ChatCustomMsg();
                    customMsg.setData(mxNotificationMessage.getCustomMsg().getData());
                    convert.setCustomMsg(customMsg);
                }
                if (mxNotificationMessage.getTextMsg() != null) {
                    ChatTextMsg textMsg = new ChatTextMsg();
                    textMsg.setText(mxNotificationMessage.getTextMsg().getText());
                    convert.setTextMsg(textMsg);
                }

                ChatListenerDispatcher.getInstance().onRevNewNotificationMessage(convert);
            }
        });

        // Set on MXSdk itself, not on the instance, and always with the same connectListener
        // object, so repeating createMxSdk does not add extra connection callbacks.
        MXSdk.setConnectListener(connectListener);
    }


    /**
     * 根据消息扩展中的来源标识判断是否需要回调给游戏
     */
    private boolean shouldGiveGame(MXBaseMessage message) {
        // A null or empty ext is never parsed and counts as not coming from the game. Example: ext
        // {"origin":"game","gameExt":"x"} makes parseExt return true, and
        // ChatEnvironment.shouldDeliverMessage decides; ext "" or text that is not JSON falls
        // through to isImMsgExchangeEnabled.
        boolean parseExt = !TextUtils.isEmpty(message.getExt()) ? parseExt(message) : false;
        // 消息来自游戏传递需要给游戏
        if (parseExt) {
            return ChatEnvironment.getInstance().shouldDeliverMessage(message);
        } else {
            // game 内部
            return ChatEnvironment.getInstance().isImMsgExchangeEnabled();
        }
    }


    /**
     * Forwards the three connection states to ChatListenerDispatcher unchanged. As a single field,
     * it serves every instance that createMxSdk builds.
     */
    private MXListener.MXConnectListener connectListener = new MXListener.MXConnectListener() {
        @Override
        public void onConnectFailed(int errorCode, String errorMsg) {
            ChatListenerDispatcher.getInstance().onConnectFailed(errorCode, errorMsg);
        }

        @Override
        public void onConnectSuccess() {
            ChatListenerDispatcher.getInstance().onConnectSuccess();
        }

        @Override
        public void onConnecting() {
            ChatListenerDispatcher.getInstance().onConnecting();
        }
    };

    /**
     * Pass a non-null callBack: the path for a missing instance calls it without a null test,
     * although the SDK callbacks below do test it. The three Boolean flags are passed to the SDK
     * unchanged, together with appId and roleId.
     */
    public void addToBlackList(String appId, String roleId, Boolean ingoreSingle, Boolean ingoreGroup, Boolean ingoreChannel, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.addToBlackList(appId, roleId, ingoreSingle, ingoreGroup, ingoreChannel, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * type and to identify the conversation in the SDK's terms. Only success or failure comes
     * back, and the callback is relayed unchanged.
     */
    public void clearLocalSessionMessage(int type, String to, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.clearLocalSessionMessage(type, to, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Removal goes by roleId only, with no appId, unlike addToBlackList. The result is relayed to
     * callBack as is.
     */
    public void deleteFromBlackList(String roleId, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.deleteFromBlackList(roleId, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Both booleans are passed to the SDK unchanged, and its success or error is relayed; no local
     * state in this class changes, so firstCall keeps any entry for this conversation.
     */
    public void deleteSession(int type, String to, boolean deleteRemove, boolean deleteLocalLast, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.deleteSession(type, to, deleteRemove, deleteLocalLast, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * Cache first: the local path is the resource directory for msgType plus
     * FileUtil.splitFileName(uuid). If that file exists, success is reported with it at once, even
     * without an instance. Otherwise the SDK downloads into that directory, and on success the
     * same path is rebuilt and reported, so the SDK has to store the file under the name
     * splitFileName derives.
     */
    public void downloadCOSResource(String uuid, int size, int msgType, String ext, WMChatDownloadCallBack callBack) {
        String path = ChannelHelper.getResourceDir(ChatEnvironment.getInstance().getContext(), msgType) + FileUtil.splitFileName(uuid);
        if (new File(path).exists()) {
            if (callBack != null) callBack.onSuccess(path);
            return;
        }
        if (mxSdkDelegate != null) {
            mxSdkDelegate.downloadCOSResource(uuid, ChannelHelper.getResourceDir(ChatEnvironment.getInstance().getContext(), msgType), size, msgType, ext, new MXDownloadCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (callBack != null) {
                        callBack.onFail(errorCode, errorMsg);
                    }
                }

                @Override
                public void onProgress(MXProgressInfo progressInfo) {
                    if (callBack != null) {
                        // The SDK's progress is passed on as total size first, current size
                        // second.
                        callBack.onProgress(progressInfo.getTotalSize(), progressInfo.getCurrentSize());
                    }
                }

                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        // The path is computed again here rather than taken from the SDK, so a
                        // change to the naming rule must keep the pre-check above and this line in
                        // step.
                        String path = ChannelHelper.getResourceDir(ChatEnvironment.getInstance().getContext(), msgType) + FileUtil.splitFileName(uuid);
                        callBack.onSuccess(path);
                    }
                }
            });
        }else {
            callBack.onFail(-1 , "mxDelegate is null ");
        }
    }

    /**
     * Same cache-first path rule as downloadCOSResource. The channel download, however, takes the
     * channel id and no size, and logs both failures and completions with the uuid.
     */
    public void downloadChannelCOSResource(String cid, String uuid, int msgType, WMChatDownloadCallBack callBack) {
        String path = ChannelHelper.getResourceDir(ChatEnvironment.getInstance().getContext(), msgType) + FileUtil.splitFileName(uuid);
        if (new File(path).exists()) {
            if (callBack != null) callBack.onSuccess(path);
            return;
        }
        if (mxSdkDelegate != null) {
            mxSdkDelegate.downloadChannelCOSResource(uuid, ChannelHelper.getResourceDir(ChatEnvironment.getInstance().getContext(), msgType), msgType, cid, new MXDownloadCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    ChatLogUtils.debug("下载频道资源失败--->" + errorMsg + "----uuid" + uuid);
                    if (callBack != null) {
                        callBack.onFail(errorCode, errorMsg);
                    }
                }

                @Override
                public void onProgress(MXProgressInfo progressInfo) {
                    if (callBack != null) {
                        callBack.onProgress(progressInfo.getTotalSize(), progressInfo.getCurrentSize());
                    }
                }

                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        String path = ChannelHelper.getResourceDir(ChatEnvironment.getInstance().getContext(), msgType) + FileUtil.splitFileName(uuid);
                        ChatLogUtils.debug("下载频道资源完成--->" + path + "----uuid" + uuid);
                        callBack.onSuccess(path);
                    }
                }
            });
        }else {
            callBack.onFail(-1 , "mxDelegate is null ");
        }
    }

    /**
     * offset and limit page through the SDK's blacklist. A null result yields an empty list, never
     * null. The SDK's uid becomes roleId, and ext is stored as gameExt unchanged, without the
     * toGameExt conversion that group info uses.
     */
    public void getBlackList(int offset, int limit, WMChatValueCallBack<List<ChatFriendInfo>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getBlackList(offset, limit, new MXValueCallBack<List<MXFriendInfo>>() {
            @Override
            public void onSuccess(List<MXFriendInfo> result) {
                if (callBack != null) {
                    List<ChatFriendInfo> list = new ArrayList<>();
                    if (result != null) {
                        for (MXFriendInfo friendInfo : result) {
                            ChatFriendInfo chatFriendInfo = new ChatFriendInfo();
                            chatFriendInfo.setRoleId(friendInfo.getUid());
                            chatFriendInfo.setNickname(friendInfo.getNickname());
                            chatFriendInfo.setAvatar(friendInfo.getAvatar());
                            chatFriendInfo.setGameExt(friendInfo.getExt());
                            chatFriendInfo.setCreateTime(friendInfo.getCreateTime());
                            chatFriendInfo.setUpdateTime(friendInfo.getUpdateTime());
                            chatFriendInfo.setAppExt(friendInfo.getAppExt());
                            chatFriendInfo.setSingleChatEffective(friendInfo.getSingleChatEffective());
                            chatFriendInfo.setGroupChatEffective(friendInfo.getGroupChatEffective());
                            chatFriendInfo.setChannelChatEffective(friendInfo.getChannelChatEffective());
                            list.add(chatFriendInfo);
                        }
                    }
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Cursor paging: feed nextFromId, which comes from the SDK's nextFromCursor, back as
     * fromCursor for the next page while hasMore is true. A null member list becomes an empty
     * list, so callers can iterate without a null check.
     */
    public void getChannelMemberList(String cid, long fromCursor, int limit, WMChatValueCallBack<ChannelMemberResult> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getChannelMemberList(cid, fromCursor, limit, new MXValueCallBack<MXChannelMemberResult>() {
            @Override
            public void onSuccess(MXChannelMemberResult result) {
                if (callBack != null) {
                    ChannelMemberResult channelMemberResult = new ChannelMemberResult();
                    channelMemberResult.setNextFromId(result.getNextFromCursor());
                    channelMemberResult.setHasMore(result.isHasMore());
                    List<ChannelMemberInfo> userList = new ArrayList<>();
                    if (result.getUserList() != null) {
                        for (MXChannelMember mxChannelMember : result.getUserList()) {
                            ChannelMemberInfo channelMemberInfo = new ChannelMemberInfo();
                            channelMemberInfo.setUid(mxChannelMember.getUid());
                            channelMemberInfo.setAvatar(mxChannelMember.getAvatar());
                            channelMemberInfo.setJoinTime(mxChannelMember.getJoinTime());
                            channelMemberInfo.setExt(mxChannelMember.getExt());
                            channelMemberInfo.setNickname(mxChannelMember.getNickname());
                            userList.add(channelMemberInfo);
                        }
                    }
                    channelMemberResult.setUserList(userList);
                    callBack.onSuccess(channelMemberResult);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获取频道成员失败: code: " + errorCode + " msg: " + errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * @param gid        群 id
     * @param fromType   起始位置类型
     * @param fromCursor 起始位置
     * @param limit      查询的成员数
     * @param callBack   回调
     */
    public void getGroupMembers(String gid, int fromType, long fromCursor, int limit, WMChatValueCallBack<GroupMemberResult> callBack) {
        // 获取群成员
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }

        // fromType and fromCursor go to the SDK unchanged. hasMore and nextFromId are copied for
        // the next request. Members are converted field by field, a null list becomes an empty
        // one, and the converted result is logged in full before delivery.
        mxSdkDelegate.getGroupMemberList(gid, fromType, fromCursor, limit, new MXValueCallBack<MXGroupMemberResult>() {
            @Override
            public void onSuccess(MXGroupMemberResult result) {
                if (callBack != null) {
                    GroupMemberResult groupMemberResult = new GroupMemberResult();
                    groupMemberResult.setHasMore(result.isHasMore());
                    groupMemberResult.setNextFromId(result.getNextFromId());
                    List<GroupMemberInfo> userList = new ArrayList<>();
                    if (result.getUserList() != null) {
                        for (MXGroupMember mxGroupMember : result.getUserList()) {
                            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                            groupMemberInfo.setGid(mxGroupMember.getGid());
                            groupMemberInfo.setCreateTime(mxGroupMember.getCreateTime());
                            groupMemberInfo.setUpdateTime(mxGroupMember.getUpdateTime());
                            groupMemberInfo.setShowname(mxGroupMember.getShowname());
                            groupMemberInfo.setId(mxGroupMember.getId());
                            groupMemberInfo.setGroupNickname(mxGroupMember.getGroupNickname());
                            groupMemberInfo.setUid(mxGroupMember.getUid());
                            groupMemberInfo.setRole(mxGroupMember.getRole());
                            groupMemberInfo.setExt(mxGroupMember.getExt());
                            groupMemberInfo.setAvatar(mxGroupMember.getAvatar());
                            groupMemberInfo.setUserNickname(mxGroupMember.getUserNickname());
                            userList.add(groupMemberInfo);
                        }
                    }
                    groupMemberResult.setUserList(userList);
                    ChatLogUtils.debug("获取群成员 转换后--->" + GsonUtil.toJson(groupMemberResult));
                    callBack.onSuccess(groupMemberResult);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获取群成员失败: code: " + errorCode + " msg: " + errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Fetches the last count messages of channel cid from the server, with null as the third SDK
     * argument. Each message only goes through ChatMessageFactory.convert: no shouldGiveGame
     * filtering or ext rewriting happens here, unlike live channel messages.
     */
    public void getHistoryChannelMessageList(int count, String cid, WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
        ChatLogUtils.debug("获取频道远端历史消息成功--开始--->" + cid);
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getHistoryChannelMessageList(count, cid, null, new MXValueCallBack<List<MXChannelMessage>>() {
            @Override
            public void onSuccess(List<MXChannelMessage> result) {
                if (callBack != null) {
                    List<ChatChannelMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXChannelMessage mxChannelMessage : result) {
                            list.add(ChatMessageFactory.convert(mxChannelMessage));
                        }
                    }
                    ChatLogUtils.debug("获取频道远端历史消息成功--转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获取远端频道历史消息错误: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 远端获取群聊历史消息
     */
    public void getHistoryGroupMessageList(int count, String gid, WMChatValueCallBack<List<ChatMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Remote group history: each MXMessage is converted through ChatMessageFactory, with no
        // source filter or ext rewrite, and a null SDK list is delivered as an empty list.
        mxSdkDelegate.getHistoryGroupMessageList(count, gid, new MXValueCallBack<List<MXMessage>>() {
            @Override
            public void onSuccess(List<MXMessage> result) {
                if (callBack != null) {
                    List<ChatMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXMessage mxChannelMessage : result) {
                            list.add(ChatMessageFactory.convert(mxChannelMessage));
                        }
                    }
                    ChatLogUtils.debug("获取群聊远端历史消息成功--转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获群聊远端历史消息错误: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * One-to-one counterpart of getHistoryGroupMessageList, keyed by the peer id to. The
     * conversion and empty-list handling are the same.
     */
    public void getHistorySingleMessageList(int count, String to, WMChatValueCallBack<List<ChatMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getHistorySingleMessageList(count, to, new MXValueCallBack<List<MXMessage>>() {
            @Override
            public void onSuccess(List<MXMessage> result) {
                if (callBack != null) {
                    List<ChatMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXMessage mxChannelMessage : result) {
                            list.add(ChatMessageFactory.convert(mxChannelMessage));
                        }
                    }
                    ChatLogUtils.debug("获取单聊远端历史消息成功--转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获单聊远端历史消息错误: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * A null or empty SDK list gives an empty list. Each channel is mapped through the
     * ChatChannelInfo constructor in this argument order; joinChannel builds the same object with
     * the same order, so a change to the constructor must be made in both places.
     */
    public void getJoinedChannelList(int offset, int count, WMChatValueCallBack<List<ChatChannelInfo>> callBack) {

        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getJoinedChannelList(offset, count, new MXValueCallBack<List<MXChannelInfo>>() {
            @Override
            public void onSuccess(List<MXChannelInfo> mxChannelInfos) {
                if (callBack != null) {
                    List<ChatChannelInfo> list = new ArrayList<>();
                    if (mxChannelInfos != null && mxChannelInfos.size() > 0) {
                        for (MXChannelInfo mxChannelInfo : mxChannelInfos) {
                            ChatChannelInfo channelInfo = new ChatChannelInfo(
                                    mxChannelInfo.getCid(),
                                    mxChannelInfo.getName(),
                                    mxChannelInfo.isSilence(),
                                    mxChannelInfo.isTemp(),
                                    mxChannelInfo.isNeedHistoryMessage(),
                                    mxChannelInfo.getMaxHistoryMessageCount(),
                                    mxChannelInfo.getMaxHistoryMessageHour(),
                                    mxChannelInfo.getUnreadCount(),
                                    mxChannelInfo.getUpdateTime(),
                                    mxChannelInfo.getAppExt()
                            );
                            list.add(channelInfo);
                        }
                    }
                    ChatLogUtils.debug("获取已加入的 频道成功: " + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获取已加入频道失败: code" + errorCode + "  失败原因: " + errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Unlike channel info, group ext passes through ChatMessageFactory.toGameExt before it is
     * stored. The constructor order here, name, owner uid, ext, member count and so on, differs
     * from ChatChannelInfo's, so check each position when editing.
     */
    public void getJoinedGroupList(int offset, int count, WMChatValueCallBack<List<ChatGroupInfo>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getJoinedGroupList(offset, count, new MXValueCallBack<List<MXGroupInfo>>() {
            @Override
            public void onSuccess(List<MXGroupInfo> mxGroupInfos) {
                if (callBack != null) {
                    List<ChatGroupInfo> list = new ArrayList<>();
                    if (mxGroupInfos != null) {
                        for (MXGroupInfo mxGroupInfo : mxGroupInfos) {
                            ChatGroupInfo chatGroupInfo = new ChatGroupInfo(
                                    mxGroupInfo.getName(),
                                    mxGroupInfo.getOwnerUid(),
                                    ChatMessageFactory.toGameExt(mxGroupInfo.getExt()),
                                    mxGroupInfo.getMemberCount(),
                                    mxGroupInfo.getMemberUpdateTime(),
                                    mxGroupInfo.getGid(),
                                    mxGroupInfo.getCreateTime(),
                                    mxGroupInfo.getUpdateTime(),
                                    mxGroupInfo.getAnnouncement(),
                                    mxGroupInfo.getAppExt()
                            );
                            list.add(chatGroupInfo);
                        }
                    }
                    ChatLogUtils.debug("获取已加入的群成功 :" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Uses the format-string overload of debug, so the code and message are placed
                // into the %d and %s slots.
                ChatLogUtils.debug("获取已加入的群 失败 Code : %d  失败原因: %s", errorCode, errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Ids of conversations whose first local read has already been preceded by a remote pull; only
     * the presence of a key matters, never its value. Channel, group and one-to-one peer ids share
     * this one key space. It is emptied on a successful logout and by the previous role's logout
     * in createMxSdk; quitChannel removes its cid so that rejoining triggers a fresh pull.
     */
    private Map<String, Boolean> firstCall = new HashMap<>();

    /**
     * Example: the first call for cid "c1" marks c1, pulls remote history, then reads local
     * storage; a second call for c1 reads local storage only. The remote pull's outcome does not
     * matter: both success and error lead to the same local read, so the callback always receives
     * local data or a local error.
     */
    public void getLocalChannelMessageList(final String aid, final int count, final String toId, final WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // 首次查询某个频道时，先拉取一次远端历史消息，再查本地
        if (firstCall.containsKey(toId)) {
            realGetLocalChannelMsgList(aid, count, toId, callBack);
        } else {
            // The id is marked before the remote request returns, so a second request for the same
            // id issued in the meantime goes straight to the local read. A failed pull is not
            // retried until the entry is removed.
            firstCall.put(toId, true);
            mxSdkDelegate.getHistoryChannelMessageList(count, toId, null, new MXValueCallBack<List<MXChannelMessage>>() {
                @Override
                public void onSuccess(List<MXChannelMessage> result) {
                    // The remote list is discarded; only the local read supplies data to the
                    // caller.
                    realGetLocalChannelMsgList(aid, count, toId, callBack);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    realGetLocalChannelMsgList(aid, count, toId, callBack);
                }
            });
        }
    }

    /**
     * Checks the instance again because this method also runs later from the remote callback, and
     * createMxSdk may have set the field to null in between. aid, count and cid go to the SDK's
     * local query with null as the fourth argument.
     */
    private void realGetLocalChannelMsgList(final String aid, final int count, final String toId, final WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getLocalChannelMessageList(aid, count, toId, null, new MXValueCallBack<List<MXChannelMessage>>() {
            @Override
            public void onSuccess(List<MXChannelMessage> result) {
                if (callBack != null) {
                    List<ChatChannelMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXChannelMessage mxChannelMessage : result) {
                            list.add(ChatMessageFactory.convert(mxChannelMessage));
                        }
                    }
                    ChatLogUtils.debug("获取频道本地历史消息成功--转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获取本地频道历史消息错误: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Same first-call pattern as the channel version, keyed by gid: mark, pull remote group
     * history, then read locally whatever the pull returned.
     */
    public void getLocalGroupMessageList(final String aid, final int count, final String gid, WMChatValueCallBack<List<ChatMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        if (firstCall.containsKey(gid)) {
            realGetLocalGroupMsgList(aid, count, gid, callBack);
        } else {
            firstCall.put(gid, true);
            mxSdkDelegate.getHistoryGroupMessageList(count, gid, new MXValueCallBack<List<MXMessage>>() {
                @Override
                public void onSuccess(List<MXMessage> result) {
                    realGetLocalGroupMsgList(aid, count, gid, callBack);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    realGetLocalGroupMsgList(aid, count, gid, callBack);
                }
            });
        }
    }

    /**
     * Uses mxSdkDelegate without its own null check, so reach it only after
     * getLocalGroupMessageList's check has passed.
     */
    private void realGetLocalGroupMsgList(final String aid, final int count, final String gid, WMChatValueCallBack<List<ChatMessage>> callBack) {
        mxSdkDelegate.getLocalGroupMessageList(aid, count, gid, new MXValueCallBack<List<MXMessage>>() {
            @Override
            public void onSuccess(List<MXMessage> result) {
                if (callBack != null) {
                    List<ChatMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXMessage mxChannelMessage : result) {
                            list.add(ChatMessageFactory.convert(mxChannelMessage));
                        }
                    }
                    ChatLogUtils.debug("获取群聊本地历史消息成功--转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获群聊本地历史消息错误: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * startSeq and endSeq are passed as strings and limit caps the count. Each notification is
     * copied exactly like the live notification listener in createMxSdk, including the optional
     * custom and text payloads.
     */
    public void getLocalNotificationMessageList(String startSeq, String endSeq, int limit, WMChatValueCallBack<List<ChatNotificationMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.getLocalNotificationMessageList(startSeq, endSeq, limit, new MXValueCallBack<List<MXNotificationMessage>>() {
            @Override
            public void onSuccess(List<MXNotificationMessage> result) {
                if (callBack != null) {
                    List<ChatNotificationMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXNotificationMessage message : result) {
                            ChatNotificationMessage msg = new ChatNotificationMessage();
                            msg.setMsgId(message.getMsgId());
                            msg.setMsgTime(message.getMsgTime());
                            msg.setMsgSeq(message.getMsgSeq());
                            msg.setCancel(message.isCancel());
                            msg.setFrom(message.getFrom());
                            msg.setExt(message.getExt());
                            msg.setRead(message.isRead());
                            msg.setEventMsg(message.getEventMsg());
                            msg.setMsgType(message.getMsgType());
                            if (message.getCustomMsg() != null) {
                                ChatCustomMsg customMsg = new ChatCustomMsg();
                                customMsg.setData(message.getCustomMsg().getData());
                                msg.setCustomMsg(customMsg);
                            }
                            if (message.getTextMsg() != null) {
                                ChatTextMsg textMsg = new ChatTextMsg();
                                textMsg.setText(message.getTextMsg().getText());
                                msg.setTextMsg(textMsg);
                            }
                            list.add(msg);
                        }
                    }
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Same first-call pattern, keyed by the peer role id. Because the key space is shared with
     * channels and groups, an id that was already used for another kind of conversation counts as
     * already pulled.
     */
    public void getLocalSingleMessageList(final String aid, final int count, final String toRoleId, WMChatValueCallBack<List<ChatMessage>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        if (firstCall.containsKey(toRoleId)) {
            realGetLocalSingleMessageList(aid, count, toRoleId, callBack);
        } else {
            firstCall.put(toRoleId, true);
            mxSdkDelegate.getHistorySingleMessageList(count, toRoleId, new MXValueCallBack<List<MXMessage>>() {
                @Override
                public void onSuccess(List<MXMessage> result) {
                    realGetLocalSingleMessageList(aid, count, toRoleId, callBack);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    realGetLocalSingleMessageList(aid, count, toRoleId, callBack);
                }
            });
        }
    }

    /**
     * Like the group version, this has no null check of its own and relies on
     * getLocalSingleMessageList's check having passed first.
     */
    private void realGetLocalSingleMessageList(final String aid, final int count, final String toRoleId, WMChatValueCallBack<List<ChatMessage>> callBack) {
        mxSdkDelegate.getLocalSingleMessageList(aid, count, toRoleId, new MXValueCallBack<List<MXMessage>>() {
            @Override
            public void onSuccess(List<MXMessage> result) {
                if (callBack != null) {
                    List<ChatMessage> list = new ArrayList<>();
                    if (result != null) {
                        for (MXMessage mxChannelMessage : result) {
                            list.add(ChatMessageFactory.convert(mxChannelMessage));
                        }
                    }
                    ChatLogUtils.debug("获单聊本地历史消息成功 :" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("获单聊本地历史消息错误: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The host app's package name is used as the sub-app id that init places in MXConfig.
     */
    public String getSubAppId() {
        return ChatEnvironment.getInstance().getPackageName();
    }

    /**
     * 获取频道总未读数
     */
    public void getTotalUnReadChannelMessageCount(WMChatValueCallBack<Integer> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // The SDK's Integer is passed through unchanged; no caching, so each call asks the SDK
        // again.
        mxSdkDelegate.getTotalUnReadChannelMessageCount(new MXValueCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取未读消息总数
     */
    public void getTotalUnReadMessageCount(WMChatValueCallBack<Integer> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Total unread count across conversations, relayed exactly as the SDK reports it.
        mxSdkDelegate.getTotalUnReadMessageCount(new MXValueCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取通知总未读数
     */
    public void getTotalUnReadNotificationMessageCount(WMChatValueCallBack<Integer> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Notification unread total, relayed unchanged like the other two counters.
        mxSdkDelegate.getTotalUnReadNotificationMessageCount(new MXValueCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Global SDK setup; call it before createMxSdk, since createUserInstance depends on it. The
     * cache, log and database directories come from ChannelHelper, the district from the region
     * code, and the HTTP and TCP hosts from SDKInfoSyncAPI config entries under "imSdk".
     */
    public void init(Context context, final WMChatCallBack callBack) {
        MXConfig mxConfig = new MXConfig();
        // 日志开启时全部打印
        mxConfig.setLogLevel(ChatLogUtils.isEnable() ? -1 : 4);
        mxConfig.setAppCacheDir(ChannelHelper.getAppCacheDir(context));
        mxConfig.setAppLogDir(ChannelHelper.getAppLogDir(context));
        mxConfig.setAppDBDir(ChannelHelper.getAppDbDir(context));
        mxConfig.setSubAppId(this.getSubAppId());
        mxConfig.setDistrict(ChatEnvironment.getInstance().getReginCode().reginCode);
        String[] httpDomain = SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "imSdk", "imapiDomain");
        String mHttpDomain = null;
        // Only the first element is used, and a missing or empty one leaves the host null.
        // Example: ["", "b"] gives null because only index 0 is checked; ["a", "b"] gives "a".
        if (httpDomain != null && httpDomain.length > 0 && !TextUtils.isEmpty(httpDomain[0])) {
            mHttpDomain = httpDomain[0];
        }
        String[] tcpDomain = SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "imSdk", "tcpDomain");
        String mTcpDomain = null;
        if (tcpDomain != null && tcpDomain.length > 0 && !TextUtils.isEmpty(tcpDomain[0])) {
            mTcpDomain = tcpDomain[0];
        }
        ChatLogUtils.debug("http:" + mHttpDomain + "  tcp :" + mTcpDomain);
        mxConfig.setHttpHost(mHttpDomain);
        mxConfig.setTcpHost(mTcpDomain);
        // 发送失败的消息是否删除
        JSONObject extJson = new JSONObject();
        // The ext sent to the SDK is {"deleteSendFailedMessage":true}. If building it throws, ext
        // is left unset and init continues.
        try {
            extJson.put("deleteSendFailedMessage", true);
            mxConfig.setExt(extJson.toString());
        } catch (Exception ignore) {
        }
        // Only success or failure reaches callBack; the device id from a successful init is logged
        // and not passed on.
        MXSdk.init(context, mxConfig, new MXValueCallBack<String>() {

            @Override
            public void onSuccess(String deviceId) {
                ChatLogUtils.debug("IM SDK init success, deviceId = %s", deviceId);
                if (callBack != null) callBack.onSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) callBack.onFail(errorCode, errorMsg);
                ChatLogUtils.debug("IM SDK init failed, code = %d, msg = %s", errorCode, errorMsg);
            }
        });
    }


    //判断mx sdk 是否登陆
    public boolean isImLogined() {
        // False when there is no instance. Otherwise the SDK login status must equal 1, the same
        // value loginIm treats as already logged in.
        if (mxSdkDelegate == null) return false;
        return mxSdkDelegate.getLoginStatus() == 1;
    }


    /**
     * A null or empty list is rejected with -1 before the instance check, and the null-instance
     * path calls callBack without a null test. The SDK joins the whole list in one request;
     * per-channel failures arrive inside a success result, so onSuccess can carry a non-empty
     * failedList.
     */
    public void joinChannel(List<String> channelIdList, WMChatValueCallBack<JoinChannelResult> callBack) {
        if (channelIdList == null || channelIdList.isEmpty()) {
            if (callBack != null) callBack.onFail(-1, "channelId list is null or empty");
            return;
        }
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.joinChannelList(channelIdList, new MXValueCallBack<MXJoinChannelCallbackResult>() {
            @Override
            public void onSuccess(MXJoinChannelCallbackResult result) {
                if (callBack != null) {
                    JoinChannelResult joinChannelResult = new JoinChannelResult();
                    List<ChatChannelInfo> channelInfoList = new ArrayList<>();
                    List<JoinChannelFailInfo> failInfoList = new ArrayList<>();
                    if (result.getChannelList() != null) {
                        for (MXChannelInfo mxChannelInfo : result.getChannelList()) {
                            channelInfoList.add(new ChatChannelInfo(
                                    mxChannelInfo.getCid(),
                                    mxChannelInfo.getName(),
                                    mxChannelInfo.isSilence(),
                                    mxChannelInfo.isTemp(),
                                    mxChannelInfo.isNeedHistoryMessage(),
                                    mxChannelInfo.getMaxHistoryMessageCount(),
                                    mxChannelInfo.getMaxHistoryMessageHour(),
                                    mxChannelInfo.getUnreadCount(),
                                    mxChannelInfo.getUpdateTime(),
                                    mxChannelInfo.getAppExt()));
                        }
                    }
                    if (result.getFailedList() != null) {
                        for (MXJoinChannelFailedInfo joinChannelFailedInfo : result.getFailedList()) {
                            // Each failure keeps its channel id, code and message, so callers can
                            // retry just the channels that failed.
                            failInfoList.add(new JoinChannelFailInfo(joinChannelFailedInfo.getCid(),
                                    joinChannelFailedInfo.getCode(), joinChannelFailedInfo.getMessage()));
                        }
                    }
                    joinChannelResult.setChannelList(channelInfoList);
                    joinChannelResult.setFailedList(failInfoList);
                    callBack.onSuccess(joinChannelResult);
                    ChatLogUtils.debug("加入频道结果:" + GsonUtil.toJson(joinChannelResult));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("加入频道失败 code" + errorCode + "  失败原因: " + errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Takes the raw MX callback. A status of 1 reports success at once without a new login.
     * Otherwise it logs in with ChatEnvironment's token. Without an instance it fails with 20009.
     * Every path except the already-logged-in one calls loginCallBack without a null check, so
     * pass a non-null one.
     */
    public void loginIm(MXCallBack loginCallBack) {
        if (mxSdkDelegate != null) {
            if (mxSdkDelegate.getLoginStatus() == 1) {
                if (loginCallBack != null) loginCallBack.onSuccess();
                return;
            }
            mxSdkDelegate.login(ChatEnvironment.getInstance().getToken(), new MXCallBack() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    ChatLogUtils.debug("IM 登录失败--" + errorMsg);
                    loginCallBack.onError(errorCode, errorMsg);
                }

                @Override
                public void onSuccess() {
                    ChatLogUtils.debug("IM 登录成功");
                    loginCallBack.onSuccess();
                }
            });
        } else {
            loginCallBack.onError(20009, "mxsdk 为空");
        }
    }

    /**
     * 登出im
     */
    public void logout(WMChatCallBack callBack) {
        // With no instance, nothing happens and callBack is never called. On success, firstCall is
        // cleared before callBack is notified, so the next local-history read of every
        // conversation pulls remote history again.
        if (mxSdkDelegate != null) {
            mxSdkDelegate.logout(new MXCallBack() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    ChatLogUtils.debug("登出失败: " + errorMsg + " code " + errorCode);
                    if (callBack != null) {
                        callBack.onFail(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess() {
                    firstCall.clear();
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                    ChatLogUtils.debug("登出成功");
                }
            });
        }
    }

    public void markAllChannelMessageAsRead(WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Marks every channel as read in one SDK call; the result is relayed unchanged.
        mxSdkDelegate.markAllChannelMessageAsRead(new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void markAllMessageAsRead(WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }

        // Marks all messages as read through the SDK and relays only success or failure.
        mxSdkDelegate.markAllMessageAsRead(new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void markAllNotificationMessageAsRead(WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Marks all notifications as read; this affects what
        // getTotalUnReadNotificationMessageCount reports afterwards.
        mxSdkDelegate.markAllNotificationMessageAsRead(new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void markChannelMessageAsRead(String channelId, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Marks the channel given by channelId as read; no local counters are kept here, so
        // nothing else needs updating.
        mxSdkDelegate.markChannelMessageAsRead(channelId, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void markMessageAsRead(int type, String to, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // type and to select the conversation, as in clearLocalSessionMessage and deleteSession.
        mxSdkDelegate.markMessageAsRead(type, to, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void queryAllSessionList(int offset, int limit, boolean hasNotDisturb, WMChatValueCallBack<List<ChatSession>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }

        // Uses the SDK's offset-based querySessionList overload. Every field, including type and
        // lastMsgId, is copied, and the last message is converted through
        // ChatMessageFactory.convert.
        mxSdkDelegate.querySessionList(offset, limit, hasNotDisturb, new MXValueCallBack<List<MXSession>>() {
            @Override
            public void onSuccess(List<MXSession> result) {
                if (callBack != null) {
                    List<ChatSession> list = new ArrayList<>();
                    if (result != null) {
                        for (MXSession session : result) {
                            ChatSession chatSession = new ChatSession();
                            //会话类型
                            chatSession.setType(session.getType());
                            //最新消息id
                            chatSession.setLastMsgId(session.getLastMsgId());
                            //会话id
                            chatSession.setSessionId(session.getSessionId());
                            //显示名称
                            chatSession.setShowName(session.getShowName());
                            chatSession.setAppExt(session.getAppExt());
                            //草稿
                            chatSession.setDraft(session.getDraft());
                            //最新一条消息内容
                            chatSession.setLastMsg(ChatMessageFactory.convert(session.getLastMsg()));
                            //是否勿扰
                            chatSession.setNotDisturb(session.isNotDisturb());
                            chatSession.setTo(session.getTo());
                            //是否置顶
                            chatSession.setTop(session.isTop());
                            //最后一条消息的seq
                            chatSession.setLastMsgSeq(session.getLastMsgSeq());
                            //未读消息数量
                            chatSession.setUnreadCount(session.getUnreadCount());
                            //最后一条更新的时间
                            chatSession.setUpdateTime(session.getUpdateTime());
                            //是否@全体（群聊）,
                            chatSession.setAtAll(session.isAtAll());
                            //是否@我（群聊）,
                            chatSession.setAtMe(session.isAtMe());
                            list.add(chatSession);
                        }
                    }
                    ChatLogUtils.debug("获取会话列表成功: 转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void querySessionInfo(int type, String to, WMChatValueCallBack<ChatSession> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Passes false as the SDK's third argument. The mapping below does not copy type or
        // lastMsgId, so those keep ChatSession's default values in this result.
        mxSdkDelegate.querySession(type, to, false, new MXValueCallBack<MXSession>() {

            @Override
            public void onSuccess(MXSession result) {
                ChatLogUtils.debug("查询会话信息成功" + GsonUtil.toJson(result));
                if (callBack != null) {
                    // A success with no session is turned into a failure with -1, so
                    // callBack.onSuccess never receives null here.
                    if (result == null) {
                        callBack.onFail(-1, "未查询到信息");
                        return;
                    }
                    ChatSession chatSession = new ChatSession();
                    //会话id
                    chatSession.setSessionId(result.getSessionId());
                    //显示名称
                    chatSession.setShowName(result.getShowName());
                    chatSession.setAppExt(result.getAppExt());
                    //草稿
                    chatSession.setDraft(result.getDraft());
                    //最新一条消息内容
                    chatSession.setLastMsg(ChatMessageFactory.convert(result.getLastMsg()));
                    //是否勿扰
                    chatSession.setNotDisturb(result.isNotDisturb());
                    chatSession.setTo(result.getTo());
                    //是否置顶
                    chatSession.setTop(result.isTop());
                    //最后一条消息的seq
                    chatSession.setLastMsgSeq(result.getLastMsgSeq());
                    //未读消息数量
                    chatSession.setUnreadCount(result.getUnreadCount());
                    //最后一条更新的时间
                    chatSession.setUpdateTime(result.getUpdateTime());
                    //是否@全体（群聊）,
                    chatSession.setAtAll(result.isAtAll());
                    //是否@我（群聊）,
                    chatSession.setAtMe(result.isAtMe());
                    ChatLogUtils.debug("查询会话信息成功 转换后--->" + GsonUtil.toJson(chatSession));
                    callBack.onSuccess(chatSession);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("查询会话信息失败: Code: " + errorCode + " msg " + errorCode + "  --to " + to);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void querySessionList(long fromCursor, int limit, boolean hasNotDisturb, WMChatValueCallBack<List<ChatSession>> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Cursor-based overload: fromCursor is a long and an extra false is passed. The field
        // mapping matches queryAllSessionList, so a field added to one should be added to the
        // other.
        mxSdkDelegate.querySessionList(fromCursor, limit, hasNotDisturb, false, new MXValueCallBack<List<MXSession>>() {
            @Override
            public void onSuccess(List<MXSession> result) {
                if (callBack != null) {
                    List<ChatSession> list = new ArrayList<>();
                    if (result != null) {
                        for (MXSession session : result) {
                            ChatSession chatSession = new ChatSession();
                            //会话类型
                            chatSession.setType(session.getType());
                            //最新消息id
                            chatSession.setLastMsgId(session.getLastMsgId());
                            //会话id
                            chatSession.setSessionId(session.getSessionId());
                            //显示名称
                            chatSession.setShowName(session.getShowName());
                            chatSession.setAppExt(session.getAppExt());
                            //草稿
                            chatSession.setDraft(session.getDraft());
                            //最新一条消息内容
                            chatSession.setLastMsg(ChatMessageFactory.convert(session.getLastMsg()));
                            //是否勿扰
                            chatSession.setNotDisturb(session.isNotDisturb());
                            chatSession.setTo(session.getTo());
                            //是否置顶
                            chatSession.setTop(session.isTop());
                            //最后一条消息的seq
                            chatSession.setLastMsgSeq(session.getLastMsgSeq());
                            //未读消息数量
                            chatSession.setUnreadCount(session.getUnreadCount());
                            //最后一条更新的时间
                            chatSession.setUpdateTime(session.getUpdateTime());
                            //是否@全体（群聊）,
                            chatSession.setAtAll(session.isAtAll());
                            //是否@我（群聊）,
                            chatSession.setAtMe(session.isAtMe());
                            list.add(chatSession);
                        }
                    }
                    ChatLogUtils.debug("获取会话列表成功: 转换后--->" + GsonUtil.toJson(list));
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("查询会话列表失败: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void queryUserInBlackList(String uid, WMChatValueCallBack<ChatFriendInfo> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // The SDK's result is mapped like a blacklist entry in getBlackList, including the three
        // "effective" flags, and delivered as a single ChatFriendInfo.
        mxSdkDelegate.queryUserIsBlack(uid, new MXValueCallBack<MXFriendInfo>() {
            @Override
            public void onSuccess(MXFriendInfo result) {
                if (callBack != null) {
                    ChatFriendInfo chatFriendInfo = new ChatFriendInfo();
                    chatFriendInfo.setRoleId(result.getUid());
                    chatFriendInfo.setNickname(result.getNickname());
                    chatFriendInfo.setAvatar(result.getAvatar());
                    chatFriendInfo.setGameExt(result.getExt());
                    chatFriendInfo.setCreateTime(result.getCreateTime());
                    chatFriendInfo.setUpdateTime(result.getUpdateTime());
                    chatFriendInfo.setAppExt(result.getAppExt());
                    chatFriendInfo.setSingleChatEffective(result.getSingleChatEffective());
                    chatFriendInfo.setGroupChatEffective(result.getGroupChatEffective());
                    chatFriendInfo.setChannelChatEffective(result.getChannelChatEffective());
                    callBack.onSuccess(chatFriendInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void queryUserInfo(String userId, WMChatValueCallBack<ChatUserInfo> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // A success with no user is turned into a failure with -1.
        mxSdkDelegate.queryUserInfo(userId, new MXValueCallBack<MXUserInfo>() {
            @Override
            public void onSuccess(MXUserInfo result) {
                if (callBack != null) {
                    if (result == null) {
                        callBack.onFail(-1, "未查询到信息");
                        return;
                    }
                    ChatUserInfo chatUserInfo = new ChatUserInfo();
                    //角色头像
                    chatUserInfo.setAvatar(result.getAvatar());
                    //游戏扩展信息
                    chatUserInfo.setGameExt(ChatMessageFactory.toGameExt(result.getExt()));
                    //角色id
                    chatUserInfo.setRoleId(result.getUid());
                    //角色昵称
                    chatUserInfo.setNickname(result.getNickname());
                    //创建时间
                    chatUserInfo.setCreateTime(result.getCreateTime());
                    //更新时间
                    chatUserInfo.setUpdateTime(result.getUpdateTime());

                    // The ext is used twice: converted through toGameExt for gameExt, and parsed
                    // here as JSON for serverId. Example: {"serverId":"s1"} sets serverId "s1";
                    // ext without that key leaves serverId unset; text that is not JSON prints the
                    // stack trace, and success is still delivered.
                    String appExt = result.getExt();
                    try {
                        if (!TextUtils.isEmpty(appExt)) {
                            JSONObject jsonObject = new JSONObject(appExt);
                            if (jsonObject.has("serverId")) {
                                chatUserInfo.setServerId(jsonObject.optString("serverId"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ChatLogUtils.debug("获取用户信息成功--转换后--->" + GsonUtil.toJson(chatUserInfo));
                    callBack.onSuccess(chatUserInfo);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("查询用户信息失败: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void queryUserIsOnline(String uid, WMChatValueCallBack<Boolean> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // The Boolean from the SDK is logged and then passed through as is.
        mxSdkDelegate.queryUserIsOnline(uid, new MXValueCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ChatLogUtils.debug("获取用户在线表成功--->" + aBoolean);
                if (callBack != null) {
                    callBack.onSuccess(aBoolean);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("查询用户在线失败: Code: " + errorCode + " msg " + errorCode);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * A null or empty uidList is rejected with -1 before the instance check. Each returned status
     * is mapped to uid plus online flag in the SDK's order.
     */
    public void queryUserIsOnlineList(List<String> uidList, WMChatValueCallBack<List<ChatUserOnlineStatus>> callBack) {
        if (uidList == null || uidList.isEmpty()) {
            if (callBack != null) {
                callBack.onFail(-1 , "uidList is empty");
            }
            return;
        }
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        mxSdkDelegate.queryUserIsOnlineList(uidList, new MXValueCallBack<List<MXUserOnLineStatus>>() {
            @Override
            public void onSuccess(List<MXUserOnLineStatus> mxUserOnLineStatusList) {
                if (callBack != null) {
                    List<ChatUserOnlineStatus> chatUserOnlineStatusList = new ArrayList<>();
                    for (MXUserOnLineStatus status : mxUserOnLineStatusList) {
                        ChatUserOnlineStatus chatUserOnlineStatus = new ChatUserOnlineStatus();
                        chatUserOnlineStatus.setOnline(status.isOnline());
                        chatUserOnlineStatus.setUid(status.getUid());
                        chatUserOnlineStatusList.add(chatUserOnlineStatus);
                    }
                    callBack.onSuccess(chatUserOnlineStatusList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("批量查询在线失败: code: " + errorCode + " msg: " + errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void quitChannel(String cid, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }

        // On success, cid is removed from firstCall so that a later getLocalChannelMessageList for
        // this channel pulls remote history again; on failure the entry stays.
        mxSdkDelegate.quitChannel(cid, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ChatLogUtils.debug("退出%s频道失败: Code %d 失败原因: %s", cid, errorCode, errorMsg);
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                firstCall.remove(cid);
                ChatLogUtils.debug("退出频道成功 Cid" + cid);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * With no instance it returns without calling callback. Otherwise it sends a pass-through
     * one-to-one message to userId whose payload is the UTF-8 JSON {"action":"deleteFriend"}, with
     * type 0, no offline push info and an empty ext; success means the message was sent.
     */
    public void removeFriend(String userId, WMChatCallBack callback) {
        if (mxSdkDelegate == null) {
            return;
        }
        String content = "{\"action\":\"deleteFriend\"}";
        MXMessage mxMessage = MXSdk.createPassMessage(content.getBytes(StandardCharsets.UTF_8));
        mxSdkDelegate.sendSingleMessage(userId, mxMessage, 0, null, "", new MXValueCallBack<MXMessageCallbackResult>() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) {
                    callback.onFail(i, s);
                }
            }

            @Override
            public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Returns the SDK's synchronous MXMessageResult and copies its client message id, time and
     * sequence number back onto message, so the caller's object matches what was queued; the final
     * outcome arrives through callBack. With no instance, callBack gets -1 and an empty
     * MXMessageResult comes back.
     */
    public MXMessageResult sendChanelMessage(String cid, boolean needUpdatePushCache, List<String> toUsers, MXChannelMessage message, String ext, MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (mxSdkDelegate != null) {
            ChatLogUtils.info("发送频道消息:" + GsonUtil.toJson(message));
            MXMessageResult result = mxSdkDelegate.sendChannelMessage(cid, needUpdatePushCache, toUsers, message, ext, 0, callBack);
            message.setClientMsgId(result.getClientMsgId());
            message.setMsgTime(result.getMsgTime());
            message.setMsgSeq(result.getMsgSeq());
            message.setClientMsgId(result.getClientMsgId());
            return result;
        } else {
            callBack.onError(-1, "Channel im 实例为空");
            return new MXMessageResult();
        }
    }

    /**
     * 发送单聊消息
     */
    public MXMessageResult sendChatMessage(String to, MXMessage message, int type, MXOfflinePushInfo offlinePushInfo, String ext, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // Same pattern as sendChanelMessage for one-to-one messages: the synchronous result is
        // copied onto message, and callBack is passed to the SDK directly without being wrapped.
        if (mxSdkDelegate != null) {
            ChatLogUtils.info("发送消息:" + GsonUtil.toJson(message));
            MXMessageResult result = mxSdkDelegate.sendSingleMessage(to, message, type, offlinePushInfo, ext, callBack);
            message.setClientMsgId(result.getClientMsgId());
            message.setMsgTime(result.getMsgTime());
            message.setMsgSeq(result.getMsgSeq());
            message.setClientMsgId(result.getClientMsgId());
            return result;
        } else {
            callBack.onError(-1, "Channel im 实例为空");
            return new MXMessageResult();
        }
    }

    /**
     * 发送群消息；返回错误码 2010401 时先加群再重发
     *
     * @param gid             群id
     * @param atList          被@的用户列表
     * @param message         消息内容
     * @param offlinePushInfo 离线推送信息
     * @param ext             消息扩展字段
     */
    public MXMessageResult sendGroupMessage(final String gid, boolean allowRepeatedGid, List<String> atList, final MXMessage message, int type, MXOfflinePushInfo offlinePushInfo, String ext, final MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (mxSdkDelegate != null) {
            ChatLogUtils.info("发送群消息:" + GsonUtil.toJson(message));
            // The caller's callback is wrapped so that error 2010401 first calls
            // WMChatSDK.joinGroup(gid, gid, 0). If joining succeeds, the message is resent by its
            // client message id with the original callBack; if joining fails, the join's code and
            // message are reported. A null callBack skips the retry.
            MXMessageResult result = mxSdkDelegate.sendGroupMessage(gid, allowRepeatedGid, atList, message, type, offlinePushInfo, ext, new MXValueCallBack<MXMessageCallbackResult>() {
                @Override
                public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                    if (callBack != null) {
                        callBack.onSuccess(mxMessageCallbackResult);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    ChatLogUtils.debug("发送群消息失败:" + errorMsg);
                    if (callBack != null) {
                        if (errorCode == 2010401) {
                            ChatLogUtils.debug("不在群里的失败，需要加群后发消息");
                            WMChatSDK.getDefault().joinGroup(gid, gid, 0, new WMChatCallBack() {
                                @Override
                                public void onFail(int code, String msg) {
                                    ChatLogUtils.debug("加群失败:" + msg);
                                    callBack.onError(code, msg);
                                }

                                @Override
                                public void onSuccess() {
                                    ChatLogUtils.debug("加群成功，resendMsg");
                                    // message.getClientMsgId() holds the id copied onto message
                                    // right after sendGroupMessage returns below, which is why
                                    // that copy is needed for the resend.
                                    mxSdkDelegate.resendMessage(message.getClientMsgId(), callBack);
                                }
                            });
                        } else {
                            callBack.onError(errorCode, errorMsg);
                        }
                    }
                }
            });
            // The copy onto the caller's message also gives the retry path above its client
            // message id.
            message.setClientMsgId(result.getClientMsgId());
            message.setMsgTime(result.getMsgTime());
            message.setMsgSeq(result.getMsgSeq());
            message.setClientMsgId(result.getClientMsgId());
            return result;
        } else {
            callBack.onError(-1, "Channel im 实例为空");
        }
        return new MXMessageResult();
    }

    public void setChannelNotDisturb(String cid, boolean isNotDisturb, WMChatCallBack callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Sets or clears do-not-disturb for channel cid; only success or failure is relayed.
        mxSdkDelegate.setChannelNotDisturb(cid, isNotDisturb, new MXCallBack() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void setSessionNotDisturb(String to, boolean isNotDisturb, int type, WMChatValueCallBack<ChatSessionResult> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Only sessionId and updateTime from the SDK result are returned; other session fields
        // must be re-read through querySessionInfo.
        mxSdkDelegate.setSessionNotDisturb(to, isNotDisturb, type, new MXValueCallBack<MXSessionResult>() {
            @Override
            public void onSuccess(MXSessionResult result) {
                if (callBack != null) {
                    ChatSessionResult sessionResult = new ChatSessionResult();
                    sessionResult.setSessionId(result.getSessionId());
                    sessionResult.setUpdateTime(result.getUpdateTime());
                    callBack.onSuccess(sessionResult);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public void setSessionTop(String to, boolean isTop, int type, WMChatValueCallBack<ChatSessionResult> callBack) {
        if (mxSdkDelegate == null) {
            callBack.onFail(-1, "mxDelegate is null ");
            return;
        }
        // Same shape as setSessionNotDisturb, toggling the top flag instead; the result again
        // carries only sessionId and updateTime.
        mxSdkDelegate.setSessionTop(to, isTop, type, new MXValueCallBack<MXSessionResult>() {
            @Override
            public void onSuccess(MXSessionResult result) {
                if (callBack != null) {
                    ChatSessionResult sessionResult = new ChatSessionResult();
                    sessionResult.setSessionId(result.getSessionId());
                    sessionResult.setUpdateTime(result.getUpdateTime());
                    callBack.onSuccess(sessionResult);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, errorMsg);
                }
            }
        });
    }
}
