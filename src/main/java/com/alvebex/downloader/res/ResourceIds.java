/*
 * Holds integer Android resource identifiers in nested holder classes, one for each kind of
 * resource: views, layouts, drawables, attributes, strings, styles and XML. The holders have no
 * methods. Their only state is their static fields, which are set when each holder class is
 * initialised. A value is meaningful only as an identifier inside the app's compiled resource
 * table, so a wrong value makes a lookup fail or return a different resource.
 */
package com.alvebex.downloader.res;

public final class ResourceIds {

    /**
     * The outer class only groups the holders, and its private constructor blocks instantiation.
     */
    private ResourceIds() {
    }

    /**
     * Containing class for R.id constants.
     */
    public static final class ViewIds {
        
        /**
         * Each holder has a private constructor, so its fields are reached only through the class
         * name.
         */
        private ViewIds() {
        }

        /**
         * These fields are public static but not final, so they are not compile-time constants.
         * They cannot be used as switch case labels, and any code can reassign them at runtime;
         * every later reader then sees the new value.
         */
        public static int appIcon = 2131165293;
        
        public static int buttonRow = 2131165303;
        
        public static int cancelButton = 2131165304;
        
        public static int pauseButton = 2131165454;

        public static int approveCellular = 2131165294;

        public static int wifiSettingsButton = 2131165535;
        
        public static int downloaderDashboard = 2131165332;
        
        public static int notificationLayout = 2131165446;
        
        /**
         * The snake_case progress fields are separate ids from the camelCase ones below. For
         * example, progress_bar (2131165460) and progressBar (2131165458) differ, so choosing the
         * wrong spelling targets another view.
         */
        public static int title = 2131165519;
        public static int description = 2131165329;
        /**
         * ViewIds.time_remaining and StringIds.time_remaining have the same name but hold
         * different values (2131165518 and 2131492979), so the holder class must be named to pick
         * the right one.
         */
        public static int time_remaining = 2131165518;
        public static int progress_bar_frame = 2131165461;
        public static  int progress_bar = 2131165460;
        public static int progress_text = 2131165464;
        
        public static int textPausedParagraph1 = 2131165513;
        public static int textPausedParagraph2 = 2131165514;
        public static int resumeOverCellular = 2131165466;
        public static int statusText = 2131165498;
        public static int progressAsPercentage = 2131165456;
        public static int progressAsFraction = 2131165455;
        public static int progressAverageSpeed = 2131165457;
        public static int progressTimeRemaining = 2131165459;
        public static int progressBar = 2131165458;
    }

    /**
     * Containing class for R.layout constants.
     */
    public static final class LayoutIds {

        private LayoutIds() {
        }

        /**
         * Layout identifiers follow the same non-final pattern as the view identifiers.
         */
        public static int downloader_progress = 2131361822;

        public static int status_bar_ongoing_event_progress_bar = 2131361862;
    }
    
    /**
     * Containing class for R.drawable constants.
     */
    public static final class DrawableIds {
        
        private DrawableIds() {
        }
        
        /**
         * splashscreen_l and splashscreen_landscape are two distinct identifiers with adjacent
         * values, not aliases of one resource.
         */
        public static int icon = 2131099784;
        public static int notify_panel_notification_icon_bg = 2131099844;
        public static int downloadimageh = 2131099766;
        public static int splashscreen_l = 2131099848;
        public static int splashscreen_landscape = 2131099849;
    }

    /**
     * Holds attribute identifiers. It has a private constructor and non-final fields like the
     * other holders.
     */
    public static final class AttrIds {

        private AttrIds() {
        }

        public static int noaction = 2130772002;
    }

    /**
     * Containing class for R.string constants.
     */
    public static final class StringIds {

        private StringIds() {
        }

        public static int app_id = 2131492904;
        public static int app_name = 2131492905;

