/*
 * Pair of strings filled through the nested Builder, whose setters write the fields of one shared
 * instance that build returns unchanged; a field stays null if its setter is never called.
 */
package com.wellevia.activity.bean.open;

/**
 * A deeplink and the web URL to open when no app takes it.
 */
public class DeeplinkBean {
    public String deeplink;
    public String url;

    public static class Builder {
        private final DeeplinkBean bean = new DeeplinkBean();

        public Builder setDeeplink(String deeplink) {
            bean.deeplink = deeplink;
            return this;
        }

        public Builder setUrl(String url) {
            bean.url = url;
            return this;
        }

        public DeeplinkBean build() {
            return bean;
        }
    }
}
