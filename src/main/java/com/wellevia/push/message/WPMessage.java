/*
 * Immutable Serializable holder for a message pushed from the server. Builder collects six string
 * fields through chained setters, and build passes the builder to the package-private constructor,
 * which copies them. After that the class exposes only getters. Any field not set on the Builder
 * stays null, and toString lists all six fields for logging.
 */
package com.wellevia.push.message;

import com.wellevia.push.utils.Proguard;

import java.io.Serializable;

/**
 * 服务端透传过来的消息，解析成这个对象
 */
@Proguard
public class WPMessage implements Serializable {
    /**
     * 透传给CP
     */
    private String ext;
    private String title;
    private String content;
    /**
     * 用于客户端上报
     */
    private String messageId;
    private String appId;
    private String extSdk;

    /**
     * Package-private, so instances come from Builder.build. Values are copied once, so changing
     * the builder afterwards does not alter a built message.
     */
    WPMessage(Builder builder) {

        this.ext = builder.ext;
        this.title = builder.title;
        this.content = builder.content;
        this.messageId = builder.messageId;
        this.appId = builder.appId;
        this.extSdk = builder.extSdk;

    }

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


    /**
     * Every setter returns the same builder, so calls can be chained, and a later call for the
     * same field replaces the earlier value.
     */
    public static class Builder {
        private String ext;
        private String title;
        private String content;
        private String messageId;
        private String appId;
        private String extSdk;

        public Builder setAppId(String appId) {

            this.appId = appId;

            return this;
        }

        public Builder setContent(String content) {

            this.content = content;

            return this;
        }

        public Builder setExt(String ext) {

            this.ext = ext;

            return this;
        }

        public Builder setExtSdk(String extSdk) {

            this.extSdk = extSdk;

            return this;
        }

        public Builder setMessageId(String messageId) {

            this.messageId = messageId;

            return this;
        }

        public Builder setTitle(String title) {

            this.title = title;

            return this;
        }

        /**
         * Each call creates a new WPMessage, so one builder can produce several messages with the
         * values current at that moment.
         */
        public WPMessage build() {

            return new WPMessage(this);
        }


    }

    /**
     * Quotes every field, so a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "WPMessage{" +
                "ext='" + ext + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", messageId='" + messageId + '\'' +
                ", appId='" + appId + '\'' +
                ", extSdk='" + extSdk + '\'' +
                '}';
    }
}
