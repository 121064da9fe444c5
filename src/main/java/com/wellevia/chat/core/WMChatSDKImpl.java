/*
 * Implements the chat SDK facade. init resolves app credentials and the server host, fetches the
 * chat config, then initializes the IM engine, and only after that marks the object ready. login
 * stores the role and hands off to a ChatLoginManager, and its logged-in state together with the
 * initialized flag gates most operations through three checkReady overloads, one per callback
 * type. Past that gate, calls go either to the IM delegate singleton or to ChatApi server
 * requests, while message builders go straight to ChatMessageFactory with no gate. The three send
 * methods convert a message, return its local sequence and time at once, and report the server
 * result later through the callback.
 */
package com.wellevia.chat.core;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.base.MXMessageBaseInfo;
import com.wellevia.chat.IWMChatSDK;
import com.wellevia.chat.ReginCode;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatDownloadCallBack;
import com.wellevia.chat.WMChatListener;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.bean.ChatFriendInfo;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatMessageCallbackResult;
import com.wellevia.chat.bean.ChatMessageResult;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatSessionResult;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.ChatUserSilence;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.dfga.EventReporter;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * here implement all interface of IWMChatSDK
 * <p>
 * Most public methods first check that SDK initialization succeeded and that a user is logged in;
 * otherwise the callback fails with code -1 and the call does not take effect.
 */
public class WMChatSDKImpl implements IWMChatSDK {
    /**
     * This flag indicates whether SDK initialization is successful
     */
    private boolean initialized = false;
    /**
     * Owns the logged-in state read by every checkReady overload; login and logout hand off to it,
     * and no other method in this class calls into it except through isLoggedIn.
     */
    ChatLoginManager loginStateManager = new ChatLoginManager();

