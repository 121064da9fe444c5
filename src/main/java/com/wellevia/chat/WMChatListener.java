package com.wellevia.chat;

import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;

/**
 * SDK监听 功能全部返回
 *
 */
public interface WMChatListener {
    /**
     * 登录服务事件回调
     */
    void onLoginEvent(int eventType);
    /**
     * 群组事件回调
     */
    void onGroupEvent(int eventType, String msg);

    /**
     * 频道事件回调
     */
    void onChannelEvent(int eventType, String msg);

    /**
     * 会话事件回调
     */
    void onSessionEvent(int eventType, String msg);

    /**
     * 新单聊消息通知
     */
    void onRevNewSingleMessage(ChatMessage message);

    /**
     *新群聊消息通知
     */
    void onRevNewGroupMessage(ChatMessage message);

    /**
     * 新频道消息通知
     */
    void onRevNewChannelMessage(ChatChannelMessage message);

    /**
     * 系统消息通知回调
     */
    void onRevNewNotificationMessage(ChatNotificationMessage message);

    /**
     * 连接成功
     */
    void onConnectSuccess();
    /**
     * 建立连接失败
     */
    void onConnectFailed(int errorCode, String errorDetail);

    /**
     * 正在连接
     */
    void onConnecting();

}
