package com.wellevia.cos;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130837543;
        public static int font = 2130837635;
        public static int fontProviderAuthority = 2130837637;
        public static int fontProviderCerts = 2130837638;
        public static int fontProviderFetchStrategy = 2130837639;
        public static int fontProviderFetchTimeout = 2130837640;
        public static int fontProviderPackage = 2130837641;
        public static int fontProviderQuery = 2130837642;
        public static int fontStyle = 2130837643;
        public static int fontVariationSettings = 2130837644;
        public static int fontWeight = 2130837645;
        public static int ttcIndex = 2130837793;

        private attr() {
        }
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 2130968610;
        public static int androidx_core_secondary_text_default_material_light = 2130968611;
        public static int notification_action_color_filter = 2130968675;
        public static int notification_icon_bg_color = 2130968676;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131034190;
        public static int compat_button_inset_vertical_material = 2131034191;
        public static int compat_button_padding_horizontal_material = 2131034192;
        public static int compat_button_padding_vertical_material = 2131034193;
        public static int compat_control_corner_material = 2131034194;
        public static int compat_notification_large_icon_max_height = 2131034195;
        public static int compat_notification_large_icon_max_width = 2131034196;
        public static int notification_action_icon_size = 2131034252;
        public static int notification_action_text_size = 2131034253;
        public static int notification_big_circle_margin = 2131034254;
        public static int notification_content_margin_start = 2131034255;
        public static int notification_large_icon_height = 2131034256;
        public static int notification_large_icon_width = 2131034257;
        public static int notification_main_column_padding_top = 2131034258;
        public static int notification_media_narrow_margin = 2131034259;
        public static int notification_right_icon_size = 2131034260;
        public static int notification_right_side_padding_top = 2131034261;
        public static int notification_small_icon_background_padding = 2131034262;
        public static int notification_small_icon_size_as_large = 2131034263;
        public static int notification_subtext_size = 2131034264;
        public static int notification_top_pad = 2131034265;
        public static int notification_top_pad_large_text = 2131034266;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131099833;
        public static int notification_bg = 2131099834;
        public static int notification_bg_low = 2131099835;
        public static int notification_bg_low_normal = 2131099836;
        public static int notification_bg_low_pressed = 2131099837;
        public static int notification_bg_normal = 2131099838;
        public static int notification_bg_normal_pressed = 2131099839;
        public static int notification_icon_background = 2131099840;
        public static int notification_template_icon_bg = 2131099841;
        public static int notification_template_icon_low_bg = 2131099842;
        public static int notification_tile_bg = 2131099843;
        public static int notify_panel_notification_icon_bg = 2131099844;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131165232;
        public static int accessibility_custom_action_0 = 2131165233;
        public static int accessibility_custom_action_1 = 2131165234;
        public static int accessibility_custom_action_10 = 2131165235;
        public static int accessibility_custom_action_11 = 2131165236;
        public static int accessibility_custom_action_12 = 2131165237;
        public static int accessibility_custom_action_13 = 2131165238;
        public static int accessibility_custom_action_14 = 2131165239;
        public static int accessibility_custom_action_15 = 2131165240;
        public static int accessibility_custom_action_16 = 2131165241;
        public static int accessibility_custom_action_17 = 2131165242;
        public static int accessibility_custom_action_18 = 2131165243;
        public static int accessibility_custom_action_19 = 2131165244;
        public static int accessibility_custom_action_2 = 2131165245;
        public static int accessibility_custom_action_20 = 2131165246;
        public static int accessibility_custom_action_21 = 2131165247;
        public static int accessibility_custom_action_22 = 2131165248;
        public static int accessibility_custom_action_23 = 2131165249;
        public static int accessibility_custom_action_24 = 2131165250;
        public static int accessibility_custom_action_25 = 2131165251;
        public static int accessibility_custom_action_26 = 2131165252;
        public static int accessibility_custom_action_27 = 2131165253;
        public static int accessibility_custom_action_28 = 2131165254;
        public static int accessibility_custom_action_29 = 2131165255;
        public static int accessibility_custom_action_3 = 2131165256;
        public static int accessibility_custom_action_30 = 2131165257;
        public static int accessibility_custom_action_31 = 2131165258;
        public static int accessibility_custom_action_4 = 2131165259;
        public static int accessibility_custom_action_5 = 2131165260;
        public static int accessibility_custom_action_6 = 2131165261;
        public static int accessibility_custom_action_7 = 2131165262;
        public static int accessibility_custom_action_8 = 2131165263;
        public static int accessibility_custom_action_9 = 2131165264;
        public static int action_container = 2131165274;
        public static int action_divider = 2131165276;
        public static int action_image = 2131165277;
        public static int action_text = 2131165283;
        public static int actions = 2131165284;
        public static int async = 2131165295;
        public static int blocking = 2131165299;
        public static int chronometer = 2131165311;
        public static int dialog_button = 2131165330;
        public static int forever = 2131165345;
        public static int icon = 2131165352;
        public static int icon_group = 2131165353;
        public static int info = 2131165360;
        public static int italic = 2131165361;
        public static int line1 = 2131165432;
        public static int line3 = 2131165433;
        public static int normal = 2131165445;
        public static int notification_background = 2131165447;
        public static int notification_main_column = 2131165448;
        public static int notification_main_column_container = 2131165449;
        public static int right_icon = 2131165468;
        public static int right_side = 2131165469;
        public static int tag_accessibility_actions = 2131165503;
        public static int tag_accessibility_clickable_spans = 2131165504;
        public static int tag_accessibility_heading = 2131165505;
        public static int tag_accessibility_pane_title = 2131165506;
        public static int tag_screen_reader_focusable = 2131165507;
        public static int tag_transition_group = 2131165508;
        public static int tag_unhandled_key_event_manager = 2131165509;
        public static int tag_unhandled_key_listeners = 2131165510;
        public static int text = 2131165511;
        public static int text2 = 2131165512;
        public static int time = 2131165517;
        public static int title = 2131165519;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131230725;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131361821;
        public static int notification_action = 2131361844;
        public static int notification_action_tombstone = 2131361845;
        public static int notification_template_custom_big = 2131361852;
        public static int notification_template_icon_group = 2131361853;
        public static int notification_template_part_chronometer = 2131361857;
        public static int notification_template_part_time = 2131361858;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131492966;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131558654;
        public static int TextAppearance_Compat_Notification_Info = 2131558655;
        public static int TextAppearance_Compat_Notification_Line2 = 2131558657;
        public static int TextAppearance_Compat_Notification_Time = 2131558660;
        public static int TextAppearance_Compat_Notification_Title = 2131558662;
        public static int Widget_Compat_NotificationActionContainer = 2131558776;
        public static int Widget_Compat_NotificationActionText = 2131558777;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 2;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 2130837543};
        public static int[] FontFamily = {2130837637, 2130837638, 2130837639, 2130837640, 2130837641, 2130837642};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837635, 2130837643, 2130837644, 2130837645, 2130837793};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
