/*
 * Stateless singleton that differs from ExtrasMessageParser only in reading the message ID from
 * the msgId extra.
 */
package com.wellevia.push.core.vivo;

import com.wellevia.push.core.ExtrasMessageParser;

/**
 * Vivo 通道的点击消息解析
 */
public class VivoPushChannel extends ExtrasMessageParser {
    private static final VivoPushChannel instance = new VivoPushChannel();

    public static VivoPushChannel getInstance() {
        return instance;
    }

    private VivoPushChannel() {
    }

    @Override
    protected String messageIdKey() {
        return "msgId";
    }
}
