/*
 * Receives one notification positionally; it has a server msgId but no client message id or
 * recipient.
 */
package com.sdk.mxsdk.im.core;

/**
 * A notification pushed by the server.
 */
public interface MXNoticeMessageEvent {
    void onMessageEvent(int instanceId, long msgId, String msgSeq, long msgTime, String from, int msgType, String msgBody, String ext, boolean isCancel, Object ctx);
}
