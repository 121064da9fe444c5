/*
 * One callback covers all kinds, told apart by type, eventId and cmd.
 */
package com.sdk.mxsdk.im.core;

/**
 * Group, channel or session event.
 */
public interface MXSessionEvent {
    void OnSessionEvent(int instanceId, String targetId, int type, int eventId, int cmd, String json, Object ctx);
}
