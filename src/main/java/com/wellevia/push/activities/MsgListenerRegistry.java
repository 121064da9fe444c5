/*
 * Process-wide registry, created lazily through the holder class, that lets listeners claim a
 * clicked message before the default jump.
 */
package com.wellevia.push.activities;

import android.content.Context;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.Log2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 收到消息的监听器，点击时先交给它们处理
 */
public class MsgListenerRegistry {

    /**
     * CopyOnWriteArrayList lets handleMessage iterate over a snapshot while listeners are
     * registered from other threads.
     */
    private final List<IPushCallBack.OnReceiveMsgListener> listeners = new CopyOnWriteArrayList<>();

    private static class InstanceHolder {
        private static final MsgListenerRegistry instance = new MsgListenerRegistry();
    }

    public static MsgListenerRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public void registerListener(IPushCallBack.OnReceiveMsgListener listener) {
        // contains compares with equals, so a listener registered twice is still called only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Every listener sees the message; true when any of them handled it.
     */
    public boolean handleMessage(Context context, WPMessage message) {
        boolean handled = false;
        for (IPushCallBack.OnReceiveMsgListener listener : listeners) {
            try {
                // |= does not short-circuit, so every listener still runs after one of them has
                // returned true.
                handled |= listener.onReceiveMsg(message);
            } catch (Exception e) {
                // A listener that throws is logged and counts as not handled, and the remaining
                // listeners still run.
                Log2.error("OnReceiveMsgListener error: " + e.getMessage());
            }
        }
        return handled;
    }
}
