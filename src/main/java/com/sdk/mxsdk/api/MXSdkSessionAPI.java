/*
 * Declares the session operations of one user instance, and every call reports back through a
 * callback rather than a return value. Create and the three setters name a session by a string id
 * plus chat type and answer with an MXSessionResult. Query, delete and draft calls name the
 * session by chat type and target id instead. Session events go to a single listener slot that can
 * be set and cleared.
 */
package com.sdk.mxsdk.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import java.util.List;

/**
 * Session calls of one user instance.
 */
public interface MXSdkSessionAPI {
    void createSession(String sessionId, boolean isTop, boolean isNotDisturb, int chatType, String appExt, MXValueCallBack<MXSessionResult> callBack);

    void querySession(int chatType, String targetId, boolean needLastMessage, MXValueCallBack<MXSession> callBack);

    /**
     * Pages by offset and count, unlike the overload below, which pages from a timestamp and can
     * run in reverse.
     */
    void querySessionList(int offset, int count, boolean needLastMessage, MXValueCallBack<List<MXSession>> callBack);

    void querySessionList(long timestamp, int count, boolean needLastMessage, boolean isReverse, MXValueCallBack<List<MXSession>> callBack);

    void deleteSession(int chatType, String targetId, boolean deleteMessage, boolean deleteRemote, MXCallBack callBack);

    void setSessionTop(String sessionId, boolean isTop, int chatType, MXValueCallBack<MXSessionResult> callBack);

    void setSessionNotDisturb(String sessionId, boolean isNotDisturb, int chatType, MXValueCallBack<MXSessionResult> callBack);

    void setSessionAppExt(String sessionId, String ext, int chatType, MXValueCallBack<MXSessionResult> callBack);

    void setSessionEventListener(MXListener.MXSessionEventListener sessionEventListener);

    void clearSessionEventListener();

    void saveSessionDraft(int chatType, String targetId, String draft, MXCallBack callBack);
}
