/*
 * A class that only groups single-method listener interfaces, each matched by a set and a clear
 * method in the API interfaces. Messages arrive one at a time per chat kind or as unread batches;
 * events come wrapped as MXEvent; cancellations carry a long message id alone.
 */
package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.im.core.bean.IMSignalingResult;
import java.util.List;

/**
 * Listeners that the facade hands to the core; each is called on the main thread.
 */
public class MXListener {
    /**
     * Reports three connection stages; only a failure carries an error code and message.
     */
    public interface MXConnectListener {
        void onConnecting();

        void onConnectSuccess();

        void onConnectFailed(int errorCode, String errorMsg);
    }

    public interface MXLoginEventListener {
        /**
         * The new state arrives as a bare int, the same type that getLoginStatus returns for
         * polling.
         */
        void onChangedLoginStateEvent(int nowState);
    }

    public interface MXSingleMessageListener {
        void onRecvNewSingleMessage(MXMessage message);
    }

    public interface MXGroupMessageListener {
        void onRecvNewGroupMessage(MXMessage message);
    }

    /**
     * Unread messages arrive as a batch list, separate from the one-message single and group
     * listeners.
     */
    public interface MXUnReadSingleMessageListListener {
        void onRecvUnReadMessages(List<MXMessage> messages);
    }

    public interface MXUnReadGroupMessageListListener {
        void onRecvUnReadMessages(List<MXMessage> messages);
    }

    public interface MXSynchronizedAllUnreadAndHistoryMessageEventListener {
        void onSynchronizedAllUnreadAndHistoryMessageEvent(int syncState);
    }

    public interface MXMessageAuditListener {
        /**
         * A failed audit names the message by both its client-side string id and its long id, plus
         * a code and reason.
         */
        void onMessageAuditFailed(String clientMsgId, long msgId, int code, String msg);
    }

    public interface MXChannelMessageAuditListener {
        void onChannelMessageAuditFailed(String clientMsgId, long msgId, int code, String msg);
    }

    public interface MXGroupEventListener {
        void onGroupEvent(MXEvent event);
    }

    public interface MXChannelEventListener {
        void onChannelEvent(MXEvent event);
    }

    public interface MXSessionEventListener {
        void onSessionEvent(MXEvent event);
    }

    public interface MXNotificationSessionEventListener {
        void onNotificationSessionEvent(MXEvent event);
    }

    /**
     * Carries only the group id and the announcement text, not an MXEvent.
     */
    public interface MXGroupAnnouncementListener {
        void onGroupAnnouncement(String gid, String announcement);
    }

    public interface MXChannelMessageListener {
        void onRecvNewChannelMessage(MXChannelMessage message);
    }

    public interface MXNotificationMessageListener {
        void onRecvNewNotificationMessage(MXNotificationMessage message);
    }

    /**
     * A cancellation carries only the long message id, so the receiver must locate the message
     * itself.
     */
    public interface MXMessageCancelListener {
        void onRecvMessageCancel(long msgId);
    }

    public interface MXChannelMessageCancelListener {
        void onRecvChannelMessageCancel(long msgId);
    }

    public interface MXNotificationMessageCancelListener {
        void onRecvNotificationMessageCancel(long msgId);
    }

    /**
     * The only listener here that uses the core IMSignalingResult type.
     */
    public interface MXSignalingListener {
        void onRecvCustomSignaling(IMSignalingResult signaling);
    }
}
