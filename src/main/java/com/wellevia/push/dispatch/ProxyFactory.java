/*
 * Maps a ROM type to a new PushClient. Types 5 and 99 each get a fresh XiaomiPushClient; every
 * other value gets null.
 */
package com.wellevia.push.dispatch;

import com.wellevia.push.core.xiaomi.XiaomiPushClient;

/**
 * 按 ROM 类型创建通道；只带了小米通道，其它 ROM 返回 null（InitPushStep 再退回 99）
 */
public class ProxyFactory {

    public static PushClient create(int romType) {
        if (romType == 5 || romType == 99) {
            return new XiaomiPushClient();
        }
        return null;
    }
}
