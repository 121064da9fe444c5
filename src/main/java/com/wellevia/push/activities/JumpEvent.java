/*
 * Read-only jump settings. There are no setters, so unwritten fields stay 0 or null, and a
 * notify_effect of 0 means open the app.
 */
package com.wellevia.push.activities;

/**
 * 消息 extSdk 中的跳转配置
 */
class JumpEvent {
    /**
     * 0/1 打开APP, 2 打开网页, 3 打开APP内页面
     */
    private int notify_effect;
    private String intent_uri;
    private String class_name;
    private String web_uri;

    public int getNotify_effect() {
        return notify_effect;
    }

    public String getIntent_uri() {
        return intent_uri;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getWeb_uri() {
        return web_uri;
    }
}
