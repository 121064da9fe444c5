/*
 * Turns a Xiaomi push message carried in an Intent into the SDK's WPMessage. The message title and
 * content are copied directly, and the id, app id and ext fields come from the message's extras
 * map. A single shared instance is used, and parse failures come back as null rather than as
 * exceptions.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Intent;

import com.wellevia.push.dispatch.IntentMessageParser;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.Log2;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.util.Map;

public class XiaomiMessageParser implements IntentMessageParser {
    private volatile static XiaomiMessageParser instance;

    /**
     * Double-checked locking: the volatile field plus the second null check under the lock ensure
     * only one instance is created, even with concurrent first calls.
     */
    public static XiaomiMessageParser getInstance() {
        if (instance == null) {
            synchronized (XiaomiMessageParser.class) {
                if (instance == null) {
                    instance = new XiaomiMessageParser();
                }
            }
        }
        return instance;
    }

    private XiaomiMessageParser() {
    }

    @Override
    public WPMessage parseIntent(Intent intent) {
        // A missing extra makes toString throw, and a wrong type makes the cast throw; both are
        // caught here and give null.
        try {
            Serializable serializableExtra = intent.getSerializableExtra("key_message");
            MiPushMessage miMessage = (MiPushMessage) serializableExtra;
            Log2.info("PushSDK:parseMsgFromIntent 收到小米消息开始解析", serializableExtra.toString());
            return (parseMessage(miMessage));
        } catch (Exception e) {
            return null;
        }
    }

    public WPMessage parseMessage(MiPushMessage message) {
        if (message == null) {
            return null;
        }
        WPMessage.Builder builder = new WPMessage.Builder();
        Map<String, String> extra = message.getExtra();
        String appid = null;
        String ext = null;
        String extSdk = null;
        String msgId = null;
        // With no extras map, the message id, app id, ext and extSdk all stay null, but title and
        // content are still set.
        if (extra != null) {
            appid = extra.get("appid");
            ext = extra.get("ext");
            extSdk = extra.get("extSdk");
            msgId = extra.get("msgId");
        }
        builder.setMessageId(msgId)
                .setTitle(message.getTitle())
                .setContent(message.getContent())
                .setAppId(appid)
                .setExt(ext)
                .setExtSdk(extSdk);
        WPMessage msg = builder.build();
        Log2.info("解析了小米消息:", msg.toString());
        return msg;
    }
}
