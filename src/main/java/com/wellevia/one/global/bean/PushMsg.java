/*
 * Carries one push message's ID, app ID, title, content and two extension strings as plain mutable
 * fields, all null until set.
 */
package com.wellevia.one.global.bean;

public class PushMsg {
    private String messageId;

    private String appId;

    private String title;

    private String content;

    /**
     * Extension payload kept as one raw string; nothing here parses it.
     */
    private String ext;
    /**
     * A second, separate extension string, returned unchanged by getExtSdk.
     */
    private String extSdk;

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public String getExtSdk() {
        return extSdk;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtSdk(String extSdk) {
        this.extSdk = extSdk;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
