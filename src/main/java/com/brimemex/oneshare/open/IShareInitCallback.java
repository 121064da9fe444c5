/*
 * Reports whether share setup succeeded, or why it failed as a message.
 */
package com.brimemex.oneshare.open;

/**
 * 分享初始化回调
 */
public interface IShareInitCallback {
    void onInitSucceed();

    void onInitFailed(String message);
}
