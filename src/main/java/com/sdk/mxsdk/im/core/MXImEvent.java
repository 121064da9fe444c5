/*
 * One callback serves all per-instance events, told apart by the event and cmd codes.
 */
package com.sdk.mxsdk.im.core;

/**
 * Instance events of one user client (login state, send receipts, recalls, signaling).
 */
public interface MXImEvent {
    void onEvent(int instanceId, int event, int cmd, String param1, Object param2);
}
