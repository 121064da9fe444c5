package com.brimemex.oneshare;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bili_dynamic_main_color = 0x7f040028;
        public static int color_primary = 0x7f040031;
        public static int color_primary_dark = 0x7f040032;

        private color() {

        }
    }

    public static final class drawable {
        public static int bili_dynamic_ic_progress_bg = 0x7f060056;
        public static int bili_dynamic_ic_progress_primary = 0x7f060057;
        public static int bili_dynamic_ic_progress_secondary = 0x7f060058;
        public static int bili_dynamic_layerlist_progress_horizontal = 0x7f060059;
        public static int retry_btn_default = 0x7f0600c5;
        public static int retry_btn_press = 0x7f0600c6;
        public static int retry_btn_selector = 0x7f0600c7;
        public static int weibosdk_common_shadow_top = 0x7f0600cc;
        public static int weibosdk_empty_failed = 0x7f0600cd;

        private drawable() {

        }
    }

    public static final class string {
        public static int app_name = 0x7f0c0029;
        public static int bili_dynamic_dialog_btn_i_know = 0x7f0c002a;
        public static int bili_dynamic_dialog_btn_i_know_v2 = 0x7f0c002b;
        public static int bili_dynamic_dialog_msg_request_storage_permissions = 0x7f0c002c;
        public static int bili_dynamic_following_file_not_exit = 0x7f0c002d;
        public static int bili_dynamic_following_version_not_support = 0x7f0c002e;
        public static int bili_dynamic_no_support_type = 0x7f0c002f;
        public static int bili_dynamic_not_support_type = 0x7f0c0030;
        public static int bili_dynamic_upload_failure = 0x7f0c0031;

        private string() {

        }

    }

    public static final class style {
        public static int BiliDynamic_AppTheme_NoActionBar = 0x7f0d00a5;
        public static int BiliDynamic_FullScreen_Translucent = 0x7f0d00a6;

        private style() {

        }
    }

    public static final class xml {
        public static int filepaths = 0x7f0f0001;
        public static int network_security_config = 0x7f0f0003;
        public static int one_share_file_paths = 0x7f0f0004;
        public static int share_file_paths = 0x7f0f0006;

        private xml() {
        }
    }
}
