// Stand-in for MiPush's message (com.xiaomi.mipush.sdk): title, content and the extra key/value pairs a push carries;
// click intents carry it under "key_message".
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String title;
    private final String content;
    private final HashMap<String, String> extra;

    public MiPushMessage(String title, String content, Map<String, String> extra) {
        this.title = title;
        this.content = content;
        this.extra = extra == null ? null : new HashMap<>(extra);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
