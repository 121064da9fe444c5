/*
 * One callback per state change, carrying the state in event.
 */
package com.sdk.mxsdk.im.core;

/**
 * Sync state: 1 started, 2 finished.
 */
public interface MXSyncUnreadAndHistoryMessageEvent {
    void onSyncUnreadAndHistoryMessageEvent(int instanceId, int event, Object ctx);
}
