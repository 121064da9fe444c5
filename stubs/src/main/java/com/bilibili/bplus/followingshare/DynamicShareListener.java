/*
 * Stand-in for the Bilibili dynamic share SDK's listener; the SDK is not served by a registry.
 */
package com.bilibili.bplus.followingshare;

public interface DynamicShareListener {
    void onShareSuccess();

    void onShareFailed(int errorCode, String message);

    void onShareCancel();
}
