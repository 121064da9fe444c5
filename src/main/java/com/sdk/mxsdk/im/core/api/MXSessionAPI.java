/*
 * Declares session operations: create a session, query one or a page, delete, set top, set
 * not-disturb, set app ext, save a draft, plus one event listener slot. Value results come through
 * MXValueCallBack, while delete and draft report through MXCallBack only.
 */
package com.sdk.mxsdk.im.core.api;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import java.util.List;

/**
 * Core session calls; the first argument is the user instance id.
 */
public interface MXSessionAPI {
    void createSession(int instanceId, String sessionId, boolean isTop, boolean isNotDisturb, int chatType, String appExt, MXValueCallBack<MXSessionResult> callBack);

    void querySession(int instanceId, int chatType, String targetId, boolean needLastMessage, MXValueCallBack<MXSession> callBack);

    /**
     * The two querySessionList overloads differ in arity: this one pages by an int offset, the
     * other by a long timestamp plus isReverse.
     */
    void querySessionList(int instanceId, int offset, int count, boolean needLastMessage, MXValueCallBack<List<MXSession>> callBack);

    void querySessionList(int instanceId, long timestamp, int count, boolean needLastMessage, boolean isReverse, MXValueCallBack<List<MXSession>> callBack);

    /**
     * deleteMessage and deleteRemote are passed as two separate flags.
     */
    void deleteSession(int instanceId, int chatType, String targetId, boolean deleteMessage, boolean deleteRemote, MXCallBack callBack);

    void setSessionTop(int instanceId, String sessionId, boolean isTop, int chatType, MXValueCallBack<MXSessionResult> callBack);

    void setSessionNotDisturb(int instanceId, String sessionId, boolean isNotDisturb, int chatType, MXValueCallBack<MXSessionResult> callBack);

    void setSessionAppExt(int instanceId, String sessionId, String ext, int chatType, MXValueCallBack<MXSessionResult> callBack);

    void setSessionEventListener(int instanceId, MXListener.MXSessionEventListener sessionEventListener);

    void clearSessionEventListener(int instanceId);

    void saveSessionDraft(int instanceId, int chatType, String targetId, String draft, MXCallBack callBack);
}
