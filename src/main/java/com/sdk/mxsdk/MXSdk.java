/*
 * Serves as the SDK's public entry point, and one MXSdk object stands for one user instance.
 * Static methods handle process-wide setup, connection listening, creating and destroying user
 * instances, and building messages, all by calling the MXCoreImpl singleton. The constructor wraps
 * seven core implementations (account, session, message, group, signaling, channel, notification)
 * in JDK dynamic proxies. Every instance method except getAppId and getUid forwards to one of
 * those proxies, with mUserInstanceId added as the first argument. Results come back as return
 * values or through the callbacks and listeners, which are passed on unchanged.
 */
package com.sdk.mxsdk;

import android.content.Context;

import com.sdk.mxsdk.api.MXSdkAccountAPI;
import com.sdk.mxsdk.api.MXSdkChannelAPI;
import com.sdk.mxsdk.api.MXSdkGroupAPI;
import com.sdk.mxsdk.api.MXSdkMessageAPI;
import com.sdk.mxsdk.api.MXSdkNotificationAPI;
import com.sdk.mxsdk.api.MXSdkSessionAPI;
import com.sdk.mxsdk.api.MXSdkSignalingAPI;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.MXUserProhibitionInfo;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchResult;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import com.sdk.mxsdk.im.core.SdkVersion;
import com.sdk.mxsdk.im.core.api.MXAccountAPI;
import com.sdk.mxsdk.im.core.api.MXChannelAPI;
import com.sdk.mxsdk.im.core.api.MXGroupAPI;
import com.sdk.mxsdk.im.core.api.MXMessageAPI;
import com.sdk.mxsdk.im.core.api.MXNotificationAPI;
import com.sdk.mxsdk.im.core.api.MXSessionAPI;
import com.sdk.mxsdk.im.core.api.MXSignalingAPI;
import com.sdk.mxsdk.im.core.impl.MXAccountImpl;
import com.sdk.mxsdk.im.core.impl.MXChannelImpl;
import com.sdk.mxsdk.im.core.impl.MXCoreImpl;
import com.sdk.mxsdk.im.core.impl.MXGroupImpl;
import com.sdk.mxsdk.im.core.impl.MXMessageImpl;
import com.sdk.mxsdk.im.core.impl.MXNotificationImpl;
import com.sdk.mxsdk.im.core.impl.MXSessionImpl;
import com.sdk.mxsdk.im.core.impl.MXSignalingImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Implements seven facade interfaces. A method added to any of them needs a forwarding method here
 * that calls the matching core API with mUserInstanceId first.
 */
public class MXSdk implements MXSdkAccountAPI,MXSdkSessionAPI,MXSdkMessageAPI,MXSdkGroupAPI,MXSdkChannelAPI,MXSdkSignalingAPI, MXSdkNotificationAPI {

    /**
     * Set once in the constructor to proxies. Calls on them reach the implementation object's
     * InvocationHandler.invoke, not its methods directly, so any behaviour added in invoke applies
     * to every forwarded call.
     */
    private final MXMessageAPI mMXMessageAPI;
    private final MXSessionAPI mMXSessionAPI;
    private final MXGroupAPI mMXGroupAPI;
    private final MXSignalingAPI mMXSignalingAPI;
    private final MXAccountAPI mMXAccountAPI;
    private final MXNotificationAPI mxNotificationAPI;
    private final MXChannelAPI mxChannelAPI;
    /**
     * The user id from construction. Among the forwarding methods, only login passes it to the
     * core.
     */
    private final String mUserId;
    /**
     * Returned by getAppId without any core call.
     */
    private final int mAppId;
    /**
     * Passed as the first argument of each forwarded core call, so all calls made through this
     * object carry the same instance id.
     */
    private final int mUserInstanceId;

    /**
     * Private, so outside code cannot use new and gets instances from createUserInstance. The
     * boxed parameters are unboxed into int fields, so a null appId or userInstanceId throws
     * NullPointerException before any proxy is built. Each construction makes new impl objects
     * rather than reusing another instance's.
     */
    private MXSdk(Integer appId, String userId, Integer userInstanceId) {
        mAppId = appId;
        mUserId = userId;
        mUserInstanceId = userInstanceId;
        // Each cast works only if the impl class itself declares the target interface, because
        // initProxy uses getInterfaces(), which lists only directly declared interfaces. An
        // interface inherited from a superclass would leave the proxy without it and throw
        // ClassCastException here.
        mMXAccountAPI = (MXAccountAPI) initProxy(new MXAccountImpl());
        mMXSessionAPI = (MXSessionAPI) initProxy(new MXSessionImpl());
        mMXMessageAPI = (MXMessageAPI) initProxy(new MXMessageImpl());
        mMXGroupAPI = (MXGroupAPI) initProxy(new MXGroupImpl());
        mMXSignalingAPI = (MXSignalingAPI) initProxy(new MXSignalingImpl());
        mxChannelAPI = (MXChannelAPI) initProxy(new MXChannelImpl());
        mxNotificationAPI = (MXNotificationAPI) initProxy(new MXNotificationImpl());
    }

    /**
     * Builds a dynamic proxy whose handler is the implementation object itself, so that object
     * must implement InvocationHandler or the cast throws ClassCastException. The proxy uses the
     * object's class loader and implements the interfaces its class directly declares. A call on
     * any of those interfaces goes to object.invoke.
     */
    private Object initProxy(Object object) {
        return Proxy.newProxyInstance(object.getClass().getClassLoader(), object.getClass().getInterfaces(), (InvocationHandler) object);
    }

    public static MXSdk createUserInstance(int appId, String userId, String userSign, boolean debug, boolean isFirstLogin) {
        // The core singleton creates and returns the MXSdk. userSign and the two flags go to the
        // core only; no field on this class keeps them.
        return MXCoreImpl.getInstance().createUserInstance(appId, userId, userSign, debug, isFirstLogin);
    }

    public static void destroyUserInstance(MXSdk mxSDK, MXCallBack callBack) {
        // Static, so the instance to tear down is passed explicitly. The outcome is reported only
        // through callBack.
        MXCoreImpl.getInstance().destroyUserInstance(mxSDK, callBack);
    }

