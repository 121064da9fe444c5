/*
 * Shared contract so a caller can read any channel's click Intent the same way.
 */
package com.wellevia.push.dispatch;

import android.content.Intent;

import com.wellevia.push.message.WPMessage;

/**
 * 从通道的点击 Intent 中解析出消息，解析不到时返回 null
 */
public interface IntentMessageParser {
    WPMessage parseIntent(Intent intent);
}
