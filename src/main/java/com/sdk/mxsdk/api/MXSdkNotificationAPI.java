/*
 * Notification sessions for one user instance, each keyed by targetUid. Calls delete, clear, mute,
 * pin, tag with app extension data and query sessions, list and search their messages locally,
 * mark them read and count unread. Session events, new messages and cancellations each have a set
 * and clear listener pair.
 */
package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import java.util.List;

/**
 * Notification calls of one user instance.
 */
public interface MXSdkNotificationAPI {
    void deleteNotificationSession(String targetUid, MXCallBack callBack);

    /**
     * Deletes individual messages by String id, separately from deleteNotificationSession.
     */
    void deleteLocalNotificationMessage(List<String> messageIdList, MXCallBack callBack);

    void clearLocalNotificationSessionMessage(String targetUid, MXCallBack callBack);

    void setNotificationSessionNotDisturb(String targetUid, boolean isNotDisturb, MXCallBack callBack);

    void setNotificationSessionTop(String targetUid, boolean isTop, MXCallBack callBack);

    void queryNotificationSession(String targetUid, MXValueCallBack<MXNotificationSession> callBack);

    /**
     * Sessions page by int offset and count.
     */
    void queryNotificationSessionList(int offset, int count, MXValueCallBack<List<MXNotificationSession>> callBack);

    void setNotificationSessionAppExt(String targetUid, String ext, MXCallBack callBack);

    void setNotificationSessionEventListener(MXListener.MXNotificationSessionEventListener sessionEventListener);

    void clearNotificationSessionEventListener();

    void setNotificationMessageCancelListener(MXListener.MXNotificationMessageCancelListener messageCancelListener);

    void clearNotificationMessageCancelListener();

    void setNotificationMessageListener(MXListener.MXNotificationMessageListener messageListener);

    void clearNotificationMessageListener();

    void searchLocalNotificationMessageSessions(MXNotificationMessageSessionSearchParam searchParam, MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack);

    void searchLocalNotificationMessages(MXNotificationMessageSearchParam searchParam, MXValueCallBack<MXNotificationMessageSearchResult> callBack);

    void markNotificationMessageAsRead(String targetUid, MXCallBack callBack);

    void markAllNotificationMessageAsRead(MXCallBack callBack);

    void getTotalUnReadNotificationMessageCount(MXValueCallBack<Integer> callBack);

    /**
     * Here lastMsgId comes before count, the opposite of getLocalSingleMessageList in
     * MXSdkMessageAPI.
     */
    void getLocalNotificationMessageList(String targetUid, String lastMsgId, int count, MXValueCallBack<List<MXNotificationMessage>> callBack);

    /**
     * The reverse variant keeps the same argument order.
     */
    void getLocalNotificationMessageListReverse(String targetUid, String lastMsgId, int count, MXValueCallBack<List<MXNotificationMessage>> callBack);
}
