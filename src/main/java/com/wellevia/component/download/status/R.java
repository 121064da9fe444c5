package com.wellevia.component.download.status;

/**
 * R类
 *
 */
public final class R {
    private R() {
    }

    /**
     * R.raw
     */
    public static final class raw {
        private raw() {
        }

        public static int mute = 2131427328;
    }

    /**
     * R.string
     */
    public static final class string {
        private string() {
        }

        public static int wellevia_component_download_permission = 2131493025;
        public static int wellevia_component_download_permission_denied = 2131493026;
        public static int wellevia_component_download_permission_retry = 2131493027;
        public static int wellevia_component_download_status_channel_name = 2131493028;
        public static int wellevia_component_download_status_downloading_content = 2131493029;
        public static int wellevia_component_download_status_downloading_title = 2131493030;
        public static int wellevia_component_download_status_end = 2131493031;
        public static int wellevia_component_download_status_initializing = 2131493032;
        public static int wellevia_component_download_status_no = 2131493033;
        public static int wellevia_component_download_status_notification_setting_content = 2131493034;
        public static int wellevia_component_download_status_notification_setting_title = 2131493035;
        public static int wellevia_component_download_status_start = 2131493036;
        public static int wellevia_component_download_status_title = 2131493037;
        public static int wellevia_component_download_status_yes = 2131493038;
    }
}
