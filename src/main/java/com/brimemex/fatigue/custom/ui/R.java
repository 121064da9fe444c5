package com.brimemex.fatigue.custom.ui;

public final class R {
    private R() {
    }

    /**
     * id
     **/
    public static final class id {
        private id() {
        }

        public static int lib_common_title = 0x7f0700bf;
        public static int lib_common_content = 0x7f0700be;
        public static int lib_common_btn_left = 0x7f0700bc;
        public static int lib_common_btn_right = 0x7f0700bd;
        public static int lib_common_btn = 0x7f0700bb;
        public static int lib_fatigue_progress_icon = 0x7f0700cc;

        public static int lib_fatigue_message = 0x7f0700cb;
        public static int lib_fatigue_stop_icon = 0x7f0700cd;
        public static int lib_tip_title_text = 0x7f0700dc;
        public static int lib_tip_webview_progressbar = 0x7f0700e1;
        public static int lib_tip_textview = 0x7f0700db;
        public static int lib_tip_webview_close = 0x7f0700de;
        public static int lib_tip_webview_goback = 0x7f0700e0;
        public static int lib_tip_webview = 0x7f0700dd;
        public static int lib_tip_webview_control = 0x7f0700df;
        public static int lib_tip_webview_title = 0x7f0700e2;
        public static int lib_control_layout = 0x7f0700c0;
        public static int lib_user_term_root = 0x7f0700e7;
        public static int lib_fatigue_cdkey_loading_text = 0x7f0700c8;
        public static int lib_fatigue_cdkey_layout = 0x7f0700c6;
        public static int lib_fatigue_cdkey_title = 0x7f0700ca;
        public static int lib_fatigue_cdkey_info_text = 0x7f0700c4;
        public static int lib_fatigue_cdkey_input_edit = 0x7f0700c5;
        public static int lib_fatigue_cdkey_confirm_button = 0x7f0700c2;
        public static int lib_fatigue_cdkey_loading = 0x7f0700c7;
        public static int lib_fatigue_cdkey_timeout_img = 0x7f0700c9;
        public static int lib_go_back = 0x7f0700ce;
        public static int lib_fatigue_cdkey_close = 0x7f0700c1;
        public static int lib_go_back_layout = 0x7f0700cf;
        public static int lib_go_forward = 0x7f0700d0;
        public static int lib_go_forward_layout = 0x7f0700d1;
        public static int lib_top_delete = 0x7f0700e3;
        public static int lib_fatigue_cdkey_divider = 0x7f0700c3;
        public static int lib_top_delete_layout = 0x7f0700e4;
        public static int lib_refresh = 0x7f0700d2;
        public static int lib_stop = 0x7f0700d4;
        public static int lib_top_open_browser_layout = 0x7f0700e6;
        public static int lib_refresh_layout = 0x7f0700d3;
        public static int lib_top_open_browser_delete = 0x7f0700e5;
        public static int lib_stop_layout = 0x7f0700d5;
        public static int lib_tip_logo_img = 0x7f0700d8;
        public static int lib_tip_logo_divider = 0x7f0700d7;
        public static int lib_user_term_window = 0x7f0700e8;
        public static int lib_tip_divider_solid_line = 0x7f0700d6;
        public static int lib_tip_serveTerms_agreeButton = 0x7f0700d9;
        public static int lib_tip_serveTerms_disagreeButton = 0x7f0700da;
        public static int lib_certify_input_confirm_button = 0x7f0700b5;
        public static int lib_certify_input_card_num_edit = 0x7f0700b4;
        public static int Lib_tip_net_error_tip = 0x7f070007;
        public static int lib_certify_input_info_tips = 0x7f0700b6;
        public static int lib_certify_input_name_edit = 0x7f0700b7;
        public static int lib_certify_tv_msg = 0x7f0700ba;
        public static int lib_certify_negativeButton = 0x7f0700b8;
        public static int lib_certify_positiveButton = 0x7f0700b9;
        public static int Lib_tip_net_error_layout = 0x7f070006;
        public static int Lib_tip_net_error_try_again = 0x7f070008;

        public static int normal = 0x7f070105;
        public static int barcode_scanner = 0x7f070071;
        public static int zxing_barcode_surface = 0x7f0701e2;
        public static int zxing_camera_error = 0x7f0701e3;
        public static int zxing_decode = 0x7f0701e4;
        public static int zxing_decode_failed = 0x7f0701e5;
        public static int zxing_decode_succeeded = 0x7f0701e6;
        public static int zxing_possible_result_points = 0x7f0701e7;
        public static int zxing_prewiew_size_ready = 0x7f0701e8;
        public static int zxing_viewfinder_view = 0x7f0701e9;