        /**
         * The button caption strings sit beside the status and progress strings and are reached
         * through the same holder.
         */
        public static int text_button_pause = 2131492970;
        public static int text_button_resume = 2131492971;
        public static int text_button_resume_cellular = 2131492972;
        public static int text_button_cancel = 2131492968;
        public static int text_button_cancel_verify = 2131492969;
        public static int text_button_wifi_settings = 2131492973;
        public static int text_verifying_download = 2131492978;
        public static int text_validation_complete = 2131492976;
        public static int text_validation_failed = 2131492977;
        public static int text_paused_cellular = 2131492974;
        public static int text_paused_cellular_2 = 2131492975;

        public static int kilobytes_per_second = 2131492940;
        public static int time_remaining = 2131492979;
        public static int time_remaining_notification = 2131492980;

        public static int notification_download_complete = 2131492944;
        public static int notification_download_failed = 2131492945;

        /**
         * Each download state has its own string id, from state_unknown through state_failed. The
         * group is a flat list of fields, so any mapping from a state to its string has to be done
         * by the caller.
         */
        public static int state_unknown = 2131492965;
        public static int state_idle = 2131492957;
        public static int state_fetching_url = 2131492956;
        public static int state_connecting = 2131492949;
        public static int state_downloading = 2131492950;
        public static int state_completed = 2131492948;
        public static int state_paused_network_unavailable = 2131492960;
        public static int state_paused_network_setup_failure = 2131492959;
        public static int state_paused_wifi_disabled = 2131492963;
        public static int state_paused_wifi_unavailable = 2131492964;
        public static int state_paused_sdcard_unavailable = 2131492962;
        public static int state_paused_by_request = 2131492958;
        public static int state_paused_roaming = 2131492961;
        public static int state_failed_unlicensed = 2131492955;
        public static int state_failed_fetching_url = 2131492953;
        public static int state_failed_sdcard_full = 2131492954;
        public static int state_failed_cancelled = 2131492952;
        public static int state_failed = 2131492951;
        
        /**
         * The PERM_Info_ and PERM_SettingsName_ fields come in pairs for WRITE_EXTERNAL_STORAGE,
         * READ_EXTERNAL_STORAGE and GET_ACCOUNTS, so adding a permission means adding one field of
         * each kind.
         */
        public static int PERM_Caption_PermRequired = 2131492866;
        public static int PERM_Info_android_permission_WRITE_EXTERNAL_STORAGE = 2131492870;
        public static int PERM_Info_android_permission_READ_EXTERNAL_STORAGE = 2131492869;
        public static int PERM_Info_android_permission_GET_ACCOUNTS = 2131492868;
        public static int PERM_Info_ApproveSettings = 2131492867;
        public static int PERM_OK = 2131492871; 
        public static int PERM_Quit = 2131492872;
        public static int PERM_Settings = 2131492873;
        public static int PERM_SettingsName_android_permission_WRITE_EXTERNAL_STORAGE = 2131492876;
        public static int PERM_SettingsName_android_permission_GET_ACCOUNTS = 2131492874;
        public static int PERM_SettingsName_android_permission_READ_EXTERNAL_STORAGE = 2131492875;
    }
    
    /**
     * Holds style and theme identifiers, with the same private constructor and non-final fields as
     * the other groups.
     */
    public static final class StyleIds {

        private StyleIds() {
        }

    	public static int NotificationText = 2131558575;
        public static int NotificationTextSecondary = 2131558576;
        public static int NotificationTextShadow = 2131558577;
        public static int NotificationTitle = 2131558578;
        public static int ButtonBackground = 2131558567;
        public static int UnrealSplashTheme = 2131558702;
        public static int Theme_Black_AppCompat_NoActionBar_FullScreen = 2131558689;
        public static int UnrealBaseTheme = 2131558701;
    }
    
    /**
     * Holds identifiers for XML resources. It currently has a single field.
     */
    public static final class XmlIds {

        private XmlIds() {
        }

    	public static int game_mode_config = 2131689474;
    }
}