    /**
     * Synchronized on the MXSdk class, so concurrent init calls run one at a time. unInit and the
     * other static methods take no such lock. The core reports a String result through callBack.
     */
    public static synchronized void init(Context context, MXConfig config, MXValueCallBack<String> callBack) {
        MXCoreImpl.getInstance().init(context, config, callBack);
    }

    public static void unInit(MXCallBack callBack) {
        // Counterpart to init on the same core singleton. Unlike init, it is not synchronized, so
        // it can overlap a running init call.
        MXCoreImpl.getInstance().unInit(callBack);
    }

    public static void setConnectListener(MXListener.MXConnectListener connectListener) {
        // This connection listener applies to the whole process: it is registered on the core
        // singleton without an instance id, unlike the per-instance listeners the instance methods
        // register.
        MXCoreImpl.getInstance().setConnectListener(connectListener);
    }

    public static void clearConnectListener() {
        MXCoreImpl.getInstance().clearConnectListener();
    }

    /**
     * Sets the quote id on the message and returns the same object, so the call can sit inline in
     * a send. A null message does nothing and returns null, and msgId is not checked here.
     */
    public static MXMessage setMessageQuoteMsgId(MXMessage message, long msgId) {
        if (message != null) {
            message.setQuoteMsgId(msgId);
        }
        return message;
    }

    /**
     * Same pattern as the quote setter but sets the forward id. For example,
     * setMessageForwardMsgId(null, 5) does nothing and returns null.
     */
    public static MXMessage setMessageForwardMsgId(MXMessage message, long msgId) {
        if (message != null) {
            message.setForwardMsgId(msgId);
        }
        return message;
    }

    /**
     * Channel-message version of the quote setter. This class has no channel counterpart of
     * setMessageForwardMsgId.
     */
    public static MXChannelMessage setChannelMessageQuoteMsgId(MXChannelMessage message, long msgId) {
        if (message != null) {
            message.setQuoteMsgId(msgId);
        }
        return message;
    }

    /**
     * Message factories need no user instance: they call the core singleton directly and hand back
     * whatever MXMessage it builds.
     */
    public static MXMessage createCustomMessage(byte[] data) {
        return MXCoreImpl.getInstance().createCustomMessage(data);
    }

    public static MXMessage createTextMessage(String text) {
        return MXCoreImpl.getInstance().createTextMessage(text);
    }

    /**
     * Takes raw bytes like createCustomMessage but goes to a separate core factory, so the two are
     * built by different core methods.
     */
    public static MXMessage createPassMessage(byte[] data) {
        return MXCoreImpl.getInstance().createPassMessage(data);
    }

    public static MXMessage createImageMessage(String imagePath) {
        return MXCoreImpl.getInstance().createImageMessage(imagePath);
    }

    /**
     * All five arguments are passed on in the order given. Null checks on extData, objectKey or
     * customInfo are left to the core.
     */
    public static MXMessage createSoundMessage(String soundPath, int soundDuration, byte[] extData, String objectKey, String customInfo) {
        return MXCoreImpl.getInstance().createSoundMessage(soundPath, soundDuration, extData, objectKey, customInfo);
    }

    /**
     * Passes the video path, the image path, the duration and the name on unchanged.
     */
    public static MXMessage createVideoMessage(String videoPath, String videoImagePath, int videoDuration, String name) {
        return MXCoreImpl.getInstance().createVideoMessage(videoPath, videoImagePath, videoDuration, name);
    }

    public static MXMessage createFileMessage(String filePath, String fileName) {
        return MXCoreImpl.getInstance().createFileMessage(filePath, fileName);
    }

    public static MXMessage createLocationMessage(String latitude, String longitude, String address) {
        // The core receives longitude, latitude, address, the reverse of this method's first two
        // parameters. Keep this order in line with the core signature when changing either one.
        return MXCoreImpl.getInstance().createLocationMessage(longitude, latitude, address);
    }

    public static MXMessage createFaceMessage(int type, byte[] data) {
        // The int type and the byte data are passed on without checks.
        return MXCoreImpl.getInstance().createFaceMessage(type, data);
    }

    /**
     * Channel factories mirror the MXMessage ones but return MXChannelMessage, the type
     * sendChannelMessage takes.
     */
    public static MXChannelMessage createChannelCustomMessage(byte[] data) {
        return MXCoreImpl.getInstance().createChannelCustomMessage(data);
    }

    public static MXChannelMessage createChannelTextMessage(String text) {
        return MXCoreImpl.getInstance().createChannelTextMessage(text);
    }

    public static MXChannelMessage createChannelPassMessage(byte[] data) {
        return MXCoreImpl.getInstance().createChannelPassMessage(data);
    }

    public static MXChannelMessage createChannelImageMessage(String imagePath) {
        return MXCoreImpl.getInstance().createChannelImageMessage(imagePath);
    }

    /**
     * Same argument list and order as createSoundMessage, sent to the channel factory.
     */
    public static MXChannelMessage createChannelSoundMessage(String soundPath, int soundDuration, byte[] extData, String objectKey, String customInfo) {
        return MXCoreImpl.getInstance().createChannelSoundMessage(soundPath, soundDuration, extData, objectKey, customInfo);
    }

    public static MXChannelMessage createChannelVideoMessage(String videoPath, String videoImagePath, int videoDuration, String name) {
        return MXCoreImpl.getInstance().createChannelVideoMessage(videoPath, videoImagePath, videoDuration, name);
    }

    public static MXChannelMessage createChannelFileMessage(String filePath, String fileName) {
        return MXCoreImpl.getInstance().createChannelFileMessage(filePath, fileName);
    }

    public static MXChannelMessage createChannelLocationMessage(String latitude, String longitude, String address) {
        // Like createLocationMessage, this gives the core longitude before latitude, swapping the
        // first two parameters.
        return MXCoreImpl.getInstance().createChannelLocationMessage(longitude, latitude, address);
    }

    public static MXChannelMessage createChannelFaceMessage(int type, byte[] data) {
        return MXCoreImpl.getInstance().createChannelFaceMessage(type, data);
    }

