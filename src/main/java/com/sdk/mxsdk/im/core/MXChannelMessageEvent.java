/*
 * Receives one channel message as a flat positional parameter list; unlike the group event it has
 * no pushType, and isCancel comes last before ctx.
 */
package com.sdk.mxsdk.im.core;

/**
 * A channel message pushed by the core.
 */
public interface MXChannelMessageEvent {
    void onMessageEvent(int instanceId, long id, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from, String cid, boolean atAll, boolean atMe, int msgType, String content, boolean isAuditFailed, String ext, int sendStatus, long quoteMsgId, int quoteMsgStatus, String quoteMsgContent, String atUserListJson, boolean isCancel, Object ctx);
}
