/*
 * Declares the channel operations of the core: lookups, membership, message history, sending, read
 * state, COS downloads and four listener slots. Nearly every call returns void and reports through
 * a callback. sendChannelMessage returns an MXMessageResult and also takes a callback, and
 * isCancelableChannelMessage answers directly with no callback. Each set…Listener has a matching
 * clear…Listener that takes only the instance id, so listeners are removed by kind and instance,
 * not by listener object.
 */
package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import java.util.List;

/**
 * Core channel calls; the first argument is the user instance id.
 */
public interface MXChannelAPI {
    void getChannelInfo(int instanceId, List<String> cidList, MXValueCallBack<List<MXChannelInfo>> callBack);

    void getJoinedChannelList(int instanceId, int page, int count, MXValueCallBack<List<MXChannelInfo>> callBack);

    void getTotalUnReadChannelMessageCount(int instanceId, MXValueCallBack<Integer> callBack);

    void getChannelMemberCount(int instanceId, String cid, MXValueCallBack<Integer> callBack);

    /**
     * Member paging goes by a long memberId plus count, not by a page number as in
     * getJoinedChannelList.
     */
    void getChannelMemberList(int instanceId, String cid, long memberId, int count, MXValueCallBack<MXChannelMemberResult> callBack);

    /**
     * The history and local calls take cid, count and atUserList in different orders, and only the
     * local call takes a messageId. atUserList is List<Integer> in both, while sendChannelMessage
     * takes List<String>.
     */
    void getHistoryChannelMessageList(int instanceId, int count, String cid, List<Integer> atUserList, MXValueCallBack<List<MXChannelMessage>> callBack);

    void getLocalChannelMessageList(int instanceId, String cid, int count, String messageId, List<Integer> atUserList, MXValueCallBack<List<MXChannelMessage>> callBack);

    /**
     * The caller supplies msgId and timeout. The returned MXMessageResult comes back from the call
     * itself, while callBack separately receives an MXMessageCallbackResult.
     */
    MXMessageResult sendChannelMessage(int instanceId, String cid, boolean atAll, List<String> atUserList, MXChannelMessage message, String msgId, int timeout, MXValueCallBack<MXMessageCallbackResult> callBack);

    void joinChannel(int instanceId, String cid, MXValueCallBack<MXChannelInfo> callBack);

    void joinChannelList(int instanceId, List<String> cidList, MXValueCallBack<MXJoinChannelCallbackResult> callBack);

    void quitAllChannels(int instanceId, MXCallBack callBack);

    void quitChannel(int instanceId, String cid, MXCallBack callBack);

    void markChannelMessageAsRead(int instanceId, String clientMsgId, MXCallBack callBack);

    void markAllChannelMessageAsRead(int instanceId, MXCallBack callBack);

    void setChannelNotDisturb(int instanceId, String cid, boolean notDisturb, MXCallBack callBack);

    void clearLocalChannelMessage(int instanceId, String cid, MXCallBack callBack);

    void setChannelMessagesLocalExt(int instanceId, List<String> messageList, String localExt, MXCallBack callBack);

    /**
     * Answers with a boolean directly, with no callback. It takes clientMsgId as a String, whereas
     * cancelChannelMessage takes a long msgId.
     */
    boolean isCancelableChannelMessage(int instanceId, String clientMsgId);

    void cancelChannelMessage(int instanceId, long msgId, MXCallBack callBack);

    /**
     * clientMsgId is a long here but a String in markChannelMessageAsRead and
     * isCancelableChannelMessage, so the two cannot be passed interchangeably without conversion.
     */
    void channelSoundMessageToText(int instanceId, long clientMsgId, MXValueCallBack<String> callback);

    /**
     * The download and its cancel share cid, fileKey and cosType. The int is named configId here
     * and cosId in the cancel call.
     */
    void downloadChannelCOSResource(int instanceId, String cid, String fileKey, int configId, String cosType, MXDownloadCallback callBack);

    void cancelDownloadChannelCOSResource(int instanceId, String cid, String fileKey, int cosId, String cosType, MXCallBack callBack);

    void setChannelMessageListener(int instanceId, MXListener.MXChannelMessageListener messageListener);

    void clearChannelMessageListener(int instanceId);

    void setChannelEventListener(int instanceId, MXListener.MXChannelEventListener eventListener);

    void clearChannelEventListener(int instanceId);

    void setChannelMessageAuditResultListener(int instanceId, MXListener.MXChannelMessageAuditListener resultListener);

    void clearChannelMessageAuditResultListener(int instanceId);

    void setChannelMessageCancelListener(int instanceId, MXListener.MXChannelMessageCancelListener listener);

    void clearChannelMessageCancelListener(int instanceId);
}
