/*
 * Receives one single-chat message positionally; it names both from and to, and has no at-all,
 * at-me or at-user fields, unlike group and channel events.
 */
package com.sdk.mxsdk.im.core;

/**
 * A single-chat message pushed by the core.
 */
public interface MXMessageEvent {
    void onMessageEvent(int instanceId, long id, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from, String to, int msgType, String msgBody, boolean isCancel, boolean isAuditFailed, int pushType, String ext, int sendStatus, long quoteMsgId, int quoteMsgStatus, String quoteMsgContent, Object ctx);
}