    public static String getSDKVersion() {
        // Reads the display version string from SdkVersion rather than from the core singleton.
        return SdkVersion.getShowVersionInfo();
    }

    @Override
    public int getAppId() {
        // Answered from the field set at construction, with no core call, so it does not depend on
        // login state.
        return mAppId;
    }

    @Override
    public String getUid() {
        return mUserId;
    }

    @Override
    public void login(String token, MXCallBack callBack) {
        // The only forwarding method that passes the stored mUserId to the core. The token is
        // passed on as given.
        mMXAccountAPI.login(mUserInstanceId, mUserId, token, callBack);
    }

    @Override
    public void logout(MXCallBack callBack) {
        mMXAccountAPI.logout(mUserInstanceId, callBack);
    }

    @Override
    public int getLoginStatus() {
        // Synchronous: the int status comes straight from the core, which defines what its values
        // mean.
        return mMXAccountAPI.getLoginStatus(mUserInstanceId);
    }

    @Override
    public void setLoginEventListener(MXListener.MXLoginEventListener loginEventListener) {
        // Listeners are set per instance: the core gets the instance id along with the listener.
        // clearLoginEventListener removes it by id alone, so clearing needs no listener reference.
        mMXAccountAPI.setLoginEventListener(mUserInstanceId, loginEventListener);
    }

    @Override
    public void clearLoginEventListener() {
        mMXAccountAPI.clearLoginEventListener(mUserInstanceId);
    }

    @Override
    public void getServerTime(MXValueCallBack<Long> callBack) {
        // The server time arrives as a Long through the callback, not as a return value.
        mMXAccountAPI.getServerTime(mUserInstanceId, callBack);
    }

    @Override
    public void reportPushToken(int businessId, int appId, String token, MXCallBack callBack) {
        // The appId argument is separate from this instance's mAppId. The given value is passed
        // on, and mAppId is not used.
        mMXAccountAPI.reportPushToken(mUserInstanceId, businessId, appId, token, callBack);
    }

    @Override
    public void setPushReceiveStatus(boolean isReceive, MXCallBack callBack) {
        // Sets the push flag through the core. getPushReceiveStatus reads it back through a
        // Boolean callback.
        mMXAccountAPI.setPushReceiveStatus(mUserInstanceId, isReceive, callBack);
    }

    @Override
    public void getPushReceiveStatus(MXValueCallBack<Boolean> callBack) {
        mMXAccountAPI.getPushReceiveStatus(mUserInstanceId, callBack);
    }

    @Override
    public void queryUserIsOnline(String userId, MXValueCallBack<Boolean> callBack) {
        mMXAccountAPI.queryUserIsOnline(mUserInstanceId, userId, callBack);
    }

    @Override
    public void queryUserIsOnlineList(List<String> userIdList, MXValueCallBack<List<MXUserOnLineStatus>> callBack) {
        // Batch form of queryUserIsOnline: one call for the whole list, with a per-user
        // MXUserOnLineStatus list as the result.
        mMXAccountAPI.queryUserIsOnlineList(mUserInstanceId, userIdList, callBack);
    }

    @Override
    public void addToBlackList(String userId, String addition, Boolean friendDelete, Boolean synchro, Boolean removeBlack, MXCallBack callBack) {
        // The three flags are boxed Booleans, so null can be passed and reaches the core
        // unchanged.
        mMXAccountAPI.addToBlackList(mUserInstanceId, userId, addition, friendDelete, synchro, removeBlack, callBack);
    }

    @Override
    public void deleteFromBlackList(String userId, MXCallBack callBack) {
        mMXAccountAPI.deleteFromBlackList(mUserInstanceId, userId, callBack);
    }

    @Override
    public void queryUserIsBlack(String userId, MXValueCallBack<MXFriendInfo> callBack) {
        mMXAccountAPI.queryUserIsBlack(mUserInstanceId, userId, callBack);
    }

    @Override
    public void getBlackList(int offset, int count, MXValueCallBack<List<MXFriendInfo>> callBack) {
        // Offset and count go to the core without bounds checks, so zero or negative values arrive
        // as given.
        mMXAccountAPI.getBlackList(mUserInstanceId, offset, count, callBack);
    }

    @Override
    public void queryUserProhibitionInfoList(List<Integer> prohibitionTypes, MXValueCallBack<List<MXUserProhibitionInfo>> callBack) {
        // The prohibition types are passed on as a list of Integer codes, with no checks here.
        mMXAccountAPI.queryUserProhibitionInfoList(mUserInstanceId, prohibitionTypes, callBack);
    }

    @Override
    public void queryUserInfo(String userId, MXValueCallBack<MXUserInfo> callBack) {
        mMXAccountAPI.queryUserInfo(mUserInstanceId, userId, callBack);
    }

    @Override
    public void queryUserInfoList(List<String> userIds, MXValueCallBack<List<MXUserInfo>> callBack) {
        mMXAccountAPI.queryUserInfoList(mUserInstanceId, userIds, callBack);
    }

    @Override
    public MXMessageResult sendSingleMessage(String receiver, MXMessage message, int onlineState, MXOfflinePushInfo offlinePushInfo, String customInfo, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // Returns the core's MXMessageResult at once and also passes callBack on. The caller gets
        // both what the core returns now and what it later gives the callback. onlineState,
        // offlinePushInfo and customInfo are passed on unchanged.
        return mMXMessageAPI.sendSingleMessage(mUserInstanceId, receiver, message, onlineState, offlinePushInfo, customInfo, callBack);
    }

    @Override
    public MXMessageResult resendMessage(String messageId, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // Resend names the message by a String id, while cancelMessage and findMessages take long
        // ids. This class does not convert between the two.
        return mMXMessageAPI.resendMessage(mUserInstanceId, messageId, callBack);
    }

    @Override
    public MXMessageResult insertLocalSingleMessage(String sender, MXMessage message, String receiver, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // Argument order differs from sendSingleMessage: sender comes before the message and
        // receiver after it. There is no online state or push info.
        return mMXMessageAPI.insertLocalSingleMessage(mUserInstanceId, sender, message, receiver, callBack);
    }

    @Override
    public void setSingleMessageListener(MXListener.MXSingleMessageListener singleMessageListener) {
        mMXMessageAPI.setSingleMessageListener(mUserInstanceId, singleMessageListener);
    }