    /**
     * Turns on debug logging when a fixed properties file exists on external storage, but only if
     * logging is not already enabled, so it never switches off logging that was enabled elsewhere.
     * Any exception from the file check is swallowed, so init continues with logging unchanged.
     */
    private void initDebugLogging() {
        try {
            if (!ChatLogUtils.isEnable()) {
                boolean exists = new File("/sdcard/onesdk_develop.properties").exists();
                ChatLogUtils.setDebuggable(exists);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs asynchronously: the caller's callback gets the config fetch's failure, the IM init's
     * failure, or success. initialized becomes true only on the final success, so every gated
     * method rejects calls until then, and a failed init leaves the object unusable until init is
     * called again. callback may be null.
     */
    @Override
    public void init(final Context context, String oneAppId, String oneAppKey, ReginCode reginCode, final WMChatCallBack callback) {
        // The application context is stored instead of the passed one, so the long-lived
        // environment singleton does not keep an Activity alive.
        ChatEnvironment.getInstance().setContext(context.getApplicationContext());
        ChatEnvironment.getInstance().setReginCode(reginCode);
        initDebugLogging();
        ChannelHelper.init(context);

        //Prioritize SDK parameter synchronization, and use parameters that you initialize your game setup if you don't have any
        String sdkOneAppId = SDKInfoSyncAPI.getAppId(context);
        String sdkOneAppKey = SDKInfoSyncAPI.getAppKey(context);
        // Each value is chosen on its own. For example, an empty synced app id keeps the caller's
        // oneAppId, while a non-empty synced key still replaces the caller's key, so the two can
        // come from different sources.
        oneAppId = TextUtils.isEmpty(sdkOneAppId) ? oneAppId : sdkOneAppId;
        oneAppKey = TextUtils.isEmpty(sdkOneAppKey) ? oneAppKey : sdkOneAppKey;

        ChatEnvironment.getInstance().setAppId(oneAppId);
        ChatEnvironment.getInstance().setAppKey(oneAppKey);
        // Only the first entry of the chatSdk coreDomain array is used.
        String[] coreDomains = SDKInfoSyncAPI.ConfigFile.getSDKParamArray(context, "chatSdk", "coreDomain");
        String coreDomain = null;
        // A null array, an empty array or an empty first entry leaves coreDomain null, and that
        // null is what ChatApi.setHost receives.
        if (coreDomains != null && coreDomains.length > 0 && !TextUtils.isEmpty(coreDomains[0])) {
            coreDomain = coreDomains[0];
        }
        ChatApi.setHost(coreDomain);
        // Logs the app id in full but masks the key: a non-empty key prints as six asterisks and
        // an empty one as nothing, so the real key never reaches the log.
        ChatLogUtils.debug("参数：oneAppid" + oneAppId + "---oneKey--" + (TextUtils.isEmpty(oneAppKey) ? "" : "******"));
        // fetch the chat config, then initialize IM
        ChatApi.getConfig(new WMChatValueCallBack<ChatConfig>() {

            // A config fetch failure ends init here: the IM engine is never started and
            // initialized stays false.
            @Override
            public void onFail(int errCode, String errMsg) {
                ChatLogUtils.debug("初始化失败:" + errMsg);
                if (callback != null) {
                    callback.onFail(errCode,
                            errMsg);
                }
            }

            @Override
            public void onSuccess(ChatConfig data) {
                // The config is stored before the IM engine starts, so it is in place once
                // initialized is true; sendGroupMessage and sendSingleMessage read pushOn from it.
                ChatEnvironment.getInstance().setChatConfig(data);
                // This call gets the original context, not the application context stored at the
                // top of init.
                MxChatDelegate.getDefault().init(context, new WMChatCallBack() {

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // An IM init failure leaves the fetched config stored but initialized
                        // false, so later gated calls still fail with the init message.
                        ChatLogUtils.debug("IM初始化失败:" + errMsg);
                        if (callback != null) {
                            callback.onFail(errCode,
                                    errMsg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Set before the success callback, so code the caller runs inside
                        // onSuccess already passes the init check.
                        initialized = true;
                        ChatLogUtils.debug("IM初始化成功");
                        // Reported only on full success; neither failure path reports an event.
                        EventReporter.reportInitSuccess();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }


    /**
     * Defaults the region to ReginCode.Mainland; otherwise the call is identical to the
     * five-argument init.
     */
    @Override
    public void init(Context context, String oneAppId, String oneAppKey, WMChatCallBack callback) {
        init(context, oneAppId, oneAppKey, ReginCode.Mainland, callback);
    }

    /**
     * Init is checked before login, so a caller that has done neither gets the init message. Both
     * failures use code -1 and return false so the caller skips the operation; with a null
     * callback the rejection is silent. The two overloads at the end of the class repeat this
     * logic for the other two callback types.
     */
    private boolean checkReady(WMChatCallBack callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1,
                        "please call init method first");
            }
            return false;
        }
        if (loginStateManager.isLoggedIn()) {
            return true;
        }
        if (callback != null) {
            callback.onFail(-1,
                    "please call login method first");
        }
        return false;
    }

    /**
     * The three lowering flags are boxed Booleans and pass through as they are, null included.
     */
    @Override
    public void addToBlackList(String userId, String remark, Boolean lowerChannelSessionMsg,
                               Boolean lowerGroupSessionMsg, Boolean lowerSingleSessionMsg,
                               WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().addToBlackList(userId, remark, lowerChannelSessionMsg,
                    lowerGroupSessionMsg, lowerSingleSessionMsg, callback);
        }
    }

    /**
     * Goes to ChatApi as a server request rather than to the IM delegate, like createGroup,
     * dismissGroup and the member-change calls.
     */
    @Override
    public void changeGroupName(String groupId, String name, WMChatCallBack callback) {
        if (checkReady(callback)) {
            ChatApi.updateGroupName(groupId, name, callback);
        }
    }

    /**
     * Ownership transfer is a ChatApi server request; no local group state is touched here.
     */
    @Override
    public void changeGroupOwner(String groupId, String userId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            ChatApi.updateGroupOwner(groupId, userId, callback);
        }
    }

    /**
     * Runs without the init or login check, so it can be called at any time, even before init.
     */
    @Override
    public void clearCache(Context context) {
        MxChatDelegate.getDefault().clearCache(context);
    }

    /**
     * Clears the local store for one session through the delegate; sessionType and sessionId pass
     * through unchanged.
     */
    @Override
    public void clearLocalSessionMessage(int sessionType, String sessionId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().clearLocalSessionMessage(sessionType, sessionId, callback);
        }
    }

    /**
     * Message builders skip the ready check. The channel variants return ChatChannelMessage for
     * sendChannelMessage, while the builders further down return ChatMessage for group and single
     * sends.
     */
    @Override
    public ChatChannelMessage createChannelCustomMessage(byte[] customData) {
        return ChatMessageFactory.createChannelCustomMessage(customData);
    }

    @Override
    public ChatChannelMessage createChannelFaceMessage(int selectKey, byte[] customData) {
        return ChatMessageFactory.createChannelFaceMessage(selectKey, customData);
    }

    @Override
    public ChatChannelMessage createChannelFileMessage(String path, String fileName) {
        return ChatMessageFactory.createChannelFileMessage(path, fileName);
    }

    @Override
    public ChatChannelMessage createChannelImageMessage(String path) {
        return ChatMessageFactory.createChannelImageMessage(path);
    }

    @Override
    public ChatChannelMessage createChannelLocationMessage(String latitude, String longitude, String addr) {
        return ChatMessageFactory.createChannelLocationMessage(latitude, longitude, addr);
    }

    @Override
    public ChatChannelMessage createChannelPassMessage(byte[] customData) {
        return ChatMessageFactory.createChannelPassMessage(customData);
    }

    /**
     * passData and text travel into the factory together with the sound file path and its
     * duration.
     */
    @Override
    public ChatChannelMessage createChannelSoundMessage(String path, int duration, byte[] passData, String text) {
        return ChatMessageFactory.createChannelSoundMessage(path, duration, passData, text);
    }

    @Override
    public ChatChannelMessage createChannelTextMessage(String text) {
        return ChatMessageFactory.createChannelTextMessage(text);
    }

    @Override
    public ChatChannelMessage createChannelVideoMessage(String videoFile, String thumbFile, String text, int duration) {
        return ChatMessageFactory.createChannelVideoMessage(videoFile, thumbFile, text, duration);
    }

    /**
     * The session message builders mirror the channel builders above and take the same arguments.
     */
    @Override
    public ChatMessage createCustomMessage(byte[] customData) {
        return ChatMessageFactory.createCustomMessage(customData);
    }

    @Override
    public ChatMessage createFaceMessage(int selectKey, byte[] customData) {
        return ChatMessageFactory.createFaceMessage(selectKey, customData);
    }

    @Override
    public ChatMessage createFileMessage(String path, String fileName) {
        return ChatMessageFactory.createFileMessage(path, fileName);
    }

    /**
     * The arguments are reordered: groupId goes third to ChatApi.createGroup, after nickName and
     * joinMemberMsg, and extendValue comes before memberList.
     */
    @Override
    public void createGroup(String groupId, String nickName, String joinMemberMsg, List<ChatGroupMember> memberList,
                            String extendValue, WMChatCallBack callback) {
        if (checkReady(callback)) {
            ChatApi.createGroup(nickName, joinMemberMsg, groupId, extendValue, memberList, callback);
        }
    }

    @Override
    public ChatMessage createImageMessage(String path) {
        return ChatMessageFactory.createImageMessage(path);
    }

    @Override
    public ChatMessage createLocationMessage(String latitude, String longitude, String addr) {
        return ChatMessageFactory.createLocationMessage(latitude, longitude, addr);
    }

    @Override
    public ChatMessage createPassMessage(byte[] customData) {
        return ChatMessageFactory.createPassMessage(customData);
    }

    @Override
    public ChatMessage createSoundMessage(String path, int duration, byte[] passData, String text) {
        return ChatMessageFactory.createSoundMessage(path, duration, passData, text);
    }

    @Override
    public ChatMessage createTextMessage(String text) {
        return ChatMessageFactory.createTextMessage(text);
    }

    @Override
    public ChatMessage createVideoMessage(String videoFile, String thumbFile, String text, int duration) {
        return ChatMessageFactory.createVideoMessage(videoFile, thumbFile, text, duration);
    }

    /**
     * Removal goes through the IM delegate, as adding to the black list does.
     */
    @Override
    public void deleteFromBlackList(String userId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().deleteFromBlackList(userId, callback);
        }
    }

    /**
     * clearHistoryMsg and deleteSession are independent flags passed straight to the delegate.
     */
    @Override
    public void deleteSession(int sessionType, String sessionId, boolean clearHistoryMsg, boolean deleteSession,
                              WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().deleteSession(sessionType, sessionId, clearHistoryMsg, deleteSession, callback);
        }
    }

    @Override
    public void dismissGroup(String groupId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            ChatApi.dismissGroup(groupId, callback);
        }
    }

    /**
     * Channel downloads use a separate delegate method that takes no message subtype. The call is
     * gated by the WMChatDownloadCallBack overload of checkReady.
     */
    @Override
    public void downloadChannelRes(String cosFileId, String destFileName, int msgType,
                                   WMChatDownloadCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().downloadChannelCOSResource(cosFileId, destFileName, msgType, callback);
        }

    }

