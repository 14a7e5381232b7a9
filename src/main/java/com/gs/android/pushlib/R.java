package com.gs.android.pushlib;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130837506;
        public static int buttonSize = 2130837720;
        public static int circleCrop = 2130837757;
        public static int colorScheme = 2130837780;
        public static int coordinatorLayoutStyle = 2130837819;
        public static int font = 2130837521;
        public static int fontProviderAuthority = 2130837892;
        public static int fontProviderCerts = 2130837893;
        public static int fontProviderFetchStrategy = 2130837895;
        public static int fontProviderFetchTimeout = 2130837896;
        public static int fontProviderPackage = 2130837897;
        public static int fontProviderQuery = 2130837898;
        public static int fontStyle = 2130837899;
        public static int fontVariationSettings = 2130837530;
        public static int fontWeight = 2130837900;
        public static int imageAspectRatio = 2130837915;
        public static int imageAspectRatioAdjust = 2130837916;
        public static int keylines = 2130837927;
        public static int layout_anchor = 2130837932;
        public static int layout_anchorGravity = 2130837933;
        public static int layout_behavior = 2130837934;
        public static int layout_dodgeInsetEdges = 2130837981;
        public static int layout_insetEdge = 2130837991;
        public static int layout_keyline = 2130837992;
        public static int scopeUris = 2130838110;
        public static int statusBarBackground = 2130838137;
        public static int ttcIndex = 2130837567;
    }

    public static final class color {
        private color() {
        }

        public static int common_google_signin_btn_text_dark = 2130968671;
        public static int common_google_signin_btn_text_dark_default = 2130968672;
        public static int common_google_signin_btn_text_dark_disabled = 2130968673;
        public static int common_google_signin_btn_text_dark_focused = 2130968674;
        public static int common_google_signin_btn_text_dark_pressed = 2130968675;
        public static int common_google_signin_btn_text_light = 2130968676;
        public static int common_google_signin_btn_text_light_default = 2130968677;
        public static int common_google_signin_btn_text_light_disabled = 2130968678;
        public static int common_google_signin_btn_text_light_focused = 2130968679;
        public static int common_google_signin_btn_text_light_pressed = 2130968680;
        public static int common_google_signin_btn_tint = 2130968681;
        public static int notification_action_color_filter = 2130968590;
        public static int notification_icon_bg_color = 2130968591;
        public static int ripple_material_light = 2130968805;
        public static int secondary_text_default_material_light = 2130968806;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131034114;
        public static int compat_button_inset_vertical_material = 2131034115;
        public static int compat_button_padding_horizontal_material = 2131034116;
        public static int compat_button_padding_vertical_material = 2131034117;
        public static int compat_control_corner_material = 2131034118;
        public static int compat_notification_large_icon_max_height = 2131034119;
        public static int compat_notification_large_icon_max_width = 2131034120;
        public static int notification_action_icon_size = 2131034162;
        public static int notification_action_text_size = 2131034163;
        public static int notification_big_circle_margin = 2131034164;
        public static int notification_content_margin_start = 2131034165;
        public static int notification_large_icon_height = 2131034166;
        public static int notification_large_icon_width = 2131034167;
        public static int notification_main_column_padding_top = 2131034168;
        public static int notification_media_narrow_margin = 2131034169;
        public static int notification_right_icon_size = 2131034170;
        public static int notification_right_side_padding_top = 2131034171;
        public static int notification_small_icon_background_padding = 2131034172;
        public static int notification_small_icon_size_as_large = 2131034173;
        public static int notification_subtext_size = 2131034174;
        public static int notification_top_pad = 2131034175;
        public static int notification_top_pad_large_text = 2131034176;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int common_full_open_on_phone = 2131099952;
        public static int common_google_signin_btn_icon_dark = 2131099953;
        public static int common_google_signin_btn_icon_dark_focused = 2131099954;
        public static int common_google_signin_btn_icon_dark_normal = 2131099955;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131099956;
        public static int common_google_signin_btn_icon_disabled = 2131099957;
        public static int common_google_signin_btn_icon_light = 2131099958;
        public static int common_google_signin_btn_icon_light_focused = 2131099959;
        public static int common_google_signin_btn_icon_light_normal = 2131099960;
        public static int common_google_signin_btn_icon_light_normal_background = 2131099961;
        public static int common_google_signin_btn_text_dark = 2131099962;
        public static int common_google_signin_btn_text_dark_focused = 2131099963;
        public static int common_google_signin_btn_text_dark_normal = 2131099964;
        public static int common_google_signin_btn_text_dark_normal_background = 2131099965;
        public static int common_google_signin_btn_text_disabled = 2131099966;
        public static int common_google_signin_btn_text_light = 2131099967;
        public static int common_google_signin_btn_text_light_focused = 2131099968;
        public static int common_google_signin_btn_text_light_normal = 2131099969;
        public static int common_google_signin_btn_text_light_normal_background = 2131099970;
        public static int googleg_disabled_color_18 = 2131100020;
        public static int googleg_standard_color_18 = 2131100021;
        public static int notification_action_background = 2131099730;
        public static int notification_bg = 2131099731;
        public static int notification_bg_low = 2131099732;
        public static int notification_bg_low_normal = 2131099733;
        public static int notification_bg_low_pressed = 2131099734;
        public static int notification_bg_normal = 2131099735;
        public static int notification_bg_normal_pressed = 2131099736;
        public static int notification_icon_background = 2131099737;
        public static int notification_template_icon_bg = 2131099738;
        public static int notification_template_icon_low_bg = 2131099739;
        public static int notification_tile_bg = 2131099740;
        public static int notify_panel_notification_icon_bg = 2131099741;
    }

    public static final class id {
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131230720;
        public static int accessibility_custom_action_0 = 2131230721;
        public static int accessibility_custom_action_1 = 2131230722;
        public static int accessibility_custom_action_10 = 2131230723;
        public static int accessibility_custom_action_11 = 2131230724;
        public static int accessibility_custom_action_12 = 2131230725;
        public static int accessibility_custom_action_13 = 2131230726;
        public static int accessibility_custom_action_14 = 2131230727;
        public static int accessibility_custom_action_15 = 2131230728;
        public static int accessibility_custom_action_16 = 2131230729;
        public static int accessibility_custom_action_17 = 2131230730;
        public static int accessibility_custom_action_18 = 2131230731;
        public static int accessibility_custom_action_19 = 2131230732;
        public static int accessibility_custom_action_2 = 2131230733;
        public static int accessibility_custom_action_20 = 2131230734;
        public static int accessibility_custom_action_21 = 2131230735;
        public static int accessibility_custom_action_22 = 2131230736;
        public static int accessibility_custom_action_23 = 2131230737;
        public static int accessibility_custom_action_24 = 2131230738;
        public static int accessibility_custom_action_25 = 2131230739;
        public static int accessibility_custom_action_26 = 2131230740;
        public static int accessibility_custom_action_27 = 2131230741;
        public static int accessibility_custom_action_28 = 2131230742;
        public static int accessibility_custom_action_29 = 2131230743;
        public static int accessibility_custom_action_3 = 2131230744;
        public static int accessibility_custom_action_30 = 2131230745;
        public static int accessibility_custom_action_31 = 2131230746;
        public static int accessibility_custom_action_4 = 2131230747;
        public static int accessibility_custom_action_5 = 2131230748;
        public static int accessibility_custom_action_6 = 2131230749;
        public static int accessibility_custom_action_7 = 2131230750;
        public static int accessibility_custom_action_8 = 2131230751;
        public static int accessibility_custom_action_9 = 2131230752;
        public static int action_container = 2131230754;
        public static int action_divider = 2131230755;
        public static int action_image = 2131230756;
        public static int action_text = 2131230757;
        public static int actions = 2131230758;
        public static int adjust_height = 2131230908;
        public static int adjust_width = 2131230909;
        public static int async = 2131231241;
        public static int auto = 2131231242;
        public static int blocking = 2131231252;
        public static int bottom = 2131231254;
        public static int chronometer = 2131230771;
        public static int dark = 2131231313;
        public static int dialog_button = 2131230773;
        public static int end = 2131231342;
        public static int forever = 2131231359;
        public static int icon = 2131230829;
        public static int icon_group = 2131230830;
        public static int icon_only = 2131231746;
        public static int info = 2131230831;
        public static int italic = 2131231767;
        public static int left = 2131231808;
        public static int light = 2131231814;
        public static int line1 = 2131230835;
        public static int line3 = 2131230836;
        public static int none = 2131230840;
        public static int normal = 2131231839;
        public static int notification_background = 2131230843;
        public static int notification_main_column = 2131230844;
        public static int notification_main_column_container = 2131230845;
        public static int right = 2131231871;
        public static int right_icon = 2131230849;
        public static int right_side = 2131230850;
        public static int standard = 2131231941;
        public static int start = 2131231942;
        public static int tag_accessibility_actions = 2131230854;
        public static int tag_accessibility_clickable_spans = 2131230855;
        public static int tag_accessibility_heading = 2131230856;
        public static int tag_accessibility_pane_title = 2131230857;
        public static int tag_screen_reader_focusable = 2131230861;
        public static int tag_transition_group = 2131230863;
        public static int tag_unhandled_key_event_manager = 2131230864;
        public static int tag_unhandled_key_listeners = 2131230865;
        public static int text = 2131230867;
        public static int text2 = 2131230868;
        public static int time = 2131230870;
        public static int title = 2131230871;
        public static int top = 2131231963;
        public static int wide = 2131232051;
    }

    public static final class integer {
        private integer() {
        }

        public static int google_play_services_version = 2131296263;
        public static int status_bar_notification_info_maxnum = 2131296259;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_dialog = 2131361794;
        public static int notification_action = 2131361805;
        public static int notification_action_tombstone = 2131361806;
        public static int notification_template_custom_big = 2131361813;
        public static int notification_template_icon_group = 2131361814;
        public static int notification_template_part_chronometer = 2131361818;
        public static int notification_template_part_time = 2131361819;
    }

    public static final class string {
        private string() {
        }

        public static int common_google_play_services_enable_button = 2131558692;
        public static int common_google_play_services_enable_text = 2131558693;
        public static int common_google_play_services_enable_title = 2131558694;
        public static int common_google_play_services_install_button = 2131558695;
        public static int common_google_play_services_install_text = 2131558696;
        public static int common_google_play_services_install_title = 2131558697;
        public static int common_google_play_services_notification_channel_name = 2131558698;
        public static int common_google_play_services_notification_ticker = 2131558699;
        public static int common_google_play_services_unknown_issue = 2131558700;
        public static int common_google_play_services_unsupported_text = 2131558701;
        public static int common_google_play_services_update_button = 2131558702;
        public static int common_google_play_services_update_text = 2131558703;
        public static int common_google_play_services_update_title = 2131558704;
        public static int common_google_play_services_updating_text = 2131558705;
        public static int common_google_play_services_wear_update_text = 2131558706;
        public static int common_open_on_phone = 2131558707;
        public static int common_signin_button_text = 2131558708;
        public static int common_signin_button_text_long = 2131558709;
        public static int fcm_fallback_notification_channel_label = 2131558767;
        public static int status_bar_notification_info_overflow = 2131558486;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131623970;
        public static int TextAppearance_Compat_Notification_Info = 2131623971;
        public static int TextAppearance_Compat_Notification_Line2 = 2131623973;
        public static int TextAppearance_Compat_Notification_Time = 2131623976;
        public static int TextAppearance_Compat_Notification_Title = 2131623978;
        public static int Widget_Compat_NotificationActionContainer = 2131623982;
        public static int Widget_Compat_NotificationActionText = 2131623983;
        public static int Widget_Support_CoordinatorLayout = 2131624335;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130837506, 2130837535};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] CoordinatorLayout = {2130837927, 2130838137};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130837932, 2130837933, 2130837934, 2130837981, 2130837991, 2130837992};
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] FontFamily = {2130837892, 2130837893, 2130837894, 2130837895, 2130837896, 2130837897, 2130837898, 2130837528};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837521, 2130837899, 2130837530, 2130837900, 2130837567};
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
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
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
        public static int[] LoadingImageView = {2130837757, 2130837915, 2130837916};
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int[] SignInButton = {2130837720, 2130837780, 2130838110};
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
    }
}
