/*
 * Callback pair: onSuccess on completion, onFail with an error code and message.
 */
package com.wellevia.chat;

/**
 * Result of a chat call that carries no value.
 */
public interface WMChatCallBack {
    void onSuccess();

    void onFail(int code, String msg);
}