    @Override
    public void clearSingleMessageListener() {
        mMXMessageAPI.clearSingleMessageListener(mUserInstanceId);
    }

    @Override
    public void setMessageByManagerCancelListener(MXListener.MXMessageCancelListener messageCancelListener) {
        // Manager cancels and ordinary cancels are registered through separate core methods, even
        // though both take MXMessageCancelListener.
        mMXMessageAPI.setMessageByManagerCancelListener(mUserInstanceId, messageCancelListener);
    }

    @Override
    public void clearMessageByManagerCancelListener() {
        mMXMessageAPI.clearMessageByManagerCancelListener(mUserInstanceId);
    }

    @Override
    public void synchronizeAllHistoryMessage(boolean needLoadMessage, MXProgressCallback progressCallback) {
        // Progress is reported through progressCallback rather than a result callback.
        // needLoadMessage is passed on unchanged.
        mMXMessageAPI.synchronizeAllHistoryMessage(mUserInstanceId, needLoadMessage, progressCallback);
    }

    @Override
    public void setSynchronizedUnreadAndHistoryMessageEventListener(MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener eventListener) {
        mMXMessageAPI.setSynchronizedUnreadAndHistoryMessageEventListener(mUserInstanceId, eventListener);
    }

    @Override
    public void clearSynchronizedUnreadAndHistoryMessageEventListener() {
        mMXMessageAPI.clearSynchronizedUnreadAndHistoryMessageEventListener(mUserInstanceId);
    }

    @Override
    public void setUnReadSingleMessageListListener(MXListener.MXUnReadSingleMessageListListener unReadSingleMessageListListener) {
        mMXMessageAPI.setUnReadSingleMessageListListener(mUserInstanceId, unReadSingleMessageListListener);
    }

    @Override
    public void clearUnReadSingleMessageListListener() {
        mMXMessageAPI.clearUnReadSingleMessageListListener(mUserInstanceId);
    }

    @Override
    public MXMessageResult sendGroupMessage(String groupId, boolean needAtUserList, List<String> atUserList, MXMessage message, int onlineState, MXOfflinePushInfo offlinePushInfo, String customInfo, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // atUserList is passed on even when needAtUserList is false. This method does not check
        // that the two agree.
        return mMXMessageAPI.sendGroupMessage(mUserInstanceId, groupId, needAtUserList, atUserList, message, onlineState, offlinePushInfo, customInfo, callBack);
    }

    @Override
    public MXMessageResult insertLocalGroupMessage(String groupId, MXMessage message, String customInfo, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // Unlike insertLocalSingleMessage, this takes a customInfo string and no sender.
        return mMXMessageAPI.insertLocalGroupMessage(mUserInstanceId, groupId, message, customInfo, callBack);
    }

    @Override
    public void setGroupMessageListener(MXListener.MXGroupMessageListener groupMessageListener) {
        mMXMessageAPI.setGroupMessageListener(mUserInstanceId, groupMessageListener);
    }

    @Override
    public void clearGroupMessageListener() {
        mMXMessageAPI.clearGroupMessageListener(mUserInstanceId);
    }

    @Override
    public void setMessageAuditResultListener(MXListener.MXMessageAuditListener auditListener) {
        mMXMessageAPI.setMessageAuditResultListener(mUserInstanceId, auditListener);
    }

    @Override
    public void clearMessageAuditResultListener() {
        mMXMessageAPI.clearMessageAuditResultListener(mUserInstanceId);
    }

    @Override
    public void findMessages(List<Long> list, MXValueCallBack<List<MXMessage>> callBack) {
        // Looks messages up by long ids, while deleteLocalMessage and setMessagesLocalExt take
        // String ids.
        mMXMessageAPI.findMessages(mUserInstanceId, list, callBack);
    }

    @Override
    public void deleteLocalMessage(List<String> messageIdList, MXCallBack callBack) {
        mMXMessageAPI.deleteLocalMessage(mUserInstanceId, messageIdList, callBack);
    }

    @Override
    public void cancelMessage(long messageId, MXCallBack callBack) {
        mMXMessageAPI.cancelMessage(mUserInstanceId, messageId, callBack);
    }

    @Override
    public void cancelMessageByGroupManager(String groupId, long messageId, MXCallBack callBack) {
        // Differs from cancelMessage only by the groupId, which the core receives before the
        // message id.
        mMXMessageAPI.cancelMessageByGroupManager(mUserInstanceId, groupId, messageId, callBack);
    }

    @Override
    public void setMessageCancelListener(MXListener.MXMessageCancelListener messageCancelListener) {
        mMXMessageAPI.setMessageCancelListener(mUserInstanceId, messageCancelListener);
    }

    @Override
    public void clearMessageCancelListener() {
        mMXMessageAPI.clearMessageCancelListener(mUserInstanceId);
    }

    @Override
    public void clearLocalSessionMessage(int chatType, String conversationID, MXCallBack callBack) {
        // chatType and conversationID are passed in that order, and the core resolves which
        // conversation they name.
        mMXMessageAPI.clearLocalSessionMessage(mUserInstanceId, chatType, conversationID, callBack);
    }

    @Override
    public void setMessagesLocalExt(List<String> messageIds, String ext, MXCallBack callBack) {
        // The same ext string is applied to every id in messageIds in a single core call.
        mMXMessageAPI.setMessagesLocalExt(mUserInstanceId, messageIds, ext, callBack);
    }

    @Override
    public void deleteNotificationSession(String targetUid, MXCallBack callBack) {
        // Notification sessions are named by targetUid alone, with no chatType, unlike the regular
        // session methods.
        mxNotificationAPI.deleteNotificationSession(mUserInstanceId, targetUid, callBack);
    }

    @Override
    public void deleteLocalNotificationMessage(List<String> messageIdList, MXCallBack callBack) {
        mxNotificationAPI.deleteLocalNotificationMessage(mUserInstanceId, messageIdList, callBack);
    }

    @Override
    public void clearLocalNotificationSessionMessage(String targetUid, MXCallBack callBack) {
        mxNotificationAPI.clearLocalNotificationSessionMessage(mUserInstanceId, targetUid, callBack);
    }