        public static int notification_background = 0x7f070107;
        public static int icon = 0x7f0700a8;
        public static int icon_group = 0x7f0700a9;
        public static int info = 0x7f0700b0;
        public static int text = 0x7f070147;
        public static int text2 = 0x7f070148;
        public static int notification_main_column = 0x7f070108;
        public static int action_divider = 0x7f07005c;
        public static int chronometer = 0x7f07007f;
        public static int right_icon = 0x7f07011c;
        public static int notification_main_column_container = 0x7f070109;
        public static int right_side = 0x7f07011d;
        public static int action_container = 0x7f07005a;
        public static int time = 0x7f07014d;
        public static int actions = 0x7f070064;
        public static int line1 = 0x7f0700f8;
        public static int title = 0x7f07014f;

        public static int zxing_back_button = 0x7f0701e0;

        public static int async = 0x7f07006f;
        public static int blocking = 0x7f070073;
        public static int forever = 0x7f0700a1;
        public static int italic = 0x7f0700b1;
        public static int line3 = 0x7f0700f9;
        public static int tag_transition_group = 0x7f070144;
        public static int tag_unhandled_key_event_manager = 0x7f070145;
        public static int tag_unhandled_key_listeners = 0x7f070146;
        public static int tag_screen_reader_focusable = 0x7f070143;
        public static int tag_accessibility_pane_title = 0x7f070142;
        public static int tag_accessibility_heading = 0x7f070141;
        public static int tag_accessibility_actions = 0x7f07013f;
        public static int tag_accessibility_clickable_spans = 0x7f070140;
        public static int accessibility_custom_action_0 = 0x7f070031;
        public static int accessibility_custom_action_1 = 0x7f070032;
        public static int accessibility_custom_action_2 = 0x7f07003d;
        public static int accessibility_custom_action_3 = 0x7f070048;
        public static int accessibility_custom_action_4 = 0x7f07004b;
        public static int accessibility_custom_action_5 = 0x7f07004c;
        public static int accessibility_custom_action_6 = 0x7f07004d;
        public static int accessibility_custom_action_7 = 0x7f07004e;
        public static int accessibility_custom_action_8 = 0x7f07004f;
        public static int accessibility_custom_action_9 = 0x7f070050;
        public static int accessibility_custom_action_10 = 0x7f070033;
        public static int accessibility_custom_action_11 = 0x7f070034;
        public static int accessibility_custom_action_12 = 0x7f070035;
        public static int accessibility_custom_action_13 = 0x7f070036;
        public static int accessibility_custom_action_14 = 0x7f070037;
        public static int accessibility_custom_action_15 = 0x7f070038;
        public static int accessibility_custom_action_16 = 0x7f070039;
        public static int accessibility_custom_action_17 = 0x7f07003a;
        public static int accessibility_custom_action_18 = 0x7f07003b;
        public static int accessibility_custom_action_19 = 0x7f07003c;
        public static int accessibility_custom_action_20 = 0x7f07003e;
        public static int accessibility_custom_action_21 = 0x7f07003f;
        public static int accessibility_custom_action_22 = 0x7f070040;
        public static int accessibility_custom_action_23 = 0x7f070041;
        public static int accessibility_custom_action_24 = 0x7f070042;
        public static int accessibility_custom_action_25 = 0x7f070043;
        public static int accessibility_custom_action_26 = 0x7f070044;
        public static int accessibility_custom_action_27 = 0x7f070045;
        public static int accessibility_custom_action_28 = 0x7f070046;
        public static int accessibility_custom_action_29 = 0x7f070047;
        public static int accessibility_custom_action_30 = 0x7f070049;
        public static int accessibility_custom_action_31 = 0x7f07004a;

