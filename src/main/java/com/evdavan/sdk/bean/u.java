/*
 * An immutable holder of one string fixed at construction; c.a(u) stores an instance that is later
 * read back through c.c().
 */
package com.evdavan.sdk.bean;

/**
 * Platform info of the app: f() is the WeChat app id that third-party login uses.
 */
public class u {

    private final String weChatAppId;

    public u(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }

    public String f() {
        return weChatAppId;
    }
}
