/*
 * Like WMChatCallBack, except that onSuccess receives a result of type T.
 */
package com.wellevia.chat;

/**
 * Result of a chat call that carries a value.
 */
public interface WMChatValueCallBack<T> {
    void onSuccess(T value);

    void onFail(int code, String msg);
}
