/*
 * Declares notification calls keyed by a sender string named from: local paging, unread counts,
 * read marks, session queries and session settings, plus three listener slots. Results come back
 * through callbacks. Each listener setter has a clear call that takes only the id.
 */
package com.sdk.mxsdk.im.core.api;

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
 * Core notification calls; the first argument is the user instance id.
 */
public interface MXNotificationAPI {
    void clearLocalNotificationSessionMessage(int instanceId, String from, MXCallBack callBack);

    void clearNotificationMessageCancelListener(int instanceId);

    /**
     * The parameter is named imId here and instanceId everywhere else in this interface.
     */
    void clearNotificationMessageListener(int imId);

    void clearNotificationSessionEventListener(int instanceId);

    void deleteLocalNotificationMessage(int instanceId, List<String> msgIdList, MXCallBack callBack);

    void deleteNotificationSession(int instanceId, String from, MXCallBack callBack);

    /**
     * Forward paging begins at beginSeq and the reverse call at endSeq. Both are strings, and
     * count limits the page.
     */
    void getLocalNotificationMessageList(int instanceId, String from, String beginSeq, int count, MXValueCallBack<List<MXNotificationMessage>> callBack);

    void getLocalNotificationMessageListReverse(int instanceId, String from, String endSeq, int count, MXValueCallBack<List<MXNotificationMessage>> callBack);

    void getTotalUnReadNotificationMessageCount(int instanceId, MXValueCallBack<Integer> callBack);

    void markAllNotificationMessageAsRead(int instanceId, MXCallBack callBack);

    void markNotificationMessageAsRead(int instanceId, String clientMsgId, MXCallBack callBack);

    void queryNotificationSession(int instanceId, String from, MXValueCallBack<MXNotificationSession> callBack);

    /**
     * Sessions are paged by an int timestamp and count, unlike MXSessionAPI, which pages by a long
     * timestamp or by an offset.
     */
    void queryNotificationSessionList(int instanceId, int timestamp, int count, MXValueCallBack<List<MXNotificationSession>> callBack);

    void searchLocalNotificationMessageSessions(int instanceId, MXNotificationMessageSessionSearchParam searchParam, MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack);

    void searchLocalNotificationMessages(int instanceId, MXNotificationMessageSearchParam searchParam, MXValueCallBack<MXNotificationMessageSearchResult> callBack);

    void setNotificationMessageCancelListener(int instanceId, MXListener.MXNotificationMessageCancelListener eventListener);

    void setNotificationMessageListener(int instanceId, MXListener.MXNotificationMessageListener messageListener);

    /**
     * The three session setters use from as the key and report only through MXCallBack.
     */
    void setNotificationSessionAppExt(int instanceId, String from, String appExt, MXCallBack callBack);

    void setNotificationSessionEventListener(int instanceId, MXListener.MXNotificationSessionEventListener sessionListener);

    void setNotificationSessionNotDisturb(int instanceId, String from, boolean isNotDisturb, MXCallBack callBack);

    void setNotificationSessionTop(int instanceId, String from, boolean isTop, MXCallBack callBack);
}
