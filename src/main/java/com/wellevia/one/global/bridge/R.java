package com.wellevia.one.global.bridge;

public final class R {
    private R() {
    }

    public static final class anim {

        public static int ue_fade_in = 0x7f010023;
        public static int ue_fade_out = 0x7f010024;

        private anim() {

        }
    }
}
