/*
 * Channel operations for one user instance: look up, join and quit channels, page members, send
 * and cancel messages, read history and local lists, track read state, and download resources.
 * Each listener has a set method and an argument-free clear method. Only sendChannelMessage and
 * isCancelableChannelMessage answer directly; everything else reports through callbacks.
 */
package com.sdk.mxsdk.api;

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
 * Channel calls of one user instance.
 */
public interface MXSdkChannelAPI {
    void getChannelInfo(List<String> channelIds, MXValueCallBack<List<MXChannelInfo>> callBack);

    /**
     * Joining a list reports one MXJoinChannelCallbackResult, while joinChannel reports the joined
     * channel's MXChannelInfo.
     */
    void joinChannelList(List<String> channelIds, MXValueCallBack<MXJoinChannelCallbackResult> callBack);

    void joinChannel(String channelId, MXValueCallBack<MXChannelInfo> callBack);

    void quitChannel(String channelId, MXCallBack callBack);

    /**
     * Members page by a long seq cursor plus count, whereas getJoinedChannelList pages by int
     * offset.
     */
    void getChannelMemberList(String channelId, long seq, int count, MXValueCallBack<MXChannelMemberResult> callBack);

    void getChannelMemberCount(String channelId, MXValueCallBack<Integer> callBack);

    void quitAllChannels(MXCallBack callBack);

    void getJoinedChannelList(int offset,int count,MXValueCallBack<List<MXChannelInfo>> callBack);

    /**
     * Returns an MXMessageResult at once and reports the final MXMessageCallbackResult through the
     * callback. Unlike the sends in MXSdkMessageAPI, it takes no offline push info.
     */
    MXMessageResult sendChannelMessage(String channelId, boolean needAtUserList, List<String> atUserList, MXChannelMessage message, String customInfo, int onlineState, MXValueCallBack<MXMessageCallbackResult> callBack);

    /**
     * Takes the message id as a String, while cancelChannelMessage takes a long.
     */
    boolean isCancelableChannelMessage(String messageId);

    void cancelChannelMessage(long messageId, MXCallBack callBack);

    /**
     * History takes count before channelId, while getLocalChannelMessageList takes channelId first
     * and adds a lastMsgId cursor; messageTypes filters both.
     */
    void getHistoryChannelMessageList(int count, String channelId, List<Integer> messageTypes, MXValueCallBack<List<MXChannelMessage>> callBack);

    void getLocalChannelMessageList(String channelId, int count, String lastMsgId, List<Integer> messageTypes, MXValueCallBack<List<MXChannelMessage>> callBack);

    void channelSoundMessageToText(long messageId, MXValueCallBack<String> callBack);

    /**
     * The download and its cancel take the same four identifying arguments, which is how the
     * cancel names the download.
     */
    void downloadChannelCOSResource(String uid, String dir, int resType, String file, MXDownloadCallback callback);

    void cancelDownloadChannelCOSResource(String uid, String dir, int resType, String file, MXCallBack callBack);

    void clearLocalChannelMessage(String channelId, MXCallBack callBack);

    void markChannelMessageAsRead(String channelId, MXCallBack callBack);

    void markAllChannelMessageAsRead(MXCallBack callBack);

    void getTotalUnReadChannelMessageCount(MXValueCallBack<Integer> callBack);

    void setChannelMessageListener(MXListener.MXChannelMessageListener messageListener);

    void clearChannelMessageListener();

    void setChannelMessageAuditResultListener(MXListener.MXChannelMessageAuditListener auditListener);

    void clearChannelMessageAuditResultListener();

    void setChannelMessageCancelListener(MXListener.MXChannelMessageCancelListener messageCancelListener);

    void clearChannelMessageCancelListener();

    void setChannelEventListener(MXListener.MXChannelEventListener channelEventListener);

    void clearChannelEventListener();

    void setChannelNotDisturb(String channelId, boolean isNotDisturb, MXCallBack callBack);

    /**
     * Sets one local extension string on several messages, given by String id, at once.
     */
    void setChannelMessagesLocalExt(List<String> messageIds, String ext, MXCallBack callBack);
}
