/*
 * Builds a WPMessage from the extras of a vendor notification click Intent. It reads fixed keys
 * for title, content, appid, ext and extSdk, and asks each subclass only for the key that holds
 * the message ID.
 */
package com.wellevia.push.core;

import android.content.Intent;
import android.os.Bundle;

import com.wellevia.push.dispatch.IntentMessageParser;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.Log2;

/**
 * 华为/OPPO/vivo 的点击 Intent 把消息字段直接放在 extras 里，无需厂商 SDK 即可解析
 */
public abstract class ExtrasMessageParser implements IntentMessageParser {

    /**
     * extras 中消息 ID 的键
     */
    protected abstract String messageIdKey();

    @Override
    public WPMessage parseIntent(Intent intent) {
        // A null Intent and an Intent without extras both yield null, as the IntentMessageParser
        // contract requires.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        // An absent key makes that field null rather than failing, because Bundle.getString
        // returns null when there is no mapping.
        WPMessage msg = new WPMessage.Builder()
                .setMessageId(extras.getString(messageIdKey()))
                .setTitle(extras.getString("title"))
                .setContent(extras.getString("content"))
                .setAppId(extras.getString("appid"))
                .setExt(extras.getString("ext"))
                .setExtSdk(extras.getString("extSdk"))
                .build();
        Log2.info("解析了厂商消息:", msg.toString());
        return msg;
    }
}
