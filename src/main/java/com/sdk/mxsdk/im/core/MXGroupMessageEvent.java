/*
 * Receives one group message positionally; unlike the channel event it carries pushType and puts
 * isCancel before isAuditFailed, so implementations must match this order exactly.
 */
package com.sdk.mxsdk.im.core;

/**
 * A group message pushed by the core.
 */
public interface MXGroupMessageEvent {
    void onMessageEvent(int instanceId, long id, String clientMsgId, String msgSeq, long msgTime, boolean isFromMe, String from, String gid, boolean atAll, boolean atMe, int msgType, String msgBody, boolean isCancel, boolean isAuditFailed, int pushType, String ext, int sendStatus, long quoteMsgId, int quoteMsgStatus, String quoteMsgContent, String atUserListJson, Object ctx);
}