    @Override
    public void setNotificationSessionNotDisturb(String targetUid, boolean isNotDisturb, MXCallBack callBack) {
        mxNotificationAPI.setNotificationSessionNotDisturb(mUserInstanceId, targetUid, isNotDisturb, callBack);
    }

    @Override
    public void setNotificationSessionTop(String targetUid, boolean isTop, MXCallBack callBack) {
        mxNotificationAPI.setNotificationSessionTop(mUserInstanceId, targetUid, isTop, callBack);
    }

    @Override
    public void queryNotificationSession(String targetUid, MXValueCallBack<MXNotificationSession> callBack) {
        mxNotificationAPI.queryNotificationSession(mUserInstanceId, targetUid, callBack);
    }

    @Override
    public void queryNotificationSessionList(int offset, int count, MXValueCallBack<List<MXNotificationSession>> callBack) {
        // Offset paging, passed to the core without range checks.
        mxNotificationAPI.queryNotificationSessionList(mUserInstanceId, offset, count, callBack);
    }

    @Override
    public void setNotificationSessionAppExt(String targetUid, String ext, MXCallBack callBack) {
        mxNotificationAPI.setNotificationSessionAppExt(mUserInstanceId, targetUid, ext, callBack);
    }

    @Override
    public void setNotificationSessionEventListener(MXListener.MXNotificationSessionEventListener sessionEventListener) {
        mxNotificationAPI.setNotificationSessionEventListener(mUserInstanceId, sessionEventListener);
    }

    @Override
    public void clearNotificationSessionEventListener() {
        mxNotificationAPI.clearNotificationSessionEventListener(mUserInstanceId);
    }

    @Override
    public void setNotificationMessageCancelListener(MXListener.MXNotificationMessageCancelListener messageCancelListener) {
        mxNotificationAPI.setNotificationMessageCancelListener(mUserInstanceId, messageCancelListener);
    }

    @Override
    public void clearNotificationMessageCancelListener() {
        mxNotificationAPI.clearNotificationMessageCancelListener(mUserInstanceId);
    }

    @Override
    public void setNotificationMessageListener(MXListener.MXNotificationMessageListener messageListener) {
        mxNotificationAPI.setNotificationMessageListener(mUserInstanceId, messageListener);
    }

    @Override
    public void clearNotificationMessageListener() {
        mxNotificationAPI.clearNotificationMessageListener(mUserInstanceId);
    }

    @Override
    public void searchLocalNotificationMessageSessions(MXNotificationMessageSessionSearchParam searchParam, MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack) {
        mxNotificationAPI.searchLocalNotificationMessageSessions(mUserInstanceId, searchParam, callBack);
    }

    @Override
    public void searchLocalNotificationMessages(MXNotificationMessageSearchParam searchParam, MXValueCallBack<MXNotificationMessageSearchResult> callBack) {
        // Works like the session search above it, taking a param object and returning a result
        // object through the callback.
        mxNotificationAPI.searchLocalNotificationMessages(mUserInstanceId, searchParam, callBack);
    }

    @Override
    public void markNotificationMessageAsRead(String targetUid, MXCallBack callBack) {
        mxNotificationAPI.markNotificationMessageAsRead(mUserInstanceId, targetUid, callBack);
    }

    @Override
    public void markAllNotificationMessageAsRead(MXCallBack callBack) {
        mxNotificationAPI.markAllNotificationMessageAsRead(mUserInstanceId, callBack);
    }

    @Override
    public void getTotalUnReadNotificationMessageCount(MXValueCallBack<Integer> callBack) {
        // The count arrives as an Integer through the callback.
        mxNotificationAPI.getTotalUnReadNotificationMessageCount(mUserInstanceId, callBack);
    }

    @Override
    public void getLocalNotificationMessageList(String targetUid, String lastMsgId, int count, MXValueCallBack<List<MXNotificationMessage>> callBack) {
        // This method and its Reverse variant take the same arguments and differ only in which
        // core method they call. lastMsgId is a String here.
        mxNotificationAPI.getLocalNotificationMessageList(mUserInstanceId, targetUid, lastMsgId, count, callBack);
    }

    @Override
    public void getLocalNotificationMessageListReverse(String targetUid, String lastMsgId, int count, MXValueCallBack<List<MXNotificationMessage>> callBack) {
        mxNotificationAPI.getLocalNotificationMessageListReverse(mUserInstanceId, targetUid, lastMsgId, count, callBack);
    }


    //////////////////channel 接口///////////////////////////////////////


    @Override
    public void getChannelInfo(List<String> channelIds, MXValueCallBack<List<MXChannelInfo>> callBack){
        // Batch lookup by a list of channel ids, returning a list of MXChannelInfo.
        mxChannelAPI.getChannelInfo(mUserInstanceId,channelIds,callBack);
    }

    @Override
    public void joinChannelList(List<String> channelIds, MXValueCallBack<MXJoinChannelCallbackResult> callBack){
        // Returns one MXJoinChannelCallbackResult for the whole list, while joinChannel returns
        // the single channel's MXChannelInfo.
        mxChannelAPI.joinChannelList(mUserInstanceId,channelIds,callBack);
    }

    @Override
    public void joinChannel(String channelId, MXValueCallBack<MXChannelInfo> callBack){
        mxChannelAPI.joinChannel(mUserInstanceId,channelId,callBack);
    }

    @Override
    public void quitChannel(String channelId, MXCallBack callBack){
        mxChannelAPI.quitChannel(mUserInstanceId,channelId,callBack);
    }

    @Override
    public void getChannelMemberList(String channelId, long seq, int count, MXValueCallBack<MXChannelMemberResult> callBack){
        // Member paging uses a long seq plus a count rather than an offset, like
        // getGroupMemberOnlineList.
        mxChannelAPI.getChannelMemberList(mUserInstanceId,channelId,seq,count,callBack);
    }

    @Override
    public void getChannelMemberCount(String channelId, MXValueCallBack<Integer> callBack){
        mxChannelAPI.getChannelMemberCount(mUserInstanceId,channelId,callBack);
    }

