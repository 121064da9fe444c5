/*
 * Network kinds; for connected networks typeOf picks among all of them except NETWORK_NO.
 */
package com.sdk.mxsdk.im.core.util.network;

/**
 * Kind of the active network.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
