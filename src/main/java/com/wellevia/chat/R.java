package com.wellevia.chat;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        public static int wellevia_permission_language = 2131493039;
        /**
         * 权限cancel按钮语言
         */
        public static  int wellevia_permission_perm_cancel = 2131493040;
        /**
         * 权限confirm按钮语言
         */
        public static int wellevia_permission_perm_confirm = 2131493041;
        /**
         * 权限retry按钮语言
         */
        public static int wellevia_permission_perm_retry = 2131493042;
    }
}
