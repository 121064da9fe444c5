/*
 * Session event keyed by sender, with an event id and JSON payload.
 */
package com.sdk.mxsdk.im.core;

/**
 * A notification session event.
 */
public interface MXNoticeSessionEvent {
    void onSessionEvent(int instanceId, String from, int eventId, String json, Object ctx);
}
