/*
 * Same shape as MXImEvent without the instance id argument.
 */
package com.sdk.mxsdk.im.core;

/**
 * Process-wide events of the core (connection state, route log).
 */
public interface MXImSDKEvent {
    void onEvent(int event, int cmd, String param1, Object param2);
}