    @Override
    public void quitAllChannels(MXCallBack callBack){
        // Takes only the instance id. No channel list is sent from here.
        mxChannelAPI.quitAllChannels(mUserInstanceId,callBack);
    }

    @Override
    public void getJoinedChannelList(int offset,int count,MXValueCallBack<List<MXChannelInfo>> callBack){
        mxChannelAPI.getJoinedChannelList(mUserInstanceId,offset,count,callBack);
    }

    @Override
    public MXMessageResult sendChannelMessage(String channelId, boolean needAtUserList, List<String> atUserList, MXChannelMessage message, String customInfo, int onlineState, MXValueCallBack<MXMessageCallbackResult> callBack){
       // customInfo comes before onlineState here, the reverse of sendGroupMessage, and both reach
       // the core in this order. There is no offline push info parameter.
       return mxChannelAPI.sendChannelMessage(mUserInstanceId,channelId, needAtUserList, atUserList, message,customInfo,onlineState,callBack);
    }
    @Override
    public boolean isCancelableChannelMessage(String messageId){
        // Synchronous check by String id, while cancelChannelMessage takes a long id for the
        // cancel itself.
        return mxChannelAPI.isCancelableChannelMessage(mUserInstanceId,messageId);
    }
    @Override
    public void cancelChannelMessage(long messageId, MXCallBack callBack){
        mxChannelAPI.cancelChannelMessage(mUserInstanceId, messageId,callBack);
    }
    @Override
    public void getHistoryChannelMessageList(int count, String channelId, List<Integer> messageTypes, MXValueCallBack<List<MXChannelMessage>> callBack){
        // count comes first here but second in getLocalChannelMessageList. Check the argument
        // order when switching between the two.
        mxChannelAPI.getHistoryChannelMessageList(mUserInstanceId,count,channelId,messageTypes,callBack);
    }
    @Override
    public void getLocalChannelMessageList(String channelId, int count, String lastMsgId, List<Integer> messageTypes, MXValueCallBack<List<MXChannelMessage>> callBack){
        mxChannelAPI.getLocalChannelMessageList(mUserInstanceId,channelId,count,lastMsgId,messageTypes,callBack);
    }
    @Override
    public void channelSoundMessageToText(long messageId, MXValueCallBack<String> callBack){
        mxChannelAPI.channelSoundMessageToText(mUserInstanceId,messageId, callBack);
    }
    @Override
    public void downloadChannelCOSResource(String uid, String dir, int resType, String file, MXDownloadCallback callback){
        // Channel downloads take no bucketType, unlike downloadCOSResource.
        // cancelDownloadChannelCOSResource takes the same uid, dir, resType and file.
        mxChannelAPI.downloadChannelCOSResource(mUserInstanceId,uid, dir, resType, file, callback);
    }
    @Override
    public void cancelDownloadChannelCOSResource(String uid, String dir, int resType, String file, MXCallBack callBack){
        mxChannelAPI.cancelDownloadChannelCOSResource(mUserInstanceId,uid,dir,resType,file,callBack);
    }
    @Override
    public void clearLocalChannelMessage(String channelId, MXCallBack callBack){
        mxChannelAPI.clearLocalChannelMessage(mUserInstanceId,channelId,callBack);
    }
    @Override
    public void markChannelMessageAsRead(String channelId, MXCallBack callBack){
        mxChannelAPI.markChannelMessageAsRead(mUserInstanceId,channelId,callBack);
    }
    @Override
    public void markAllChannelMessageAsRead(MXCallBack callBack){
        mxChannelAPI.markAllChannelMessageAsRead(mUserInstanceId,callBack);
    }

    @Override
    public void getTotalUnReadChannelMessageCount(MXValueCallBack<Integer> callBack){
        // The channel unread total is separate from getTotalUnReadMessageCount and
        // getTotalUnReadNotificationMessageCount, which go to other core APIs.
        mxChannelAPI.getTotalUnReadChannelMessageCount(mUserInstanceId,callBack);
    }
    @Override
    public void setChannelMessageListener(MXListener.MXChannelMessageListener messageListener){
        mxChannelAPI.setChannelMessageListener(mUserInstanceId,messageListener);
    }
    @Override
    public void  clearChannelMessageListener(){
        mxChannelAPI.clearChannelMessageListener(mUserInstanceId);
    }
    @Override
    public  void setChannelMessageAuditResultListener(MXListener.MXChannelMessageAuditListener auditListener){
        mxChannelAPI.setChannelMessageAuditResultListener(mUserInstanceId,auditListener);
    }
    @Override
    public void clearChannelMessageAuditResultListener(){
        mxChannelAPI.clearChannelMessageAuditResultListener(mUserInstanceId);
    }

    @Override
    public void setChannelMessageCancelListener(MXListener.MXChannelMessageCancelListener messageCancelListener){
        mxChannelAPI.setChannelMessageCancelListener(mUserInstanceId,messageCancelListener);
    }

    @Override
    public void clearChannelMessageCancelListener(){
        mxChannelAPI.clearChannelMessageCancelListener(mUserInstanceId);
    }

    @Override
    public void setChannelEventListener(MXListener.MXChannelEventListener channelEventListener){
        mxChannelAPI.setChannelEventListener(mUserInstanceId,channelEventListener);
    }

    @Override
    public void clearChannelEventListener(){
        mxChannelAPI.clearChannelEventListener(mUserInstanceId);
    }

    @Override
    public void setChannelNotDisturb(String channelId, boolean isNotDisturb, MXCallBack callBack){
        mxChannelAPI.setChannelNotDisturb(mUserInstanceId,channelId,isNotDisturb,callBack);
    }

    @Override
    public void setChannelMessagesLocalExt(List<String> messageIds, String ext, MXCallBack callBack){
        // Same shape as setMessagesLocalExt, but sent to the channel API.
        mxChannelAPI.setChannelMessagesLocalExt(mUserInstanceId,messageIds,ext,callBack);
    }

    @Override
    public void setUnReadGroupMessageListListener(MXListener.MXUnReadGroupMessageListListener unReadGroupMessageListListener) {
        // Although it sits among the channel methods, the unread group list listener goes to the
        // message API, not the group or channel API.
        mMXMessageAPI.setUnReadGroupMessageListListener(mUserInstanceId, unReadGroupMessageListListener);
    }