        public static int accessibility_action_clickable_span = 0x7f070030;
        public static int action_image = 0x7f07005d;
        public static int action_text = 0x7f070063;
        public static int dialog_button = 0x7f070092;
        public static int lib_zxing_album_btn = 0x7f0700e9;
        public static int lib_zxing_change_account = 0x7f0700ea;
        public static int lib_zxing_divider_solid_line = 0x7f0700eb;
        public static int lib_zxing_login_game_name = 0x7f0700ec;
        public static int lib_zxing_login_game_name_prefix = 0x7f0700ed;
        public static int lib_zxing_login_game_name_suffix = 0x7f0700ee;
        public static int lib_zxing_login_layout = 0x7f0700ef;
        public static int lib_zxing_login_layout_btn = 0x7f0700f0;
        public static int lib_zxing_login_type = 0x7f0700f1;
        public static int lib_zxing_login_username = 0x7f0700f2;
        public static int lib_zxing_phone_account_tips = 0x7f0700f3;
        public static int lib_zxing_scan_goback = 0x7f0700f4;
        public static int lib_zxing_scan_title = 0x7f0700f5;
        public static int lib_zxing_title_layout = 0x7f0700f6;
        public static int zxing_barcode_scanner = 0x7f0701e1;
    }


    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {
        }

        public static int game_one_sdk_arrow_left = 0x7f060078;
        public static int game_one_sdk_btn_right_top_close = 0x7f060079;

        public static int game_one_sdk_company_logo_dark = 0x7f06007b;

        public static int lib_fatigue_cdkey_icon_close = 0x7f060089;
        public static int lib_fatigue_cdkey_icon_timeout = 0x7f06008a;
        public static int lib_fatigue_cdkey_loading_delete = 0x7f06008e;
        public static int lib_fatigue_cdkey_loading_src = 0x7f06008f;
        public static int lib_fatigue_certify_edit_clear_delete = 0x7f060090;
        public static int lib_fatigue_certify_edit_info_background = 0x7f060091;

        public static int lib_tip_company_logo = 0x7f06009d;
        public static int lib_tip_dialog_bg = 0x7f06009e;
        public static int lib_tip_disagree_bg = 0x7f06009f;

        public static int lib_tip_progress_horizontal = 0x7f0600a5;
        public static int lib_tip_top_forward_selector = 0x7f0600a6;
        public static int lib_tip_top_goback_selector = 0x7f0600a7;
        public static int lib_tip_top_return_selector = 0x7f0600a8;
        public static int lib_zxing_scan_album_icon = 0x7f0600b0;

        public static int lib_zxing_scan_line = 0x7f0600b6;
        public static int lib_zxing_scan_tick = 0x7f0600b7;
        public static int lib_zxing_white_with_corner_background = 0x7f0600b8;
        public static int notification_action_background = 0x7f0600b9;
        public static int notification_bg = 0x7f0600ba;
        public static int notification_bg_low = 0x7f0600bb;
        public static int notification_bg_low_normal = 0x7f0600bc;
        public static int notification_bg_low_pressed = 0x7f0600bd;
        public static int notification_bg_normal = 0x7f0600be;
        public static int notification_bg_normal_pressed = 0x7f0600bf;
        public static int notification_icon_background = 0x7f0600c0;
        public static int notification_template_icon_bg = 0x7f0600c1;
        public static int notification_template_icon_low_bg = 0x7f0600c2;
        public static int notification_tile_bg = 0x7f0600c3;
        public static int notify_panel_notification_icon_bg = 0x7f0600c4;
        public static int game_one_sdk_net_error = 0x7f060082;
        public static int lib_tip_button_white_normal = 0x7f06009a;
        public static int lib_tip_button_white_pressed = 0x7f06009b;
        public static int lib_tip_button_blue_normal = 0x7f060098;
        public static int lib_tip_button_blue_pressed = 0x7f060099;
        public static int lib_tip_button_white_selector = 0x7f06009c;
        public static int lib_tip_button_blue_background = 0x7f060097;
        public static int lib_fatigue_loading_icon = 0x7f060092;
        public static int game_one_sdk_fatigue_loading_icon = 0x7f060080;
        public static int lib_fatigue_cdkey_loading = 0x7f06008c;
        public static int lib_fatigue_cdkey_loading_bg = 0x7f06008d;
        public static int lib_zxing_logo = 0x7f0600ac;
        public static int game_one_sdk_company_logo = 0x7f06007a;
        public static int game_one_sdk_fatigue_cdkey_loading = 0x7f06007f;
        public static int lib_tip_arrow_left = 0x7f060094;
        public static int lib_tip_btn_right_top_close = 0x7f060096;
        public static int game_one_sdk_dialog_bg = 0x7f06007c;
        public static int game_one_sdk_dialog_bg_port = 0x7f06007d;
        public static int lib_tip_background_white = 0x7f060095;
        public static int lib_tip_agree_bg = 0x7f060093;
        public static int game_one_sdk_agree_bg = 0x7f060077;
        public static int lib_tip_net_error = 0x7f0600a4;
        public static int lib_fatigue_cdkey_input_bg = 0x7f06008b;
        public static int game_one_sdk_fragment_head_bg = 0x7f060081;

