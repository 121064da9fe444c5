/*
 * Forwards every listener callback to one registered listener, so the rest of the SDK can keep a
 * fixed singleton while the game's listener is replaced. Each callback is dropped silently while
 * no listener is set, and setListener(null) stops forwarding.
 */
package com.wellevia.chat.core;

import com.wellevia.chat.WMChatListener;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatNotificationMessage;

/**
 * IM SDK listener dispatcher
 */
public final class ChatListenerDispatcher implements WMChatListener {

    /**
     * Replaced on each setListener call, so only the most recent listener receives callbacks.
     */
    private WMChatListener listener;

    private ChatListenerDispatcher() {
    }

    /**
     * Uses the holder idiom: the instance is built when SingletonHolder is first touched, and
     * class initialization runs only once per class loader.
     */
    public static ChatListenerDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    public void setListener(WMChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChannelEvent(int event, String content) {
        // Every callback below follows this check-then-forward pattern and passes its arguments
        // through unchanged.
        if (listener != null) {
            listener.onChannelEvent(event, content);
        }
    }

    @Override
    public void onConnectFailed(int error, String content) {
        if (listener != null) {
            listener.onConnectFailed(error, content);
        }
    }

    @Override
    public void onConnectSuccess() {
        if (listener != null) {
            listener.onConnectSuccess();
        }
    }

    @Override
    public void onConnecting() {
        if (listener != null) {
            listener.onConnecting();
        }
    }

    @Override
    public void onGroupEvent(int event, String content) {
        if (listener != null) {
            listener.onGroupEvent(event, content);
        }
    }

    @Override
    public void onLoginEvent(int event) {
        if (listener != null) {
            listener.onLoginEvent(event);
        }
    }

    @Override
    public void onRevNewChannelMessage(ChatChannelMessage message) {
        if (listener != null) {
            listener.onRevNewChannelMessage(message);
        }
    }

    @Override
    public void onRevNewGroupMessage(ChatMessage message) {
        if (listener != null) {
            listener.onRevNewGroupMessage(message);
        }
    }

    @Override
    public void onRevNewNotificationMessage(ChatNotificationMessage message) {
        if (listener != null) {
            listener.onRevNewNotificationMessage(message);
        }
    }

    @Override
    public void onRevNewSingleMessage(ChatMessage message) {
        if (listener != null) {
            listener.onRevNewSingleMessage(message);
        }
    }

    @Override
    public void onSessionEvent(int event, String content) {
        if (listener != null) {
            listener.onSessionEvent(event, content);
        }
    }

    private static class SingletonHolder {
        static ChatListenerDispatcher instance = new ChatListenerDispatcher();
    }
}