    @Override
    public void clearUnReadGroupMessageListListener() {
        mMXMessageAPI.clearUnReadGroupMessageListListener(mUserInstanceId);
    }

    @Override
    public void setGroupEventListener(MXListener.MXGroupEventListener groupEventListener) {
        // Group event and announcement listeners are set on the group API, while group message
        // listeners go to the message API.
        mMXGroupAPI.setGroupEventListener(mUserInstanceId, groupEventListener);
    }

    @Override
    public void clearGroupEventListener() {
        mMXGroupAPI.clearGroupEventListener(mUserInstanceId);
    }

    @Override
    public void setGroupAnnouncementListener(MXListener.MXGroupAnnouncementListener announcementListener) {
        mMXGroupAPI.setGroupAnnouncementListener(mUserInstanceId, announcementListener);
    }

    @Override
    public void clearGroupAnnouncementListener() {
        mMXGroupAPI.clearGroupAnnouncementListener(mUserInstanceId);
    }

    @Override
    public void searchGroups(MXGroupSearchParam param, MXValueCallBack<MXGroupSearchResult> callBack) {
        // Both group searches take a param object and return a typed result object through the
        // callback.
        mMXGroupAPI.searchGroups(mUserInstanceId, param, callBack);
    }

    @Override
    public void searchGroupsByNickName(MXGroupSearchByNickNameParam param, MXValueCallBack<MXGroupSearchByNickNameResult> callBack) {
        mMXGroupAPI.searchGroupsByNickName(mUserInstanceId, param, callBack);
    }

    /**
     * 搜索群成员
     */
    @Override
    public void searchGroupMembers(MXGroupMemberSearchParam param, MXValueCallBack<MXGroupMemberSearchResult> callBack) {
        mMXGroupAPI.searchGroupMembers(mUserInstanceId, param, callBack);
    }

    @Override
    public void searchLocalMessages(MXMessageSearchParam searchParam, MXValueCallBack<MXMessageSearchResult> callBack) {
        // Local message and session searches go to the message API, not the group API used by the
        // searches above.
        mMXMessageAPI.searchLocalMessages(mUserInstanceId, searchParam, callBack);
    }

    @Override
    public void searchLocalMessageSessions(MXMessageSessionSearchParam searchParam, MXValueCallBack<MXMessageSessionSearchResult> callBack) {
        mMXMessageAPI.searchLocalMessageSessions(mUserInstanceId, searchParam, callBack);
    }


    @Override
    public void setSignalingListener(MXListener.MXSignalingListener signalingListener) {
        // One signaling listener slot per instance, set and cleared by instance id.
        mMXSignalingAPI.setSignalingListener(mUserInstanceId,signalingListener);
    }

    @Override
    public void clearSignalingListener() {
        mMXSignalingAPI.clearSignalingListener(mUserInstanceId);
    }

    /**
     * 发送自定义信令
     */
    @Override
    public void sendCustomSignaling(String uid, List<MXCustomSignalingTarget> targetList, String signalingContent, MXCallBack callBack) {
        // uid is passed on as given and is separate from this instance's mUserId. targetList and
        // signalingContent are not checked here.
        mMXSignalingAPI.sendCustomSignaling(mUserInstanceId,uid,targetList,signalingContent,callBack);
    }

    @Override
    public void createSession(String sessionId, boolean isTop, boolean isNotDisturb, int chatType, String appExt, MXValueCallBack<MXSessionResult> callBack){
        // Names the session by sessionId plus chatType, while querySession and deleteSession name
        // it by chatType and targetId.
        mMXSessionAPI.createSession(mUserInstanceId,sessionId,isTop,isNotDisturb,chatType,appExt,callBack);
    }
    @Override
    public void querySession(int chatType, String targetId, boolean needLastMessage, MXValueCallBack<MXSession> callBack){
        mMXSessionAPI.querySession(mUserInstanceId,chatType,targetId,needLastMessage,callBack);
    }
    @Override
    public void querySessionList(int offset, int count, boolean needLastMessage, MXValueCallBack<List<MXSession>> callBack){
        // This overload pages by offset. The next one pages by a long timestamp and adds
        // isReverse. Both pass needLastMessage through.
        mMXSessionAPI.querySessionList(mUserInstanceId,offset,count,needLastMessage,callBack);
    }
    @Override
    public void querySessionList(long timestamp, int count, boolean needLastMessage, boolean isReverse, MXValueCallBack<List<MXSession>> callBack){
        mMXSessionAPI.querySessionList(mUserInstanceId,timestamp, count, needLastMessage, isReverse,callBack);
    }

    @Override
    public void deleteSession(int chatType, String targetId, boolean deleteMessage, boolean deleteRemote, MXCallBack callBack){
        // deleteMessage and deleteRemote are separate flags, both passed on unchanged.
        mMXSessionAPI.deleteSession(mUserInstanceId,chatType,targetId,deleteMessage,deleteRemote,callBack);
    }
    @Override
    public void setSessionTop(String sessionId, boolean isTop, int chatType, MXValueCallBack<MXSessionResult> callBack){
        // The three session setters put chatType after the value and report an MXSessionResult
        // through the callback rather than a plain MXCallBack.
        mMXSessionAPI.setSessionTop(mUserInstanceId,sessionId,isTop,chatType,callBack);
    }
    @Override
    public void setSessionNotDisturb(String sessionId, boolean isNotDisturb, int chatType, MXValueCallBack<MXSessionResult> callBack){
        mMXSessionAPI.setSessionNotDisturb(mUserInstanceId,sessionId,isNotDisturb,chatType,callBack);
    }
    @Override
    public void setSessionAppExt(String sessionId, String ext, int chatType, MXValueCallBack<MXSessionResult> callBack){
        mMXSessionAPI.setSessionAppExt(mUserInstanceId,sessionId,ext,chatType,callBack);
    }
    @Override
    public void setSessionEventListener(MXListener.MXSessionEventListener sessionEventListener){
        mMXSessionAPI.setSessionEventListener(mUserInstanceId,sessionEventListener);
    }
    @Override
    public void clearSessionEventListener(){
        mMXSessionAPI.clearSessionEventListener(mUserInstanceId);
    }
    @Override
    public void saveSessionDraft(int chatType, String targetId, String draft, MXCallBack callBack){
        // The draft text is passed on for the session named by chatType and targetId.
        mMXSessionAPI.saveSessionDraft(mUserInstanceId,chatType,targetId,draft,callBack);
    }