    /**
     * The delegate takes the arguments in a different order: destFileName first and cosFileId
     * last.
     */
    @Override
    public void downloadRes(String cosFileId, String destFileName, int msgType, int msgSubType, WMChatDownloadCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().downloadCOSResource(destFileName, msgType, msgSubType, cosFileId, callback);
        }
    }

    /**
     * Goes to ChatApi.removeGroupMembers with the given user ids; isBlack passes through
     * unchanged.
     */
    @Override
    public void exitGroup(String groupId, String[] userIds, boolean isBlack, WMChatCallBack callback) {
        if (checkReady(callback)) {
            ChatApi.removeGroupMembers(groupId, userIds, isBlack, callback);
        }
    }

    /**
     * Page and page size pass through with no range check here.
     */
    @Override
    public void getBlackList(int page, int pageSize, WMChatValueCallBack<List<ChatFriendInfo>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getBlackList(page, pageSize, callback);
        }
    }

    /**
     * Takes a lastTime cursor plus pageSize instead of a page number.
     */
    @Override
    public void getChannelMemberList(String channelId, long lastTime, int pageSize, WMChatValueCallBack<ChannelMemberResult> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getChannelMemberList(channelId, lastTime, pageSize, callback);
        }
    }


    /**
     * groupCode, type, lastTime and pageSize go to the delegate's getGroupMembers in the same
     * order.
     */
    @Override
    public void getGroupMemberList(String groupCode, int type, long lastTime, int pageSize, WMChatValueCallBack<GroupMemberResult> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getGroupMembers(groupCode, type, lastTime, pageSize, callback);
        }
    }

    /**
     * History pages are anchored by firstMsgSeqId, and no channel id is passed.
     */
    @Override
    public void getHistoryChannelMessageList(int pageSize, String firstMsgSeqId,
                                             WMChatValueCallBack<List<ChatChannelMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getHistoryChannelMessageList(pageSize, firstMsgSeqId, callback);
        }
    }

    @Override
    public void getHistoryGroupMessageList(int pageSize, String firstMsgSeqId,
                                           WMChatValueCallBack<List<ChatMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getHistoryGroupMessageList(pageSize, firstMsgSeqId, callback);
        }
    }

    /**
     * Single-chat history takes msgSeqId as its anchor and, like the group variant, takes no
     * target id.
     */
    @Override
    public void getHistorySingleMessageList(int pageSize, String msgSeqId,
                                            WMChatValueCallBack<List<ChatMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getHistorySingleMessageList(pageSize, msgSeqId, callback);
        }
    }

    @Override
    public void getJoinedChannelList(int page, int pageSize,
                                     WMChatValueCallBack<List<ChatChannelInfo>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getJoinedChannelList(page, pageSize, callback);
        }
    }

    @Override
    public void getJoinedGroupList(int page, int pageSize,
                                   WMChatValueCallBack<List<ChatGroupInfo>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getJoinedGroupList(page, pageSize, callback);
        }
    }

    /**
     * Local channel messages are read by channelId, with the same pageSize and firstMsgSeqId
     * anchor as the history call.
     */
    @Override
    public void getLocalChannelMessageList(String channelId, int pageSize, String firstMsgSeqId, WMChatValueCallBack<List<ChatChannelMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getLocalChannelMessageList(channelId, pageSize, firstMsgSeqId, callback);
        }
    }

    @Override
    public void getLocalGroupMessageList(String groupCode, int pageSize,
                                         String msgSeqId, WMChatValueCallBack<List<ChatMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getLocalGroupMessageList(groupCode, pageSize, msgSeqId, callback);
        }
    }

    /**
     * The argument order differs from the other local lists: the sequence id comes before
     * pageSize.
     */
    @Override
    public void getLocalNotificationMessageList(String notificationType, String msgSeqId,
                                                int pageSize, WMChatValueCallBack<List<ChatNotificationMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getLocalNotificationMessageList(notificationType, msgSeqId, pageSize, callback);
        }
    }

    @Override
    public void getLocalSingleMessageList(String userId, int pageSize, String msgSeqId,
                                          WMChatValueCallBack<List<ChatMessage>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getLocalSingleMessageList(userId, pageSize, msgSeqId, callback);
        }
    }

    /**
     * The count arrives through the callback; nothing is returned directly.
     */
    @Override
    public void getTotalUnReadChannelMessageCount(WMChatValueCallBack<Integer> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getTotalUnReadChannelMessageCount(callback);
        }
    }

    @Override
    public void getTotalUnReadMessageCount(WMChatValueCallBack<Integer> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getTotalUnReadMessageCount(callback);
        }
    }

    @Override
    public void getTotalUnReadNotificationMessageCount(WMChatValueCallBack<Integer> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().getTotalUnReadNotificationMessageCount(callback);
        }
    }

    /**
     * type and userIdArray go to a ChatApi server request, not the IM delegate.
     */
    @Override
    public void getUserSilenceList(int type, List<String> userIdArray, WMChatValueCallBack<List<ChatUserSilence>> callback) {
        if (checkReady(callback)) {
            ChatApi.getUserSilenceList(type, userIdArray, callback);
        }
    }

    /**
     * Adds the given members through ChatApi.addGroupMembers with true as the third argument;
     * joinGroup uses the same call with false.
     */
    @Override
    public void inviteToGroup(String groupId, String msgSeqId, List<ChatGroupMember> memberList, WMChatCallBack callback) {
        if (checkReady(callback)) {
            ChatApi.addGroupMembers(groupId, msgSeqId, true, memberList, callback);
        }
    }

    /**
     * Accepts several channel ids in one call, and the combined result comes back through the
     * callback.
     */
    @Override
    public void joinChannel(List<String> channelIds, WMChatValueCallBack<JoinChannelResult> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().joinChannel(channelIds, callback);
        }
    }

    /**
     * Builds a one-entry member list from the role that login stored in ChatEnvironment. The entry
     * holds the role's id and name, the caller's source value, and the whole role serialized to
     * JSON. The request then goes through the same ChatApi call as inviteToGroup, with false
     * instead of true.
     */
    @Override
    public void joinGroup(String groupId, String msgSeqId, int source, WMChatCallBack callback) {
        if (checkReady(callback)) {
            List<ChatGroupMember> memberList = new ArrayList<>();
            LoginRoleInfo roleInfo = ChatEnvironment.getInstance().getLoginRoleInfo();
            memberList.add(new ChatGroupMember(roleInfo.getRoleId(), roleInfo.getRoleName(), source, GsonUtil.toJson(roleInfo)));
            ChatApi.addGroupMembers(groupId, msgSeqId, false, memberList, callback);
        }
    }

    /**
     * The begin event is reported before any check, so rejected attempts are reported too. login
     * has its own init check, with a different message from checkReady, and needs no earlier
     * login.
     */
    @Override
    public void login(LoginRoleInfo userInfo, WMChatCallBack callback) {
        EventReporter.reportLoginBegin();
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1, "please init first");
            }
            return;
        }
        // A null role fails with -1 before the environment is touched, so any earlier role stays
        // stored.
        if (userInfo == null) {
            ChatLogUtils.info("login method's param  userInfo is null ");
            if (callback != null) {
                callback.onFail(-1, "userInfo is null in login method's param");
            }
            return;
        }
        // Repeat-login shortcut. For example, if role 1001 is stored and the IM engine reports
        // logged in, a second login with roleId 1001 succeeds at once and skips the login manager.
        // A different roleId, or an IM session that is not logged in, falls through to a full
        // login. TextUtils.equals treats two null ids as equal.
        if (ChatEnvironment.getInstance().getLoginRoleInfo() != null
                && TextUtils.equals(ChatEnvironment.getInstance().getLoginRoleInfo().getRoleId(), userInfo.getRoleId())
                && MxChatDelegate.getDefault().isImLogined()) {
            // When callback is null, nothing is logged either.
            if (callback != null) {
                ChatLogUtils.info("该用户已经登录,无需二次登录,直接返回" + GsonUtil.toJson(userInfo));
                callback.onSuccess();
            }
            return;
        }
        // The new role is stored before the login manager runs, replacing any earlier role.
        ChatEnvironment.getInstance().setLoginRoleInfo(userInfo);
        loginStateManager.login(callback);
    }

    /**
     * Logout skips both the init and the login check and goes straight to the login manager.
     */
    @Override
    public void logout(WMChatCallBack callback) {
        ChatLogUtils.debug("调用登出了");
        loginStateManager.logout(callback);
    }

    /**
     * Marks every channel message as read; markChannelMessageAsRead further down does the same for
     * a single channel.
     */
    @Override
    public void markAllChannelMessageAsRead(WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().markAllChannelMessageAsRead(callback);
        }
    }


    /**
     * Kept apart from the channel and notification mark-all calls around it; each goes to its own
     * delegate method.
     */
    @Override
    public void markAllMessageAsRead(WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().markAllMessageAsRead(callback);
        }
    }

    @Override
    public void markAllNotificationMessageAsRead(WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().markAllNotificationMessageAsRead(callback);
        }
    }


    @Override
    public void markChannelMessageAsRead(String channelId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().markChannelMessageAsRead(channelId, callback);
        }
    }

    /**
     * Identifies the session by sessionType plus sessionId, as clearLocalSessionMessage and
     * deleteSession do.
     */
    @Override
    public void markMessageAsRead(int sessionType, String sessionId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().markMessageAsRead(sessionType, sessionId, callback);
        }
    }

    /**
     * Pages by page number, while querySessionList below pages by a lastTime cursor and limit;
     * both take isDesc for ordering.
     */
    @Override
    public void queryAllSessionList(int page, int pageSize, boolean isDesc, WMChatValueCallBack<List<ChatSession>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().queryAllSessionList(page, pageSize, isDesc, callback);
        }
    }

    @Override
    public void querySessionInfo(int sessionType, String sessionId, WMChatValueCallBack<ChatSession> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().querySessionInfo(sessionType, sessionId, callback);
        }
    }

    @Override
    public void querySessionList(long lastTime, int limit, boolean isDesc, WMChatValueCallBack<List<ChatSession>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().querySessionList(lastTime, limit, isDesc, callback);
        }
    }

    @Override
    public void queryUserInfo(String userId, WMChatValueCallBack<ChatUserInfo> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().queryUserInfo(userId, callback);
        }
    }

    /**
     * Forwards to the delegate's queryUserInBlackList, and the answer comes back as a
     * ChatFriendInfo.
     */
    @Override
    public void queryUserIsBlack(String userId, WMChatValueCallBack<ChatFriendInfo> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().queryUserInBlackList(userId, callback);
        }
    }

    @Override
    public void queryUserIsOnline(String userId, WMChatValueCallBack<Boolean> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().queryUserIsOnline(userId, callback);
        }
    }

    /**
     * Batch form of queryUserIsOnline: the whole id list goes in one delegate call, and a list of
     * ChatUserOnlineStatus comes back through the callback.
     */
    @Override
    public void queryUserIsOnlineList(List<String> userIdList, final WMChatValueCallBack<List<ChatUserOnlineStatus>> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().queryUserIsOnlineList(userIdList, callback);
        }
    }

    @Override
    public void quitChannel(String channelId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().quitChannel(channelId, callback);
        }
    }

    @Override
    public void removeFriend(String userId, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().removeFriend(userId, callback);
        }
    }

    /**
     * Returns at once with the local sequence id, time and client message id, while the server
     * result arrives later through callback. Unlike the group and single sends, it passes no push
     * flag. If either check fails or message is null, an empty ChatMessageResult is returned and
     * callback gets -1.
     */
    @Override
    public ChatMessageResult sendChannelMessage(String channelId, ChatChannelMessage message, boolean isHistoryMessage,
                                                List<String> ignoreUserIds, String notifyContent, final WMChatValueCallBack<ChatMessageCallbackResult> callback) {
        if (!checkReady(callback)) {
            return new ChatMessageResult();
        }
        if (message == null) {
            if (callback != null) {
                callback.onFail(-1, "message is null");
            }
            return new ChatMessageResult();
        }
        // Ext params are built from the SDK message and notifyContent before the message is
        // converted to the IM engine's type.
        String extParams = ChatMessageFactory.buildExtParams(message, notifyContent);
        MXMessageBaseInfo messageBaseInfo = MxChatDelegate.getDefault().sendChanelMessage(channelId, isHistoryMessage, ignoreUserIds,
                ChatMessageFactory.toMXMessage(message),
                extParams, new MXValueCallBack<MXMessageCallbackResult>() {
                    // Copies the five server-side fields, including the antispam verdict and any
                    // replacement content, into the SDK's own result type.
                    @Override
                    public void onSuccess(MXMessageCallbackResult value) {
                        ChatMessageCallbackResult chatMessageCallbackResult = new ChatMessageCallbackResult();
                        chatMessageCallbackResult.setMsgId(value.getMsgId());
                        chatMessageCallbackResult.setClientMsgId(value.getClientMsgId());
                        chatMessageCallbackResult.setAntispamType(value.getAntispamType());
                        chatMessageCallbackResult.setSuggestion(value.getSuggestion());
                        chatMessageCallbackResult.setReplaceContent(value.getReplaceContent());
                        if (callback != null) {
                            callback.onSuccess(chatMessageCallbackResult);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (callback != null) {
                            callback.onFail(errCode,
                                    errMsg);
                        }
                    }
                });

        // The returned result and the caller's message both take their time from the IM engine's
        // send info, so the caller's message object is changed in place.
        ChatMessageResult chatMessageResult = new ChatMessageResult();
        chatMessageResult.setMsgSeq(messageBaseInfo.getMsgSeq());
        chatMessageResult.setMsgTime(messageBaseInfo.getMsgTime());
        message.setMsgTime(messageBaseInfo.getMsgTime());
        chatMessageResult.setClientMsgId(messageBaseInfo.getClientMsgId());
        return chatMessageResult;
    }

    /**
     * Same flow as sendChannelMessage, plus a push flag taken from the stored chat config and a
     * null argument after it.
     */
    @Override
    public ChatMessageResult sendGroupMessage(String targetId, boolean isHistoryMessage, List<String> ignoreUserIds,
                                              ChatMessage message, String notifyContent, final WMChatValueCallBack<ChatMessageCallbackResult> callback) {
        if (!checkReady(callback)) {
            return new ChatMessageResult();
        }
        if (message == null) {
            if (callback != null) {
                callback.onFail(-1, "message is null");
            }
            return new ChatMessageResult();
        }
        // Reads the config stored by init. For example, pushOn 1 leaves push_off at 0, and pushOn
        // 0 sets it to 2; any other pushOn value also leaves 0.
        int pushOn = ChatEnvironment.getInstance().getChatConfig().pushOn;
        int push_off = 0; //配置了是0,表示服务器不需要推送
        if (pushOn == 0) {
            push_off = 2;
        }
        String extParams = ChatMessageFactory.buildExtParams(message, notifyContent);
        MXMessageBaseInfo messageBaseInfo = MxChatDelegate.getDefault().sendGroupMessage(targetId, isHistoryMessage, ignoreUserIds, ChatMessageFactory.toMXMessage(message),
                push_off, null, extParams,
                new MXValueCallBack<MXMessageCallbackResult>() {
                    @Override
                    public void onSuccess(MXMessageCallbackResult value) {
                        ChatMessageCallbackResult chatMessageCallbackResult = new ChatMessageCallbackResult();
                        chatMessageCallbackResult.setMsgId(value.getMsgId());
                        chatMessageCallbackResult.setClientMsgId(value.getClientMsgId());
                        chatMessageCallbackResult.setAntispamType(value.getAntispamType());
                        chatMessageCallbackResult.setSuggestion(value.getSuggestion());
                        chatMessageCallbackResult.setReplaceContent(value.getReplaceContent());
                        if (callback != null) {
                            callback.onSuccess(chatMessageCallbackResult);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (callback != null) {
                            callback.onFail(errCode,
                                    errMsg);
                        }
                    }
                });
        ChatMessageResult chatMessageResult = new ChatMessageResult();
        chatMessageResult.setMsgSeq(messageBaseInfo.getMsgSeq());
        chatMessageResult.setMsgTime(messageBaseInfo.getMsgTime());
        message.setMsgTime(messageBaseInfo.getMsgTime());
        chatMessageResult.setClientMsgId(messageBaseInfo.getClientMsgId());
        return chatMessageResult;
    }


    /**
     * One-to-one form with no history flag or ignore list; the push flag is derived from the
     * config exactly as in sendGroupMessage.
     */
    @Override
    public ChatMessageResult sendSingleMessage(String userId, ChatMessage message, String notifyContent,
                                               final WMChatValueCallBack<ChatMessageCallbackResult> callback) {
        if (!checkReady(callback)) {
            return new ChatMessageResult();
        }
        if (message == null) {
            if (callback != null) {
                callback.onFail(-1, "message is null");
            }
            return new ChatMessageResult();
        }
        int pushOn = ChatEnvironment.getInstance().getChatConfig().pushOn;
        int push_off = 0; //配置了是0,表示服务器不需要推送
        if (pushOn == 0) {
            push_off = 2;
        }

        String extParams = ChatMessageFactory.buildExtParams(message, notifyContent);
        MXMessageBaseInfo messageBaseInfo = MxChatDelegate.getDefault().sendChatMessage(userId, ChatMessageFactory.toMXMessage(message), push_off, null, extParams,
                new MXValueCallBack<MXMessageCallbackResult>() {
                    @Override
                    public void onSuccess(MXMessageCallbackResult value) {
                        ChatMessageCallbackResult chatMessageCallbackResult = new ChatMessageCallbackResult();
                        chatMessageCallbackResult.setMsgId(value.getMsgId());
                        chatMessageCallbackResult.setClientMsgId(value.getClientMsgId());
                        chatMessageCallbackResult.setAntispamType(value.getAntispamType());
                        chatMessageCallbackResult.setSuggestion(value.getSuggestion());
                        chatMessageCallbackResult.setReplaceContent(value.getReplaceContent());
                        if (callback != null) {
                            callback.onSuccess(chatMessageCallbackResult);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (callback != null) {
                            callback.onFail(errCode,
                                    errMsg);
                        }
                    }
                });
        ChatMessageResult chatMessageResult = new ChatMessageResult();
        chatMessageResult.setMsgSeq(messageBaseInfo.getMsgSeq());
        chatMessageResult.setMsgTime(messageBaseInfo.getMsgTime());
        message.setMsgTime(messageBaseInfo.getMsgTime());
        chatMessageResult.setClientMsgId(messageBaseInfo.getClientMsgId());
        return chatMessageResult;
    }

    /**
     * Channel do-not-disturb uses a plain callback, while the session variants below return a
     * ChatSessionResult.
     */
    @Override
    public void setChannelNotDisturb(String channelId, boolean isNotDisturb, WMChatCallBack callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().setChannelNotDisturb(channelId, isNotDisturb, callback);
        }
    }

    /**
     * Not gated, so the listener can be handed to the dispatcher singleton before init.
     */
    @Override
    public void setChatListener(WMChatListener listener) {
        ChatListenerDispatcher.getInstance().setListener(listener);
    }

    @Override
    public void setSessionNotDisturb(String targetId, boolean isNotDisturb, int type, WMChatValueCallBack<ChatSessionResult> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().setSessionNotDisturb(targetId, isNotDisturb, type, callback);
        }
    }

    /**
     * sessionType here is the same kind of value that setSessionNotDisturb calls type.
     */
    @Override
    public void setSessionTop(String targetId, boolean isTop, int sessionType, WMChatValueCallBack<ChatSessionResult> callback) {
        if (checkReady(callback)) {
            MxChatDelegate.getDefault().setSessionTop(targetId, isTop, sessionType, callback);
        }
    }

    /**
     * When all four values are empty, the call succeeds at once, with no init or login check and
     * no update. One non-empty value is enough to go through the check, and then all four are
     * sent, empty ones included.
     */
    @Override
    public void updateGameRoleInfo(String roleId, String roleName, String zoneId, String zoneName, WMChatCallBack callback) {
        if (TextUtils.isEmpty(roleId) && TextUtils.isEmpty(roleName) && TextUtils.isEmpty(zoneId) && TextUtils.isEmpty(zoneName)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (checkReady(callback)) {
            // The local role info is updated before the server call, so it holds the new values
            // even if ChatApi.updateUserInfo then fails. The four values are the engine's roleId,
            // nickname, avatar and ext; the local server id is kept.
            ChatEnvironment.getInstance().updateRoleInfo(roleName, zoneId, null, zoneName);
            // The server call gets roleId in the slot where the local update passes null.
            ChatApi.updateUserInfo(roleName, zoneId, roleId, zoneName, callback);
        }
    }

    /**
     * Same init-then-login check as the WMChatCallBack overload, for download callbacks;
     * downloadChannelRes and downloadRes use it.
     */
    private boolean checkReady(WMChatDownloadCallBack callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1,
                        "please call init method first");
            }
            return false;
        }
        if (loginStateManager.isLoggedIn()) {
            return true;
        }
        if (callback != null) {
            callback.onFail(-1,
                    "please call login method first");
        }
        return false;
    }

    /**
     * Taking the raw WMChatValueCallBack type lets every typed value callback share this one
     * overload, which the query, join, session and send methods use.
     */
    private boolean checkReady(WMChatValueCallBack callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1,
                        "please call init method first");
            }
            return false;
        }
        if (loginStateManager.isLoggedIn()) {
            return true;
        }
        if (callback != null) {
            callback.onFail(-1,
                    "please call login method first");
        }
        return false;
    }

}