        public static int game_one_sdk_disagree_bg = 0x7f06007e;
        public static int game_one_sdk_one_button_dialog_bg = 0x7f060083;
        public static int game_one_sdk_zxing_input_box_bg = 0x7f060085;
        public static int game_one_sdk_zxing_confirm_bind_button = 0x7f060084;

        public static int lib_tip_forward_normal = 0x7f0600a0;
        public static int lib_tip_forward_pressed = 0x7f0600a1;
        public static int lib_tip_goback_normal = 0x7f0600a2;
        public static int lib_tip_goback_pressed = 0x7f0600a3;
        public static int lib_zxing_button_search_selector = 0x7f0600a9;
        public static int lib_zxing_confirm_bind_button = 0x7f0600aa;
        public static int lib_zxing_input_box_bg = 0x7f0600ab;
        public static int lib_zxing_pc = 0x7f0600ad;
        public static int lib_zxing_redbutton_normal = 0x7f0600ae;
        public static int lib_zxing_redbutton_press = 0x7f0600af;
        public static int lib_zxing_scan_back_arrow = 0x7f0600b1;
        public static int lib_zxing_scan_code_left_bottom = 0x7f0600b2;
        public static int lib_zxing_scan_code_left_top = 0x7f0600b3;
        public static int lib_zxing_scan_code_right_bottom = 0x7f0600b4;
        public static int lib_zxing_scan_code_right_top = 0x7f0600b5;
    }

    /**
     * layout
     */
    public static final class layout {
        private layout() {
        }

        public static int lib_fatigue_certify_alert_dialog = 0x7f0a0028;

        public static int lib_fatigue_cdkey_input_dialog = 0x7f0a0027;
        public static int custom_dialog = 0x7f0a001d;
        public static int lib_fatigue_dialog_loading = 0x7f0a002a;
        public static int lib_fatigue_certify_input_real_name_info = 0x7f0a0029;
        public static int game_one_sdk_user_term = 0x7f0a0022;

        public static int lib_tip_webview_control_layout = 0x7f0a002c;

        public static int game_one_sdk_zxing_qr_common_dialog_two_btn = 0x7f0a0025;
        public static int lib_zxing_qr_capture = 0x7f0a002e;
        public static int lib_zxing_qr_barcode_scanner = 0x7f0a002d;
        public static int lib_zxing_qr_code_confirm = 0x7f0a002f;
        public static int lib_zxing_qr_code_scan = 0x7f0a0031;

        public static int game_one_sdk_zxing_qr_common_dialog_one_btn = 0x7f0a0024;

        public static int lib_zxing_qr_code_resolve = 0x7f0a0030;

        public static int notification_action = 0x7f0a0034;
        public static int notification_template_icon_group = 0x7f0a003d;
        public static int notification_action_tombstone = 0x7f0a0035;
        public static int lib_tip_fragment_webview = 0x7f0a002b;
        public static int lib_auto_one_sdk_user_term = 0x7f0a0026;
        public static int notification_template_part_time = 0x7f0a0042;
        public static int notification_template_part_chronometer = 0x7f0a0041;
        public static int game_one_sdk_fatigue_dialog_loading = 0x7f0a0020;
        public static int game_one_sdk_fatigue_cdkey_input_dialog = 0x7f0a001f;
        public static int game_one_sdk_fragment_webview = 0x7f0a0021;

        public static int lib_zxing_qr_common_dialog_two_btn  = 0x7f0a0033;
        public static int lib_zxing_qr_common_dialog_one_btn  = 0x7f0a0032;
        public static int game_one_sdk_zxing_qr_code_confirm = 0x7f0a0023;
        public static int notification_template_custom_big = 0x7f0a003c;

    }

    /**
     * style
     */
    public static final class style {
        public static int LibTipDialog_NoAnimationDialog = 0x7f0d00aa;
        public static int LibTipDialog_EnterAnimationDialog = 0x7f0d00a9;
        public static int LibTipProgressBar_Horizontal = 0x7f0d00ab;
        public static int LibFatigueCdkeyDialog_EnterAnimationDialog = 0x7f0d00a8;

        public static int TextAppearance_Compat_Notification_Time = 0x7f0d0104;
        public static int TextAppearance_Compat_Notification_Info = 0x7f0d00ff;
        public static int TextAppearance_Compat_Notification_Title = 0x7f0d0106;
        public static int Widget_Compat_NotificationActionText = 0x7f0d0179;
        public static int Widget_Compat_NotificationActionContainer = 0x7f0d0178;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f0d0101;

        private style() {}
        public static int TextAppearance_Compat_Notification = 0x7f0d00fe;

        public static int LibZxingAccountTextStyle = 0x7f0d00ac;
        public static int LibZxingCommonDialog = 0x7f0d00ad;
        public static int LibZxingScanDialog = 0x7f0d00ae;
    }

    /**
     * raw
     */
    public static final class raw {
        private raw() {
        }

        public static int zxing_beep = 0x7f0b0001;
    }

    /**
     * anim
     */
    public static final class anim {
        private anim() {
        }

        public static int lib_fatigue_cdkey_in = 0x7f01001f;
        public static int lib_fatigue_cdkey_out = 0x7f010020;
        public static int lib_tip_slide_up_in = 0x7f010021;

    }

    /**
     * color
     */
    public static final class color {
        private color() {
        }

        public static int lib_tip_text_blue = 0x7f040048;
        public static int lib_tip_white = 0x7f040049;

        public static int androidx_core_ripple_material_light = 0x7f040022;
        public static int androidx_core_secondary_text_default_material_light = 0x7f040023;
        public static int zxing_custom_possible_result_points = 0x7f04008e;
        public static int zxing_custom_result_view = 0x7f04008f;
        public static int zxing_custom_viewfinder_laser = 0x7f040090;
        public static int zxing_custom_viewfinder_mask = 0x7f040091;
        public static int zxing_possible_result_points = 0x7f040092;
        public static int zxing_result_view = 0x7f040093;
        public static int zxing_status_text = 0x7f040094;
        public static int zxing_transparent = 0x7f040095;
        public static int zxing_viewfinder_laser = 0x7f040096;
        public static int zxing_viewfinder_mask = 0x7f040097;

        public static int notification_icon_bg_color = 0x7f040064;
        public static int notification_action_color_filter = 0x7f040063;
    }

    /**
     * dimen
     */
    public static final class dimen {
        private dimen() {
        }

        public static int dp_4 = 0x7f050069;
        public static int dp_8 = 0x7f05006e;
        public static int do_52 = 0x7f05005d;
        public static int dp_100 = 0x7f05005f;
        public static int dp_10 = 0x7f05005e;
        public static int dp_16 = 0x7f050063;
        public static int dp_14 = 0x7f050062;
        public static int dp_12 = 0x7f050060;
        public static int dp_30 = 0x7f050067;
        public static int dp_32 = 0x7f050068;
        public static int compat_button_padding_vertical_material = 0x7f050051;
        public static int compat_button_inset_horizontal_material = 0x7f05004e;
        public static int compat_control_corner_material = 0x7f050052;
        public static int compat_button_inset_vertical_material = 0x7f05004f;
        public static int compat_notification_large_icon_max_height = 0x7f050053;
        public static int compat_notification_large_icon_max_width = 0x7f050054;
        public static int game_one_sdk_dp_15 = 0x7f050072;
        public static int dp_64 = 0x7f05006d;
        public static int notification_big_circle_margin = 0x7f05008e;
        public static int notification_action_text_size = 0x7f05008d;
        public static int dp_55 = 0x7f05006c;
        public static int notification_action_icon_size = 0x7f05008c;
        public static int notification_subtext_size = 0x7f050098;
        public static int dp_13 = 0x7f050061;
        public static int dp_40 = 0x7f05006a;
        public static int compat_button_padding_horizontal_material = 0x7f050050;
        public static int notification_right_side_padding_top = 0x7f050095;
        public static int notification_main_column_padding_top = 0x7f050092;
        public static int dp_25 = 0x7f050065;
        public static int dp_440 = 0x7f05006b;
        public static int dp_20 = 0x7f050064;
        public static int notification_top_pad_large_text = 0x7f05009a;
        public static int notification_right_icon_size = 0x7f050094;
        public static int dp_298 = 0x7f050066;
        public static int notification_top_pad = 0x7f050099;
        public static int notification_large_icon_height = 0x7f050090;
        public static int game_one_sdk_dp_20 = 0x7f050075;
        public static int game_one_sdk_dp_55 = 0x7f050079;
        public static int game_one_sdk_dp_13 = 0x7f050070;
        public static int game_one_sdk_dp_8 = 0x7f05007b;
        public static int notification_small_icon_size_as_large = 0x7f050097;
        public static int notification_content_margin_start = 0x7f05008f;
        public static int notification_media_narrow_margin = 0x7f050093;
        public static int game_one_sdk_dp_10 = 0x7f05006f;
        public static int game_one_sdk_dp_40 = 0x7f050077;
        public static int game_one_sdk_dp_14 = 0x7f050071;
        public static int game_one_sdk_dp_155 = 0x7f050073;
        public static int game_one_sdk_dp_63 = 0x7f05007a;
        public static int game_one_sdk_dp_16 = 0x7f050074;
        public static int game_one_sdk_dp_330 = 0x7f050076;
        public static int notification_small_icon_background_padding = 0x7f050096;
        public static int notification_large_icon_width = 0x7f050091;
        public static int game_one_sdk_dp_522 = 0x7f050078;
    }

    /**
     * attr
     */
    public static final class attr {
        private attr() {
        }

        public static int alpha = 0x7f020027;
        public static int font = 0x7f020083;
        public static int fontProviderAuthority = 0x7f020085;
        public static int fontProviderCerts = 0x7f020086;
        public static int fontProviderFetchStrategy = 0x7f020087;
        public static int fontProviderFetchTimeout = 0x7f020088;
        public static int fontProviderPackage = 0x7f020089;
        public static int fontProviderQuery = 0x7f02008a;
        public static int fontStyle = 0x7f02008b;
        public static int fontVariationSettings = 0x7f02008c;
        public static int fontWeight = 0x7f02008d;
        public static int ttcIndex = 0x7f020121;
    }

    /**
     * string
     */
    public static final class string {
        private string() {
        }

        public static int Lib_tip_net_error_tip = 0x7f0c0000;
        public static int Lib_tip_net_error_try_again = 0x7f0c0001;
        public static int lib_tip_serve_terms_agree = 0x7f0c004d;
        public static int lib_tip_serve_terms_disagree = 0x7f0c004e;
        public static int lib_tip_serve_terms_tips = 0x7f0c004f;

        public static int status_bar_notification_info_overflow = 0x7f0c0066;

        public static int wellevia_permission_language = 0x7f0c00af;
        public static int wellevia_permission_perm_cancel = 0x7f0c00b0;
        public static int wellevia_permission_perm_confirm = 0x7f0c00b1;
        public static int wellevia_permission_perm_retry = 0x7f0c00b2;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 0x7f080005;
    }

    public static final class styleable{
        private styleable() {
        }

        public static int[] FontFamily = new int[]{0x7f020085, 0x7f020086, 0x7f020087, 0x7f020088, 0x7f020089, 0x7f02008a};

        public static int FontFamily_fontProviderAuthority = 0;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFetchStrategy = 2;

        public static int FontFamily_fontProviderFetchTimeout = 3;

        public static int FontFamily_fontProviderPackage = 4;

        public static int FontFamily_fontProviderQuery = 5;

        public static int[] FontFamilyFont = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex,
                android.R.attr.fontVariationSettings, 0x7f020083, 0x7f02008b, 0x7f02008c,
                0x7f02008d, 0x7f020121,};

        public static int FontFamilyFont_android_font = 0;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_fontVariationSettings = 4;


        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        public static int[] ColorStateListItem = new int[]{android.R.attr.color, android.R.attr.alpha, 0x7f020027};

        public static int ColorStateListItem_android_color = 0;

        public static int ColorStateListItem_android_alpha = 1;

        public static int ColorStateListItem_alpha = 2;

        public static int[] GradientColor = new int[]{android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX,
                android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor,
                android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY, };

        public static int GradientColor_android_startColor = 0;

        public static int GradientColor_android_endColor = 1;

        public static int GradientColor_android_type = 2;

        public static int GradientColor_android_centerX = 3;

        public static int GradientColor_android_centerY = 4;

        public static int GradientColor_android_gradientRadius = 5;

        public static int GradientColor_android_tileMode = 6;

        public static int GradientColor_android_centerColor = 7;

        public static int GradientColor_android_startX = 8;

        public static int GradientColor_android_startY = 9;

        public static int GradientColor_android_endX = 10;

        public static int GradientColor_android_endY = 11;

        public static int[] GradientColorItem = new int[]{android.R.attr.color, android.R.attr.offset};

        public static int GradientColorItem_android_color = 0;

        public static int GradientColorItem_android_offset = 1;

    }


}
