/*
 * Single and group messaging for one user instance: send, resend, insert locally, cancel,
 * synchronize history, read and search local messages, mark read, count unread, download media and
 * convert sound to text. The send, resend and insert calls return an MXMessageResult at once and
 * later report an MXMessageCallbackResult; isCancelableMessage answers directly; all other calls
 * report only through callbacks.
 */
package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXProgressCallback;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchResult;
import java.util.List;

/**
 * Message calls of one user instance.
 */
public interface MXSdkMessageAPI {
    /**
     * Puts the receiver before the message, while insertLocalSingleMessage puts the sender first
     * and the receiver last.
     */
    MXMessageResult sendSingleMessage(String receiver, MXMessage message, int onlineState, MXOfflinePushInfo offlinePushInfo, String customInfo, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * Resends by String message id and returns the same result type as a first send.
     */
    MXMessageResult resendMessage(String messageId, MXValueCallBack<MXMessageCallbackResult> callBack);

    MXMessageResult insertLocalSingleMessage(String sender, MXMessage message, String receiver, MXValueCallBack<MXMessageCallbackResult> callBack);

    void setSingleMessageListener(MXListener.MXSingleMessageListener singleMessageListener);

    void clearSingleMessageListener();

    /**
     * Uses the same MXMessageCancelListener type as setMessageCancelListener, but through a
     * separate set and clear pair.
     */
    void setMessageByManagerCancelListener(MXListener.MXMessageCancelListener messageCancelListener);

    void clearMessageByManagerCancelListener();

    /**
     * Progress and completion arrive through one MXProgressCallback, while sync state is heard
     * separately through the synchronized-event listener below.
     */
    void synchronizeAllHistoryMessage(boolean needLoadMessage, MXProgressCallback progressCallback);

    void setSynchronizedUnreadAndHistoryMessageEventListener(MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener eventListener);

    void clearSynchronizedUnreadAndHistoryMessageEventListener();

    void setUnReadSingleMessageListListener(MXListener.MXUnReadSingleMessageListListener unReadSingleMessageListListener);

    void clearUnReadSingleMessageListListener();

    /**
     * Adds needAtUserList and atUserList before the message, then follows the order of
     * sendSingleMessage for onlineState, offlinePushInfo and customInfo.
     */
    MXMessageResult sendGroupMessage(String groupId, boolean needAtUserList, List<String> atUserList, MXMessage message, int onlineState, MXOfflinePushInfo offlinePushInfo, String customInfo, MXValueCallBack<MXMessageCallbackResult> callBack);

    MXMessageResult insertLocalGroupMessage(String groupId, MXMessage message, String customInfo, MXValueCallBack<MXMessageCallbackResult> callBack);

    void setGroupMessageListener(MXListener.MXGroupMessageListener groupMessageListener);

    void clearGroupMessageListener();

    void setMessageAuditResultListener(MXListener.MXMessageAuditListener auditListener);

    void clearMessageAuditResultListener();

    /**
     * Looks messages up by long ids, while deleteLocalMessage and setMessagesLocalExt take String
     * ids.
     */
    void findMessages(List<Long> list, MXValueCallBack<List<MXMessage>> callBack);

    void deleteLocalMessage(List<String> messageIdList, MXCallBack callBack);

    /**
     * Takes the long id, whereas isCancelableMessage takes the String form.
     */
    void cancelMessage(long messageId, MXCallBack callBack);

    void cancelMessageByGroupManager(String groupId, long messageId, MXCallBack callBack);

    void setMessageCancelListener(MXListener.MXMessageCancelListener messageCancelListener);

    void clearMessageCancelListener();

    /**
     * chatType picks the kind of session that conversationID names; its values are not defined
     * here.
     */
    void clearLocalSessionMessage(int chatType, String conversationID, MXCallBack callBack);

    void setMessagesLocalExt(List<String> messageIds, String ext, MXCallBack callBack);

    void setUnReadGroupMessageListListener(MXListener.MXUnReadGroupMessageListListener unReadGroupMessageListListener);

    void clearUnReadGroupMessageListListener();

    void searchLocalMessages(MXMessageSearchParam searchParam, MXValueCallBack<MXMessageSearchResult> callBack);

    void searchLocalMessageSessions(MXMessageSessionSearchParam searchParam, MXValueCallBack<MXMessageSessionSearchResult> callBack);

    /**
     * History calls put count first, while the local list calls put the target first and add a
     * lastMsgId cursor.
     */
    void getHistorySingleMessageList(int count, String targetId, MXValueCallBack<List<MXMessage>> callBack);

    void getHistoryGroupMessageList(int count, String groupId, MXValueCallBack<List<MXMessage>> callBack);

    boolean isCancelableMessage(String msgId);

    void getTotalUnReadMessageCount(MXValueCallBack<Integer> callback);

    void markAllMessageAsRead(MXCallBack callback);

    void markMessageAsRead(int chatType, String targetId, MXCallBack callback);

    /**
     * Unlike downloadChannelCOSResource, this also takes bucketType, and the cancel repeats all
     * five identifying values.
     */
    void downloadCOSResource(String uid, String dir, int bucketType, int resType, String file, MXDownloadCallback callback);

    void cancelDownloadCOSResource(String uid, String dir, int bucketType, int resType, String file, MXCallBack callback);

    void getLocalGroupMessageList(String groupId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack);

    void getLocalSingleMessageList(String targetId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack);

    /**
     * The reverse variants take exactly the same arguments as the forward ones.
     */
    void getLocalGroupMessageListReverse(String groupId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack);

    void getLocalSingleMessageListReverse(String targetId, int count, String lastMsgId, MXValueCallBack<List<MXMessage>> callBack);

    void soundMessageToText(long msgId, MXValueCallBack<String> callback);

    /**
     * Sync calls answer with MXSynMessageCallBackResult instead of a bare message list.
     */
    void synchronizeHistoryGroupMessage(String groupId, int count, String lastMsgId, MXValueCallBack<MXSynMessageCallBackResult> callBack);

    void synchronizeHistorySingleMessage(String targetId, int count, String lastMsgId, MXValueCallBack<MXSynMessageCallBackResult> callBack);
}
