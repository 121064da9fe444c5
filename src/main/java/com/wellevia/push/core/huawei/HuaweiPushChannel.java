/*
 * Stateless singleton that differs from ExtrasMessageParser only in reading the message ID from
 * the _push_msgid extra.
 */
package com.wellevia.push.core.huawei;

import com.wellevia.push.core.ExtrasMessageParser;

/**
 * Huawei 通道的点击消息解析
 */
public class HuaweiPushChannel extends ExtrasMessageParser {
    private static final HuaweiPushChannel instance = new HuaweiPushChannel();

    public static HuaweiPushChannel getInstance() {
        return instance;
    }

    private HuaweiPushChannel() {
    }

    @Override
    protected String messageIdKey() {
        return "_push_msgid";
    }
}
