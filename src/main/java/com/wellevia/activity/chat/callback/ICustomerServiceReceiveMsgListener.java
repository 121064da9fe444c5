/*
 * Gets each incoming message with its type and the unread count; T sets the message class.
 */
package com.wellevia.activity.chat.callback;

public interface ICustomerServiceReceiveMsgListener<T> {
    void onReceiveMsg(int msgType, int unreadCount, T msg);
}
