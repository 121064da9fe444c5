/*
 * Messages arrive as one JSON string rather than typed objects, plus ctx.
 */
package com.sdk.mxsdk.im.core;

/**
 * A JSON list of messages (unread messages after sync).
 */
public interface MXMessageListEvent {
    void onMessageListEvent(int instanceId, String messagesJson, Object ctx);
}
