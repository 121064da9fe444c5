/*
 * Single-method callback carrying the instance id, both message ids, a code, message and ctx.
 */
package com.sdk.mxsdk.im.core;

/**
 * A sent message that failed the content audit.
 */
public interface MXAuditEvent {
    void onAuditEvent(int instanceId, String clientMsgId, long msgId, int code, String message, Object ctx);
}
