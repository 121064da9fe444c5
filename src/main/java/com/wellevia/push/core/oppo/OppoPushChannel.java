/*
 * Stateless singleton that differs from ExtrasMessageParser only in reading the message ID from
 * the msgId extra.
 */
package com.wellevia.push.core.oppo;

import com.wellevia.push.core.ExtrasMessageParser;

/**
 * Oppo 通道的点击消息解析
 */
public class OppoPushChannel extends ExtrasMessageParser {
    private static final OppoPushChannel instance = new OppoPushChannel();

    public static OppoPushChannel getInstance() {
        return instance;
    }

    private OppoPushChannel() {
    }

    @Override
    protected String messageIdKey() {
        return "msgId";
    }
}
