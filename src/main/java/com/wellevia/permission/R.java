package com.wellevia.permission;

public final class R {
    private R() {
    }

    public static final class string {
        public static int wellevia_permission_language = 2131493039;
        public static int wellevia_permission_perm_cancel = 2131493040;
        public static int wellevia_permission_perm_confirm = 2131493041;
        public static int wellevia_permission_perm_retry = 2131493042;
        public static int wellevia_permission_perm_settings = 2131493044;

        private string() {
        }
    }
}
