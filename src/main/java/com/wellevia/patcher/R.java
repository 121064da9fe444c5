package com.wellevia.patcher;

public final class R {

    private R() {
    }

    public static final class xml {
        public static int patcher_share_provider_paths = 2131689477;

        private xml() {
        }
    }
}
