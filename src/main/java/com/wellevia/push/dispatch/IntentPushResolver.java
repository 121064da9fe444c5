/*
 * Picks the vendor push message parser for an incoming Intent. When the Intent has extras, it
 * inspects marker keys and the source value. When it has none, it falls back to the detected
 * device ROM. It returns one of the four vendor singletons, or null when nothing matches.
 */
package com.wellevia.push.dispatch;

import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.wellevia.push.core.huawei.HuaweiPushChannel;
import com.wellevia.push.core.oppo.OppoPushChannel;
import com.wellevia.push.core.vivo.VivoPushChannel;
import com.wellevia.push.core.xiaomi.XiaomiMessageParser;
import com.wellevia.push.utils.Log2;
import com.wellevia.push.utils.RomUtils;

/**
 * 根据启动的activity/service/broadcast 的 Intent的数据，解析得到推送对象
 * 比如：华为Push 推送内容 存放在 PushIntent 的bundle 的 _push_msgid 字段里
 *      Mi  Push 推送内容 存放在 PushIntent 的bundle 的 key_message 字段里
 */
public class IntentPushResolver {

    /**
     * intent must not be null, since getExtras is called on it directly.
     */
    public static IntentMessageParser resolveChannel(Intent intent) {

        BaseBundle extras = intent.getExtras();

        if (extras == null) {
            // The cached romType is tried first. Any value matching none of these branches falls
            // through to the live ROM checks, which are tried in the order Huawei, vivo, OPPO,
            // Xiaomi.
            if (RomUtils.romType != -1) {
                if (RomUtils.romType == 5 || RomUtils.romType == 99) {
                    return XiaomiMessageParser.getInstance();
                } else if (RomUtils.romType == 7) {
                    return HuaweiPushChannel.getInstance();
                } else if (RomUtils.romType == 4) {
                    return VivoPushChannel.getInstance();
                } else if (RomUtils.romType == 3) {
                    return OppoPushChannel.getInstance();
                }
            }

            if (RomUtils.isHuawei()) {
                return HuaweiPushChannel.getInstance();
            } else if (RomUtils.isVivo()) {
                return VivoPushChannel.getInstance();
            } else if (RomUtils.isOppo()) {
                return OppoPushChannel.getInstance();
            } else if (RomUtils.isXiaomi()) {
                return XiaomiMessageParser.getInstance();
            } else {
                return null;
            }
        }

        StringBuffer s = new StringBuffer();

        // Dumps every extra as " key => value" lines to the debug log before any matching.
        for (String key : extras.keySet()) {
            s.append(" " + key + " => " + extras.get(key) + "\n");
        }

        Log2.debug(s.toString());

        // Checks run in this order, so an Intent carrying both key_message and _push_msgid
        // resolves to the Xiaomi parser. TextUtils.equals also tolerates an absent source value.
        if (extras.containsKey("key_message")) {
            return XiaomiMessageParser.getInstance();
        } else if (extras.containsKey("_push_msgid")) {
            return HuaweiPushChannel.getInstance();
        } else if (TextUtils.equals("oppo", extras.getString("source"))) {
            // 有OPPO来源为OPPO
            return OppoPushChannel.getInstance();
        } else if (TextUtils.equals("vivo", extras.getString("source"))) {
            //有VIVO来源为VIVO
            return VivoPushChannel.getInstance();
        } else {
            return null;
        }
    }


}
