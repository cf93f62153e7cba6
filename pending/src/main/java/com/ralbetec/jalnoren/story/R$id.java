/*
 * Maps each name to a fixed int, so other code can refer to views, layout markers and option
 * values by name instead of by raw number. Every value has the same high half, 0x7f0a. The low
 * half counts up by one in declaration order, from 0x0000 for ALT to 0x018b for cancel_listen, so
 * all 396 constants are distinct. The class holds no state and runs no code. Each field is a
 * compile-time constant, so the Java compiler copies the number into every class that uses it;
 * changing a value here leaves old copies in callers until they are recompiled.
 */
package com.ralbetec.jalnoren.story;

/**
 * Has only static constants, so no instance is needed to read any field, and being final it cannot
 * be subclassed to add names under this type. Each field is a constant expression, so any of them
 * can be used as a switch case label. Two case labels taking different names from here cannot
 * clash while the values stay unique.
 */
public final class R$id {

    /**
     * Read under the Android resource ID layout, the top byte 0x7f is the package, the next byte
     * 0x0a is the resource type, and the low 16 bits are the entry index. For example, 0x7f0a0000
     * splits into 0x7f, 0x0a and entry 0, the first of the run. Every later constant keeps 0x7f0a
     * and only the entry index grows.
     */
    public static final int ALT = 0x7f0a0000;
    public static final int ARGB_4444 = 0x7f0a0001;
    /**
     * The top byte is 0x7f, below 0x80, so the int sign bit is never set and every value here is
     * positive. Comparing, sorting or shifting these numbers therefore never meets a negative
     * value.
     */
    public static final int ARGB_8888 = 0x7f0a0002;
    public static final int BOTTOM_END = 0x7f0a0003;
    public static final int BOTTOM_START = 0x7f0a0004;
    /**
     * Names starting with capitals come before the lowercase ones because ASCII places 'A' to 'Z'
     * (0x41 to 0x5a) ahead of 'a' to 'z' (0x61 to 0x7a). BOTTOM_START precedes Backward because
     * 'O' (0x4f) is less than 'a' (0x61). Backward takes entry 5, while accelerate, which would
     * come first in a case-blind sort, waits until entry 0x22.
     */
    public static final int Backward = 0x7f0a0005;
    public static final int Bar = 0x7f0a0006;
    /**
     * The four BaseQuickAdapter_ entries take the consecutive values 0x7f0a0007 to 0x7f0a000a.
     * They come before CTRL because the order is decided at the first character, 'B' against 'C'.
     * The underscores later in the name play no part in that.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f0a0007;
    public static final int BaseQuickAdapter_dragging_support = 0x7f0a0008;
    public static final int BaseQuickAdapter_swiping_support = 0x7f0a0009;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f0a000a;
    public static final int CTRL = 0x7f0a000b;
    public static final int Clear = 0x7f0a000c;
    public static final int FILL = 0x7f0a000d;
    public static final int FUNCTION = 0x7f0a000e;
    public static final int FixedBehind = 0x7f0a000f;
    public static final int FixedFront = 0x7f0a0010;
    public static final int Forward = 0x7f0a0011;
    public static final int HOR = 0x7f0a0012;
    public static final int META = 0x7f0a0013;
    public static final int MatchLayout = 0x7f0a0014;
    public static final int NO_DEBUG = 0x7f0a0015;
    public static final int RGB_565 = 0x7f0a0016;
    public static final int SHIFT = 0x7f0a0017;
    public static final int SHOW_ALL = 0x7f0a0018;
    public static final int SHOW_PATH = 0x7f0a0019;
    public static final int SHOW_PROGRESS = 0x7f0a001a;
    public static final int STROKE = 0x7f0a001b;
    public static final int SYM = 0x7f0a001c;
    public static final int Scale = 0x7f0a001d;
    public static final int TOP_END = 0x7f0a001e;
    public static final int TOP_START = 0x7f0a001f;
    public static final int Translate = 0x7f0a0020;
    public static final int VER = 0x7f0a0021;
    /**
     * accelerate is the first lowercase name, at entry 0x22 = 34. The 34 capitalised names before
     * it fill entries 0 to 33 with no gap.
     */
    public static final int accelerate = 0x7f0a0022;
    public static final int accessibility_action_clickable_span = 0x7f0a0023;
    /**
     * accessibility_custom_action_0 through _31 are 32 constants spanning 0x7f0a0024 to
     * 0x7f0a0043: 0x43 minus 0x24 is 31, plus one for the first. They are ordered as text, not as
     * numbers.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0024;
    public static final int accessibility_custom_action_1 = 0x7f0a0025;
    /**
     * _10 follows _1 and precedes _2 because the names are compared character by character and '0'
     * comes before end-of-text differences only after the shared "_1". Code that finds action n by
     * adding n to the value of _0 gets the wrong name. For example, 0x7f0a0024 + 2 = 0x7f0a0026,
     * which is _10, not _2.
     */
    public static final int accessibility_custom_action_10 = 0x7f0a0026;
    public static final int accessibility_custom_action_11 = 0x7f0a0027;
    public static final int accessibility_custom_action_12 = 0x7f0a0028;
    public static final int accessibility_custom_action_13 = 0x7f0a0029;
    public static final int accessibility_custom_action_14 = 0x7f0a002a;
    public static final int accessibility_custom_action_15 = 0x7f0a002b;
    public static final int accessibility_custom_action_16 = 0x7f0a002c;
    public static final int accessibility_custom_action_17 = 0x7f0a002d;
    public static final int accessibility_custom_action_18 = 0x7f0a002e;
    public static final int accessibility_custom_action_19 = 0x7f0a002f;
    /**
     * _2 lands at entry 0x30 because twelve names come before it in the group: _0, _1 and _10 to
     * _19. That gives 0x24 + 12 = 0x30.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0030;
    public static final int accessibility_custom_action_20 = 0x7f0a0031;
    public static final int accessibility_custom_action_21 = 0x7f0a0032;
    public static final int accessibility_custom_action_22 = 0x7f0a0033;
    public static final int accessibility_custom_action_23 = 0x7f0a0034;
    public static final int accessibility_custom_action_24 = 0x7f0a0035;
    public static final int accessibility_custom_action_25 = 0x7f0a0036;
    public static final int accessibility_custom_action_26 = 0x7f0a0037;
    public static final int accessibility_custom_action_27 = 0x7f0a0038;
    public static final int accessibility_custom_action_28 = 0x7f0a0039;
    public static final int accessibility_custom_action_29 = 0x7f0a003a;
    public static final int accessibility_custom_action_3 = 0x7f0a003b;
    /**
     * _30 sits at 0x3c, directly after _3 at 0x3b and before _31 at 0x3d. _4 follows at 0x3e, for
     * the same text-order reason as the tens after _1.
     */
    public static final int accessibility_custom_action_30 = 0x7f0a003c;
    public static final int accessibility_custom_action_31 = 0x7f0a003d;
    public static final int accessibility_custom_action_4 = 0x7f0a003e;
    public static final int accessibility_custom_action_5 = 0x7f0a003f;
    public static final int accessibility_custom_action_6 = 0x7f0a0040;
    public static final int accessibility_custom_action_7 = 0x7f0a0041;
    public static final int accessibility_custom_action_8 = 0x7f0a0042;
    /**
     * _9 closes the group at 0x7f0a0043, and the next constant continues at 0x44. The range is
     * packed with no gap, so a new constant cannot take a value inside it without repeating an
     * existing one. Only values above 0x7f0a018b are free.
     */
    public static final int accessibility_custom_action_9 = 0x7f0a0043;
    /**
     * The camelCase accountToBuyVip names come before every account_ name because 'T' (0x54) is
     * lower than '_' (0x5f). Likewise account_app_login_icon follows at 0x49 only after all five
     * of them.
     */
    public static final int accountToBuyVipClRoot = 0x7f0a0044;
    public static final int accountToBuyVipLlDlg = 0x7f0a0045;
    public static final int accountToBuyVipTvBtn = 0x7f0a0046;
    public static final int accountToBuyVipTvContent = 0x7f0a0047;
    public static final int accountToBuyVipTvTitle = 0x7f0a0048;
    public static final int account_app_login_icon = 0x7f0a0049;
    public static final int account_avatar_and_name_space = 0x7f0a004a;
    public static final int account_bind_toolbar = 0x7f0a004b;
    public static final int account_campaign_welfare_cl_activity = 0x7f0a004c;
    public static final int account_campaign_welfare_cl_dlg = 0x7f0a004d;
    public static final int account_campaign_welfare_dlg_group = 0x7f0a004e;
    public static final int account_campaign_welfare_dlg_iv_close = 0x7f0a004f;
    public static final int account_campaign_welfare_dlg_success = 0x7f0a0050;
    public static final int account_campaign_welfare_guide_h_center = 0x7f0a0051;
    public static final int account_campaign_welfare_iv_1 = 0x7f0a0052;
    public static final int account_campaign_welfare_iv_2 = 0x7f0a0053;
    public static final int account_campaign_welfare_iv_success = 0x7f0a0054;
    public static final int account_campaign_welfare_tv_btn = 0x7f0a0055;
    public static final int account_campaign_welfare_tv_detail = 0x7f0a0056;
    public static final int account_campaign_welfare_tv_success_tips = 0x7f0a0057;
    public static final int account_cl_content = 0x7f0a0058;
    public static final int account_common_toolbar = 0x7f0a0059;
    public static final int account_dialog_login_guide = 0x7f0a005a;
    public static final int account_divider = 0x7f0a005b;
    public static final int account_faq_tv = 0x7f0a005c;
    public static final int account_faq_tv_abroad_number = 0x7f0a005d;
    public static final int account_faq_tv_cancel = 0x7f0a005e;
    public static final int account_faq_tv_match_code = 0x7f0a005f;
    public static final int account_head_foreground_right = 0x7f0a0060;
    public static final int account_login_close = 0x7f0a0061;
    public static final int account_main_toolbar_tabLayout = 0x7f0a0062;
    public static final int account_main_toolbar_tv_left = 0x7f0a0063;
    public static final int account_main_toolbar_tv_right = 0x7f0a0064;
    public static final int account_main_toolbar_tv_title = 0x7f0a0065;
    public static final int account_phone_login_title_tv = 0x7f0a0066;
    public static final int account_rad_btn_close = 0x7f0a0067;
    public static final int account_rad_btn_confirm = 0x7f0a0068;
    public static final int account_rad_gl_v_center = 0x7f0a0069;
    public static final int account_rad_tv_content = 0x7f0a006a;
    public static final int account_rad_tv_title = 0x7f0a006b;
    public static final int account_release_account_rl_title = 0x7f0a006c;
    public static final int account_subs_cl_tabs = 0x7f0a006d;
    public static final int account_subs_iv_tab_product_selected = 0x7f0a006e;
    public static final int account_subs_iv_tab_product_vip = 0x7f0a006f;
    public static final int account_subs_iv_tab_super_selected = 0x7f0a0070;
    public static final int account_subs_iv_tab_super_vip = 0x7f0a0071;
    public static final int account_subs_ll_tab_product_vip = 0x7f0a0072;
    public static final int account_subs_ll_tab_super_vip = 0x7f0a0073;
    public static final int account_subs_tv_tab_product_vip = 0x7f0a0074;
    public static final int account_subs_tv_tab_super_vip = 0x7f0a0075;
    public static final int account_subs_viewpager = 0x7f0a0076;
    public static final int account_subscription_host = 0x7f0a0077;
    public static final int account_title_bar_mid = 0x7f0a0078;
    public static final int account_title_bar_top = 0x7f0a0079;
    /**
     * action0, actionDown, actionDownUp and actionUp come before action_bar at 0x7e because '0'
     * (0x30), 'D' (0x44) and 'U' (0x55) are all lower than '_' (0x5f).
     */
    public static final int action0 = 0x7f0a007a;
    public static final int actionDown = 0x7f0a007b;
    public static final int actionDownUp = 0x7f0a007c;
    public static final int actionUp = 0x7f0a007d;
    public static final int action_bar = 0x7f0a007e;
    public static final int action_bar_activity_content = 0x7f0a007f;
    public static final int action_bar_container = 0x7f0a0080;
    public static final int action_bar_mine = 0x7f0a0081;
    public static final int action_bar_root = 0x7f0a0082;
    public static final int action_bar_spinner = 0x7f0a0083;
    public static final int action_bar_subtitle = 0x7f0a0084;
    public static final int action_bar_title = 0x7f0a0085;
    public static final int action_container = 0x7f0a0086;
    public static final int action_context_bar = 0x7f0a0087;
    public static final int action_divider = 0x7f0a0088;
    public static final int action_image = 0x7f0a0089;
    public static final int action_menu_divider = 0x7f0a008a;
    public static final int action_menu_presenter = 0x7f0a008b;
    public static final int action_mode_bar = 0x7f0a008c;
    public static final int action_mode_bar_stub = 0x7f0a008d;
    public static final int action_mode_close_button = 0x7f0a008e;
    public static final int action_text = 0x7f0a008f;
    /**
     * actions follows action_text rather than preceding it, because 's' (0x73) is higher than '_'
     * (0x5f). It takes entry 0x90.
     */
    public static final int actions = 0x7f0a0090;
    public static final int activate_item_sugess_words = 0x7f0a0091;
    public static final int activate_item_words = 0x7f0a0092;
    public static final int activity_chooser_view_content = 0x7f0a0093;
    public static final int activity_hybrid_playbar_container = 0x7f0a0094;
    public static final int activity_hybrid_webview_container = 0x7f0a0095;
    public static final int ad_banner = 0x7f0a0096;
    public static final int ad_banner_tail_config = 0x7f0a0097;
    public static final int ad_view_container = 0x7f0a0098;
    /**
     * A name that is a prefix of a longer one sorts first. add takes 0x99, one below
     * add_vip_layout at 0x9a, which in turn is one below add_vip_layout_awwaw.
     */
    public static final int add = 0x7f0a0099;
    public static final int add_vip_layout = 0x7f0a009a;
    public static final int add_vip_layout_awwaw = 0x7f0a009b;
    public static final int add_vip_layout_icon = 0x7f0a009c;
    public static final int adjust_height = 0x7f0a009d;
    public static final int adjust_width = 0x7f0a009e;
    public static final int album_fragment = 0x7f0a009f;
    public static final int album_icon = 0x7f0a00a0;
    public static final int album_icon_layout = 0x7f0a00a1;
    public static final int album_item_root = 0x7f0a00a2;
    public static final int album_name = 0x7f0a00a3;
    public static final int album_space = 0x7f0a00a4;
    public static final int album_subtitle = 0x7f0a00a5;
    public static final int album_tag = 0x7f0a00a6;
    public static final int alertTitle = 0x7f0a00a7;
    public static final int alignBounds = 0x7f0a00a8;
    public static final int alignMargins = 0x7f0a00a9;
    public static final int aligned = 0x7f0a00aa;
    public static final int all = 0x7f0a00ab;
    public static final int allStates = 0x7f0a00ac;
    /**
     * all, allStates and always run 0xab, 0xac, 0xad, because 'S' (0x53) is lower than 'w' (0x77)
     * at the fourth character. Names differing only in case would not share a value, since each
     * declaration has its own entry.
     */
    public static final int always = 0x7f0a00ad;
    public static final int anim_nfc_introduction = 0x7f0a00ae;
    public static final int animateToEnd = 0x7f0a00af;
    public static final int animateToStart = 0x7f0a00b0;
    public static final int antiClockwise = 0x7f0a00b1;
    public static final int anticipate = 0x7f0a00b2;
    public static final int arc = 0x7f0a00b3;
    public static final int area_tag_1 = 0x7f0a00b4;
    public static final int area_tag_2 = 0x7f0a00b5;
    public static final int area_tag_3 = 0x7f0a00b6;
    public static final int arrow_img = 0x7f0a00b7;
    public static final int asConfigured = 0x7f0a00b8;
    public static final int async = 0x7f0a00b9;
    public static final int attachPopupContainer = 0x7f0a00ba;
    public static final int audio_content_fragment_container = 0x7f0a00bb;
    public static final int audio_content_layout = 0x7f0a00bc;
    public static final int audio_download_btn = 0x7f0a00bd;
    public static final int audio_download_click_intercept = 0x7f0a00be;
    public static final int audio_fl_fragment = 0x7f0a00bf;
    public static final int audio_icon = 0x7f0a00c0;
    public static final int audio_image_popup_view_cl_container = 0x7f0a00c1;
    public static final int audio_image_popup_view_container = 0x7f0a00c2;
    public static final int audio_image_popup_view_iv = 0x7f0a00c3;
    public static final int audio_image_popup_view_iv_close = 0x7f0a00c4;
    public static final int audio_item_icon = 0x7f0a00c5;
    public static final int audio_item_line = 0x7f0a00c6;
    public static final int audio_item_play_btn = 0x7f0a00c7;
    public static final int audio_item_play_btn_spcae = 0x7f0a00c8;
    public static final int audio_item_play_content = 0x7f0a00c9;
    public static final int audio_item_play_icon = 0x7f0a00ca;
    public static final int audio_item_play_loading = 0x7f0a00cb;
    public static final int audio_item_play_times_text = 0x7f0a00cc;
    public static final int audio_item_title = 0x7f0a00cd;
    public static final int audio_iv_img = 0x7f0a00ce;
    public static final int audio_iv_img_bg = 0x7f0a00cf;
    public static final int audio_iv_next = 0x7f0a00d0;
    public static final int audio_iv_pre = 0x7f0a00d1;
    public static final int audio_iv_start = 0x7f0a00d2;
    public static final int audio_more_click_intercept = 0x7f0a00d3;
    public static final int audio_play_bg_url_tag = 0x7f0a00d4;
    public static final int audio_play_list_click_intercept = 0x7f0a00d5;
    public static final int audio_playing_icon = 0x7f0a00d6;
    public static final int audio_playing_layout = 0x7f0a00d7;
    public static final int audio_playing_pause_icon = 0x7f0a00d8;
    public static final int audio_rl_move = 0x7f0a00d9;
    public static final int audio_share_click_intercept = 0x7f0a00da;
    public static final int audio_tv_album = 0x7f0a00db;
    public static final int audio_tv_date = 0x7f0a00dc;
    public static final int audio_tv_name = 0x7f0a00dd;
    public static final int audio_tv_time = 0x7f0a00de;
    public static final int audio_uv = 0x7f0a00df;
    public static final int audio_vip_icon = 0x7f0a00e0;
    /**
     * auto at 0xe1 is followed by autoComplete, autoCompleteToEnd, autoCompleteToStart and then
     * automatic at 0xe5. 'C' (0x43) is lower than 'm' (0x6d).
     */
    public static final int auto = 0x7f0a00e1;
    public static final int autoComplete = 0x7f0a00e2;
    public static final int autoCompleteToEnd = 0x7f0a00e3;
    public static final int autoCompleteToStart = 0x7f0a00e4;
    public static final int automatic = 0x7f0a00e5;
    public static final int baby_avatar_preview = 0x7f0a00e6;
    public static final int baby_info_container = 0x7f0a00e7;
    public static final int back_icon = 0x7f0a00e8;
    public static final int banner_recommend = 0x7f0a00e9;
    public static final int bar_wifi = 0x7f0a00ea;
    public static final int bar_wifi_info_top = 0x7f0a00eb;
    public static final int barrier = 0x7f0a00ec;
    public static final int barrier_tips_right = 0x7f0a00ed;
    public static final int base_kppv_container = 0x7f0a00ee;
    public static final int baseline = 0x7f0a00ef;
    public static final int bb_control_bar = 0x7f0a00f0;
    public static final int bb_img_notifyClose = 0x7f0a00f1;
    public static final int bb_img_notifyIcon = 0x7f0a00f2;
    public static final int bb_img_notifyNext = 0x7f0a00f3;
    public static final int bb_img_notifyPlayOrPause = 0x7f0a00f4;
    public static final int bb_img_notifyPre = 0x7f0a00f5;
    public static final int bb_line_divider = 0x7f0a00f6;
    public static final int bb_ll_control = 0x7f0a00f7;
    public static final int bb_rl_notify = 0x7f0a00f8;
    public static final int bb_txt_notifyMusicName = 0x7f0a00f9;
    public static final int bb_txt_notifyNickName = 0x7f0a00fa;
    /**
     * beginOnFirstDraw precedes begin_time_wheel because 'O' (0x4f) is lower than '_' (0x5f).
     * beginning comes after both because 'n' (0x6e) is higher than '_'.
     */
    public static final int beginOnFirstDraw = 0x7f0a00fb;
    public static final int begin_time_wheel = 0x7f0a00fc;
    public static final int beginning = 0x7f0a00fd;
    public static final int bestChoice = 0x7f0a00fe;
    public static final int bg_audio_album_header = 0x7f0a00ff;
    public static final int bg_audio_anim = 0x7f0a0100;
    public static final int bg_bottom = 0x7f0a0101;
    public static final int bg_cd = 0x7f0a0102;
    public static final int bg_cd_cover = 0x7f0a0103;
    public static final int bg_choose_device = 0x7f0a0104;
    public static final int bg_container = 0x7f0a0105;
    public static final int bg_device = 0x7f0a0106;
    public static final int bg_device_model_item = 0x7f0a0107;
    public static final int bg_foreground_layout = 0x7f0a0108;
    public static final int bg_item = 0x7f0a0109;
    public static final int bg_item_scene = 0x7f0a010a;
    public static final int bg_item_wifi = 0x7f0a010b;
    public static final int bg_memory_1 = 0x7f0a010c;
    public static final int bg_memory_2 = 0x7f0a010d;
    public static final int bg_player_control = 0x7f0a010e;
    public static final int bg_player_control_foreground = 0x7f0a010f;
    public static final int bg_popup = 0x7f0a0110;
    public static final int bg_seek_bar = 0x7f0a0111;
    public static final int bg_tips = 0x7f0a0112;
    public static final int bg_title_selector = 0x7f0a0113;
    public static final int bg_toast = 0x7f0a0114;
    public static final int bg_topic_shadow = 0x7f0a0115;
    public static final int bg_wifi_pwd = 0x7f0a0116;
    /**
     * bgaqrcode_camera_preview takes 0x117, after every bg_ name, because 'a' (0x61) is higher
     * than '_' (0x5f). A lowercase letter after a shared prefix always places a name behind the
     * underscore forms.
     */
    public static final int bgaqrcode_camera_preview = 0x7f0a0117;
    public static final int bitrate_1 = 0x7f0a0118;
    public static final int bitrate_2 = 0x7f0a0119;
    public static final int bitrate_3 = 0x7f0a011a;
    public static final int bitrate_layout = 0x7f0a011b;
    public static final int bitrate_line = 0x7f0a011c;
    public static final int bitrate_popup_title = 0x7f0a011d;
    public static final int bitrate_wrapper = 0x7f0a011e;
    public static final int blocking = 0x7f0a011f;
    /**
     * The selsaria_ constants are 21 entries, 0x120 for selsaria_btn_retry through 0x134 for
     * selsaria_tv_timeout_tip. Each value is tied to its own name, so callers should use the name,
     * not infer a value from a neighbour such as blocking at 0x11f.
     */
    public static final int selsaria_btn_retry = 0x7f0a0120;
    public static final int selsaria_commonspace = 0x7f0a0121;
    public static final int selsaria_commontextview = 0x7f0a0122;
    public static final int selsaria_device_control_fragment = 0x7f0a0123;
    public static final int selsaria_device_info_fragment = 0x7f0a0124;
    public static final int selsaria_jalrivel_mine_nodate_icon = 0x7f0a0125;
    public static final int selsaria_fragment_config_result_act_cover = 0x7f0a0126;
    public static final int selsaria_imagefilterview = 0x7f0a0127;
    public static final int selsaria_imageview = 0x7f0a0128;
    public static final int selsaria_item_album_audio_online_root_view = 0x7f0a0129;
    public static final int selsaria_iv_empty_bg = 0x7f0a012a;
    public static final int selsaria_iv_loading_view = 0x7f0a012b;
    public static final int selsaria_rv_bluetooth_list = 0x7f0a012c;
    public static final int selsaria_scrollview = 0x7f0a012d;
    public static final int selsaria_shadowlayout = 0x7f0a012e;
    public static final int selsaria_shadowlayout2 = 0x7f0a012f;
    public static final int selsaria_song_sheet_list_fragment = 0x7f0a0130;
    public static final int selsaria_title_item_bottom_line = 0x7f0a0131;
    public static final int selsaria_title_item_dot = 0x7f0a0132;
    public static final int selsaria_title_item_top_line = 0x7f0a0133;
    public static final int selsaria_tv_timeout_tip = 0x7f0a0134;
    /**
     * bottom resumes the count at 0x135, one past the last selsaria_ entry at 0x134. The run stays
     * unbroken across that boundary.
     */
    public static final int bottom = 0x7f0a0135;
    public static final int bottomPopupContainer = 0x7f0a0136;
    public static final int bottom_navigation_container = 0x7f0a0137;
    public static final int bottom_radius_item = 0x7f0a0138;
    public static final int bottom_radius_item_play_times_text = 0x7f0a0139;
    public static final int bottom_radius_item_title = 0x7f0a013a;
    public static final int bottom_radius_item_type = 0x7f0a013b;
    public static final int bottom_radius_iv_icon = 0x7f0a013c;
    public static final int bounce = 0x7f0a013d;
    public static final int bounceBoth = 0x7f0a013e;
    public static final int bounceEnd = 0x7f0a013f;
    public static final int bounceStart = 0x7f0a0140;
    public static final int bp_request_download = 0x7f0a0141;
    public static final int browser_container_framelayout = 0x7f0a0142;
    public static final int browser_fontsize_change_content_layout = 0x7f0a0143;
    public static final int browser_fontsize_change_layout = 0x7f0a0144;
    public static final int browser_fragment_main_content = 0x7f0a0145;
    public static final int browser_loading_error_btn = 0x7f0a0146;
    public static final int browser_loading_error_img = 0x7f0a0147;
    public static final int browser_loading_error_layout = 0x7f0a0148;
    public static final int browser_loading_error_text = 0x7f0a0149;
    public static final int browser_loading_img = 0x7f0a014a;
    public static final int browser_loading_layout = 0x7f0a014b;
    public static final int browser_loading_text = 0x7f0a014c;
    public static final int browser_menu_item_icon = 0x7f0a014d;
    public static final int browser_menu_item_text = 0x7f0a014e;
    public static final int browser_more_menu_colorbg = 0x7f0a014f;
    public static final int browser_more_menu_content_layout = 0x7f0a0150;
    public static final int browser_more_menu_layout = 0x7f0a0151;
    public static final int browser_progress_dialog_view = 0x7f0a0152;
    public static final int browser_progress_img = 0x7f0a0153;
    public static final int browser_progress_textview = 0x7f0a0154;
    public static final int browser_toolbar_layout = 0x7f0a0155;
    /**
     * btnFailedOk and btnSuccessOk at 0x156 and 0x157 come before every btn_ name because 'F'
     * (0x46) and 'S' (0x53) are lower than '_' (0x5f).
     */
    public static final int btnFailedOk = 0x7f0a0156;
    public static final int btnSuccessOk = 0x7f0a0157;
    public static final int btn_anti_addiction = 0x7f0a0158;
    public static final int btn_audio_manage = 0x7f0a0159;
    public static final int btn_back = 0x7f0a015a;
    public static final int btn_buy = 0x7f0a015b;
    public static final int btn_cancel = 0x7f0a015c;
    public static final int btn_cap = 0x7f0a015d;
    public static final int btn_clean = 0x7f0a015e;
    public static final int btn_clear_data = 0x7f0a015f;
    public static final int btn_collection = 0x7f0a0160;
    public static final int btn_commit = 0x7f0a0161;
    public static final int btn_delete = 0x7f0a0162;
    public static final int btn_device_info = 0x7f0a0163;
    public static final int btn_done = 0x7f0a0164;
    public static final int btn_download = 0x7f0a0165;
    public static final int btn_fast_download = 0x7f0a0166;
    public static final int btn_feedback = 0x7f0a0167;
    public static final int btn_forbidden = 0x7f0a0168;
    public static final int btn_getSmsCode = 0x7f0a0169;
    public static final int btn_global_config = 0x7f0a016a;
    public static final int btn_layout = 0x7f0a016b;
    public static final int btn_loginSubmit = 0x7f0a016c;
    public static final int btn_menu = 0x7f0a016d;
    public static final int btn_modify_active_visit_day = 0x7f0a016e;
    public static final int btn_modify_bcp_version = 0x7f0a016f;
    public static final int btn_modify_visit_day = 0x7f0a0170;
    public static final int btn_network_error = 0x7f0a0171;
    public static final int btn_next = 0x7f0a0172;
    public static final int btn_play = 0x7f0a0173;
    public static final int btn_play_countdown = 0x7f0a0174;
    public static final int btn_play_device_change = 0x7f0a0175;
    public static final int btn_play_list = 0x7f0a0176;
    public static final int btn_play_mode = 0x7f0a0177;
    public static final int btn_popup_close = 0x7f0a0178;
    public static final int btn_popup_view_sumbit = 0x7f0a0179;
    public static final int btn_previous = 0x7f0a017a;
    public static final int btn_reload = 0x7f0a017b;
    public static final int btn_restart = 0x7f0a017c;
    public static final int btn_retry = 0x7f0a017d;
    public static final int btn_scan_game = 0x7f0a017e;
    public static final int btn_share_wechat_circle = 0x7f0a017f;
    public static final int btn_submit = 0x7f0a0180;
    public static final int btn_submit_download = 0x7f0a0181;
    public static final int btn_tofeedback = 0x7f0a0182;
    public static final int btn_user_login = 0x7f0a0183;
    public static final int btn_user_register = 0x7f0a0184;
    /**
     * buttonPanel at 0x185 follows the whole btn_ group because the third characters differ: 'n'
     * (0x6e) in btn is lower than 'u' (0x75) in but.
     */
    public static final int buttonPanel = 0x7f0a0185;
    public static final int button_grant_permission = 0x7f0a0186;
    public static final int cache_measures = 0x7f0a0187;
    public static final int callMeasure = 0x7f0a0188;
    public static final int cancel_action = 0x7f0a0189;
    public static final int cancel_button = 0x7f0a018a;
    /**
     * The last constant, at entry 0x018b = 1·256 + 8·16 + 11 = 395. Counting from entry 0, that
     * makes 396 values in use. The lowest unused value in this run is 0x7f0a018c.
     */
    public static final int cancel_listen = 0x7f0a018b;

}
