/*
 * Builds an ActivityWebViewConfig through chained setters that write straight into the one
 * instance the Builder owns. build returns that same instance rather than a copy, so setters
 * called after build still change it, and two build calls yield one object. Unset fields keep Java
 * defaults: null strings and listener, 0 for style, position and size, and false for
 * canTouchOutside. surveySecret has no setter and can only be assigned directly.
 */
package com.wellevia.activity.bean.open;

import com.wellevia.activity.ActivitySDK;

/**
 * A web view to open: its page, look and place, and the listener told when its page has loaded.
 */
public class ActivityWebViewConfig {
    public String url;
    public int barStyle;
    public boolean canTouchOutside;
    public String surveySecret;
    public String bgColorHex;
    public int x;
    public int y;
    public int width;
    public int height;
    public ActivitySDK.OnWebCompleteListener webCompleteListener;

    public static class Builder {
        private final ActivityWebViewConfig bean = new ActivityWebViewConfig();

        public Builder setUrl(String url) {
            bean.url = url;
            return this;
        }

        public Builder setBarStyle(int barStyle) {
            bean.barStyle = barStyle;
            return this;
        }

        public Builder setCanTouchOutside(boolean canTouchOutside) {
            bean.canTouchOutside = canTouchOutside;
            return this;
        }

        /**
         * Sets width then height; for example setSize(300, 200) gives width 300 and height 200.
         */
        public Builder setSize(int width, int height) {
            bean.width = width;
            bean.height = height;
            return this;
        }

        public Builder setPosition(int x, int y) {
            bean.x = x;
            bean.y = y;
            return this;
        }

        public Builder setBackgroundColorHex(String bgColorHex) {
            bean.bgColorHex = bgColorHex;
            return this;
        }

        public Builder setWebCompleteListener(ActivitySDK.OnWebCompleteListener webCompleteListener) {
            bean.webCompleteListener = webCompleteListener;
            return this;
        }

        public ActivityWebViewConfig build() {
            return bean;
        }
    }
}
