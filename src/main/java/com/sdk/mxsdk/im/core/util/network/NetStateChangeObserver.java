/*
 * Callback pair that NetStateChangeReceiver calls on each connectivity change.
 */
package com.sdk.mxsdk.im.core.util.network;

/**
 * Told when the network comes and goes.
 */
public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
