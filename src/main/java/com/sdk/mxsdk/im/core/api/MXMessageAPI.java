/*
 * Declares one-to-one and group message calls: listener slots, history and local paging, send and
 * local insert, cancellation, synchronization, read marks, local search and COS downloads. The
 * first parameter is named appId in this interface, although it fills the same slot as instanceId
 * in the sibling interfaces. Send, insert and resend return an MXMessageResult at once and also
 * report through a callback. isCancelableMessage answers directly, and every other call reports
 * only through callbacks.
 */
package com.sdk.mxsdk.im.core.api;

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
 * Core message calls; the first argument is the user instance id.
 */
public interface MXMessageAPI {
    /**
     * Each listener setter has a matching clear that takes only appId, so listeners are removed by
     * kind, not by object.
     */
    void setSingleMessageListener(int appId, MXListener.MXSingleMessageListener singleMessageListener);

    void clearSingleMessageListener(int appId);

    void setGroupMessageListener(int appId, MXListener.MXGroupMessageListener groupMessageListener);

    void clearGroupMessageListener(int appId);

    void setUnReadSingleMessageListListener(int appId, MXListener.MXUnReadSingleMessageListListener singleMessageListListener);

    void clearUnReadSingleMessageListListener(int appId);

    void setUnReadGroupMessageListListener(int appId, MXListener.MXUnReadGroupMessageListListener groupMessageListListener);

    void clearUnReadGroupMessageListListener(int appId);

    void setSynchronizedUnreadAndHistoryMessageEventListener(int appId, MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener synchronizedUnreadAndHistoryMessageEventListener);

    void clearSynchronizedUnreadAndHistoryMessageEventListener(int appId);

    void getTotalUnReadMessageCount(int appId, MXValueCallBack<Integer> callBack);

    /**
     * History calls put count before the id, while the local calls put msgSeq and count first, so
     * the argument order differs from call to call.
     */
    void getHistoryGroupMessageList(int appId, int count, String groupId, MXValueCallBack<List<MXMessage>> callBack);

    void getHistorySingleMessageList(int appId, int count, String singleId, MXValueCallBack<List<MXMessage>> callBack);

    /**
     * Local paging starts from msgSeq, given as a String. The Reverse variants take the same
     * arguments in the same order, so only the method name tells them apart.
     */
    void getLocalSingleMessageList(int appId, String msgSeq, int count, String singleId, MXValueCallBack<List<MXMessage>> callBack);

    void getLocalGroupMessageList(int appId, String msgSeq, int count, String groupId, MXValueCallBack<List<MXMessage>> callBack);

    void getLocalSingleMessageListReverse(int appId, String msgSeq, int count, String singleId, MXValueCallBack<List<MXMessage>> callBack);

    void getLocalGroupMessageListReverse(int appId, String msgSeq, int count, String groupId, MXValueCallBack<List<MXMessage>> callBack);

    /**
     * pushType, offlinePushInfo and ext travel with the message. The group variant adds isAtAll
     * and atUserList before the message.
     */
    MXMessageResult sendSingleMessage(int appId, String singleId, MXMessage message, int pushType, MXOfflinePushInfo offlinePushInfo, String ext, MXValueCallBack<MXMessageCallbackResult> callBack);

    MXMessageResult sendGroupMessage(int appId, String groupId, boolean isAtAll, List<String> atUserList, MXMessage message, int pushType, MXOfflinePushInfo offlinePushInfo, String ext, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * Local inserts take no push arguments, unlike the send calls.
     */
    MXMessageResult insertLocalSingleMessage(int appId, String singleId, MXMessage message, String ext, MXValueCallBack<MXMessageCallbackResult> callBack);

    MXMessageResult insertLocalGroupMessage(int appId, String groupId, MXMessage message, String ext, MXValueCallBack<MXMessageCallbackResult> callBack);

    void cancelMessage(int appId, long msgId, MXCallBack callBack);

    /**
     * Adds groupId to the cancelMessage arguments. Its cancel events have their own slot,
     * setMessageByManagerCancelListener, which uses the same MXMessageCancelListener type.
     */
    void cancelMessageByGroupManager(int appId, String groupId, long msgId, MXCallBack callBack);

    void setMessageCancelListener(int appId, MXListener.MXMessageCancelListener eventListener);

    void clearMessageCancelListener(int appId);

    void setMessageByManagerCancelListener(int appId, MXListener.MXMessageCancelListener eventListener);

    void clearMessageByManagerCancelListener(int appId);

    void setMessageAuditResultListener(int appId, MXListener.MXMessageAuditListener resultListener);

    void clearMessageAuditResultListener(int appId);

    /**
     * The single and group sync calls order their arguments differently: singleId, count,
     * lastMsgSeq here, but lastMsgSeq, count, groupId for groups.
     */
    void synchronizeHistorySingleMessage(int appId, String singleId, int count, String lastMsgSeq, MXValueCallBack<MXSynMessageCallBackResult> callBack);

    void synchronizeHistoryGroupMessage(int appId, String lastMsgSeq, int count, String groupId, MXValueCallBack<MXSynMessageCallBackResult> callBack);

    /**
     * Full synchronization reports through MXProgressCallback instead of a value callback.
     */
    void synchronizeAllHistoryMessage(int appId, boolean isReceiveMsg, MXProgressCallback callBack);

    void setMessagesLocalExt(int appId, List<String> messageIds, String ext, MXCallBack callBack);

    void markAllMessageAsRead(int appId, MXCallBack callBack);

    /**
     * sessionType and id together name the session. The same pair appears in
     * clearLocalSessionMessage.
     */
    void markMessageAsRead(int appId, int sessionType, String id, MXCallBack callBack);

    void searchLocalMessages(int appId, MXMessageSearchParam searchParam, MXValueCallBack<MXMessageSearchResult> callBack);

    void searchLocalMessageSessions(int appId, MXMessageSessionSearchParam searchParam, MXValueCallBack<MXMessageSessionSearchResult> callBack);

    /**
     * Takes ids as List<Long>, while setMessagesLocalExt and deleteLocalMessage take List<String>.
     */
    void findMessages(int appId, List<Long> messageIds, MXValueCallBack<List<MXMessage>> callBack);

    void deleteLocalMessage(int appId, List<String> messageIds, MXCallBack callBack);

    void soundMessageToText(int appId, long msgId, MXValueCallBack<String> callBack);

    void clearLocalSessionMessage(int appId, int sessionType, String sessionId, MXCallBack callBack);

    /**
     * The download and cancelDownloadCOSResource take identical argument lists.
     */
    void downloadCOSResource(int appId, String bucket, String cos, int businessID, int insertType, String dir, MXDownloadCallback callBack);

    void cancelDownloadCOSResource(int appId, String bucket, String cos, int businessID, int insertType, String dir, MXCallBack callBack);

    MXMessageResult resendMessage(int appId, String clientMsgId, MXValueCallBack<MXMessageCallbackResult> callBack);

    boolean isCancelableMessage(int appId, String clientMsgId);
}
