package com.wellevia.push;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int system_default_channel = 0x7f0c0067;
        public static int wellevia_permission_language = 0x7f0c00af;
        public static int wellevia_permission_perm_cancel = 0x7f0c00b0;
        public static int wellevia_permission_perm_confirm = 0x7f0c00b1;
        public static int wellevia_permission_perm_retry = 0x7f0c00b2;
    }
}