    @Override
    public void getGroupList(List<String> groupIdList, MXValueCallBack<List<MXGroupInfo>> callBack){
        // Looks up by a list of group ids. getJoinedGroupList pages by offset and count instead.
        mMXGroupAPI.getGroupList(mUserInstanceId,groupIdList,callBack);
    }

    @Override
    public void getJoinedGroupList(int offset, int count, MXValueCallBack<List<MXGroupInfo>> callBack){
        mMXGroupAPI.getJoinedGroupList(mUserInstanceId,offset,count,callBack);
    }

    @Override
    public void getGroupMemberList(String groupId, int filter, long seq, int count, MXValueCallBack<MXGroupMemberResult> callBack){
        // This overload pages with filter, seq and count and returns an MXGroupMemberResult. The
        // overload below fetches specific member ids and returns a plain list.
        mMXGroupAPI.getGroupMemberList(mUserInstanceId,groupId,filter,seq,count,callBack);
    }

    @Override
    public void getGroupOnlineMemberCount(String groupId, MXValueCallBack<Integer> callBack){
        mMXGroupAPI.getGroupOnlineMemberCount(mUserInstanceId,groupId,callBack);
    }

    @Override
    public void getGroupMemberOnlineList(String groupId, long seq, int count, MXValueCallBack<MXGroupMemberResult> callBack){
        // Paged by seq and count like getGroupMemberList, but with no filter argument.
        mMXGroupAPI.getGroupMemberOnlineList(mUserInstanceId,groupId,seq,count,callBack);
    }

    @Override
    public void getGroupMemberList(String groupId, List<String> memberUserId, MXValueCallBack<List<MXGroupMember>> callback){
        mMXGroupAPI.getGroupMemberList(mUserInstanceId,groupId,memberUserId,callback);
    }

    @Override
    public void getHistorySingleMessageList(int count, String targetId, MXValueCallBack<List<MXMessage>> callBack){
        // count comes before the target id here, the reverse of getLocalSingleMessageList.
        mMXMessageAPI.getHistorySingleMessageList(mUserInstanceId,count, targetId, callBack);
    }

    @Override
    public void getHistoryGroupMessageList(int count, String groupId, MXValueCallBack<List<MXMessage>> callBack){
        mMXMessageAPI.getHistoryGroupMessageList(mUserInstanceId,count,groupId,callBack);
    }

    @Override
    public boolean isCancelableMessage(String msgId){
        // Returns the core's boolean synchronously, with no callback.
        return mMXMessageAPI.isCancelableMessage(mUserInstanceId,msgId);
    }

    @Override
    public void getTotalUnReadMessageCount(MXValueCallBack<Integer> callback){
        mMXMessageAPI.getTotalUnReadMessageCount(mUserInstanceId,callback);
    }

    @Override
    public void markAllMessageAsRead(MXCallBack callback){
        mMXMessageAPI.markAllMessageAsRead(mUserInstanceId,callback);
    }

    @Override
    public void markMessageAsRead(int chatType, String targetId, MXCallBack callback){
        mMXMessageAPI.markMessageAsRead(mUserInstanceId,chatType,targetId,callback);
    }

    @Override
    public void downloadCOSResource(String uid, String dir, int bucketType, int resType, String file, MXDownloadCallback callback){
        // bucketType is passed between dir and resType. cancelDownloadCOSResource takes the same
        // five identifying arguments.
        mMXMessageAPI.downloadCOSResource(mUserInstanceId,uid,dir,bucketType,resType,file,callback);
    }

    @Override
    public void cancelDownloadCOSResource(String uid, String dir, int bucketType, int resType, String file, MXCallBack callback){
        mMXMessageAPI.cancelDownloadCOSResource(mUserInstanceId,uid, dir, bucketType, resType, file, callback);
    }

    @Override
    public void getLocalGroupMessageList(String groupId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack){
        mMXMessageAPI.getLocalGroupMessageList(mUserInstanceId,groupId, count, lastMsgId, callBack);
    }

    @Override
    public void getLocalSingleMessageList(String targetId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack){
        mMXMessageAPI.getLocalSingleMessageList(mUserInstanceId,targetId,count,lastMsgId,callBack);
    }

    @Override
    public void getLocalGroupMessageListReverse(String groupId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack){
        mMXMessageAPI.getLocalGroupMessageListReverse(mUserInstanceId,groupId,count,lastMsgId,callBack);
    }

    @Override
    public void getLocalSingleMessageListReverse(String targetId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack){
        mMXMessageAPI.getLocalSingleMessageListReverse(mUserInstanceId,targetId,count,lastMsgId,callBack);
    }

    @Override
    public void soundMessageToText(long msgId, MXValueCallBack<String> callback){
        // Takes a long message id. The resulting text arrives only through the callback.
        mMXMessageAPI.soundMessageToText(mUserInstanceId,msgId,callback);
    }

    @Override
    public void synchronizeHistoryGroupMessage(String groupId, int count, String lastMsgId, MXValueCallBack<MXSynMessageCallBackResult> callBack){
        // Takes the same groupId, count and lastMsgId as getLocalGroupMessageList but reports an
        // MXSynMessageCallBackResult instead of a message list.
        mMXMessageAPI.synchronizeHistoryGroupMessage(mUserInstanceId,groupId,count,lastMsgId,callBack);
    }

    @Override
    public void synchronizeHistorySingleMessage(String targetId, int count, String lastMsgId, MXValueCallBack<MXSynMessageCallBackResult> callBack){
        // Single-chat counterpart of synchronizeHistoryGroupMessage, with a targetId in place of
        // the groupId.
        mMXMessageAPI.synchronizeHistorySingleMessage(mUserInstanceId,targetId,count,lastMsgId,callBack);
    }

}
