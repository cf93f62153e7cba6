/*
 * Holds a fixed table of named int identifiers, one public static final field per name, in a final
 * class that other code can neither subclass nor instantiate. Each field is a compile-time
 * constant, so javac copies its number into every class that reads it, and reading a field does
 * not even load this class; changing a value here leaves already-compiled readers with the old
 * number until they are rebuilt. The values rise strictly from the first field, BOTTOM_END at
 * 2131361795, to the last, zoom at 2131365303, so no two names share a value. Neighbouring values
 * are often several apart. No method reads, writes or computes anything, so the only way to use
 * the table is to name a field directly.
 */
package com.ralbetec.ccc.ui;

/**
 * With only a private constructor and only static members, the class works purely as a namespace.
 * The dollar sign is a legal Java identifier character, so source code refers to these fields as
 * R$id.name. Because every field is a constant expression, any of them can serve as a case label
 * in a switch statement. Since all values differ, such a switch over any mix of these names
 * compiles without duplicate-label errors.
 */
public final class R$id {

    /**
     * Replaces the implicit public constructor, so no code outside this class can create an
     * instance. The body is empty, and nothing in the class calls it, so no instance of R$id ever
     * exists through normal code.
     */
    private R$id() {
    }

    /**
     * BOTTOM_END and BOTTOM_START are one apart (2131361795 and 2131361796), and so are TOP_END
     * and TOP_START (2131361822 and 2131361823). Code that needs the start id of a pair should
     * name that field rather than add or subtract 1 from the end id, because the spacing between
     * names elsewhere in the table is irregular.
     */
    public static final int BOTTOM_END = 2131361795;
    public static final int BOTTOM_START = 2131361796;
    /**
     * Backward is 2131361797 and the next field is 2131361799, so 2131361798 belongs to no field
     * in this class. This is the first of many such gaps. A loop that walks from one id to the
     * next by adding 1 would land on numbers that have no name here.
     */
    public static final int Backward = 2131361797;
    /**
     * The four BaseQuickAdapter_* names take the consecutive values 2131361799 to 2131361802. They
     * sort after Backward because the names compare character by character: the third characters
     * are 'c' in Backward and 's' in Base, and 'c' comes first. Ascending value follows that same
     * character order throughout most of the table.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361799;
    public static final int BaseQuickAdapter_dragging_support = 2131361800;
    public static final int BaseQuickAdapter_swiping_support = 2131361801;
    public static final int BaseQuickAdapter_viewholder_support = 2131361802;
    /**
     * Clear is 2131361804, two above BaseQuickAdapter_viewholder_support at 2131361802, with
     * 2131361803 unassigned. Clear and clear_text (2131362381) are separate names with unrelated
     * values, and Java treats the difference in case as a different identifier.
     */
    public static final int Clear = 2131361804;
    public static final int FixedBehind = 2131361807;
    public static final int FixedFront = 2131361808;
    public static final int Forward = 2131361809;
    public static final int MatchLayout = 2131361812;
    /**
     * NO_DEBUG (2131361813) and the three SHOW_* names (2131361816 to 2131361818) are distinct
     * constants. Code can therefore switch on a single int and tell the four apart. SHOW_ALL,
     * SHOW_PATH and SHOW_PROGRESS are consecutive, while NO_DEBUG sits three below SHOW_ALL.
     */
    public static final int NO_DEBUG = 2131361813;
    public static final int SHOW_ALL = 2131361816;
    public static final int SHOW_PATH = 2131361817;
    public static final int SHOW_PROGRESS = 2131361818;
    /**
     * Scale (2131361821) and scale (2131364224) differ only in the case of the first letter. Java
     * identifiers are case-sensitive, so these are two fields with values more than two thousand
     * apart. Writing one where the other is meant compiles, but it yields a different number.
     */
    public static final int Scale = 2131361821;
    public static final int TOP_END = 2131361822;
    public static final int TOP_START = 2131361823;
    public static final int Translate = 2131361824;
    /**
     * Here the capitalised names end and the all-lowercase ones begin: Translate is 2131361824 and
     * accelerate is 2131361826. In character order every uppercase ASCII letter precedes every
     * lowercase one. That is why BOTTOM_END through Translate all hold smaller values than any
     * name starting with a lowercase letter.
     */
    public static final int accelerate = 2131361826;
    public static final int accessibility_action_clickable_span = 2131361827;
    /**
     * The accessibility_custom_action_* suffixes run 0 to 31 in string order, not numeric order:
     * 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. Adding the suffix to the value of _0
     * therefore gives the wrong field. For suffix 2, 2131361828 + 2 = 2131361830, which is
     * accessibility_custom_action_10.
     */
    public static final int accessibility_custom_action_0 = 2131361828;
    public static final int accessibility_custom_action_1 = 2131361829;
    public static final int accessibility_custom_action_10 = 2131361830;
    public static final int accessibility_custom_action_11 = 2131361831;
    public static final int accessibility_custom_action_12 = 2131361832;
    public static final int accessibility_custom_action_13 = 2131361833;
    public static final int accessibility_custom_action_14 = 2131361834;
    public static final int accessibility_custom_action_15 = 2131361835;
    public static final int accessibility_custom_action_16 = 2131361836;
    public static final int accessibility_custom_action_17 = 2131361837;
    public static final int accessibility_custom_action_18 = 2131361838;
    public static final int accessibility_custom_action_19 = 2131361839;
    /**
     * accessibility_custom_action_2 is 2131361840, one above accessibility_custom_action_19
     * (2131361839). It is twelve above _0, although its suffix is 2. This is the string-order
     * effect traced just above.
     */
    public static final int accessibility_custom_action_2 = 2131361840;
    public static final int accessibility_custom_action_20 = 2131361841;
    public static final int accessibility_custom_action_21 = 2131361842;
    public static final int accessibility_custom_action_22 = 2131361843;
    public static final int accessibility_custom_action_23 = 2131361844;
    public static final int accessibility_custom_action_24 = 2131361845;
    public static final int accessibility_custom_action_25 = 2131361846;
    public static final int accessibility_custom_action_26 = 2131361847;
    public static final int accessibility_custom_action_27 = 2131361848;
    public static final int accessibility_custom_action_28 = 2131361849;
    public static final int accessibility_custom_action_29 = 2131361850;
    public static final int accessibility_custom_action_3 = 2131361851;
    public static final int accessibility_custom_action_30 = 2131361852;
    /**
     * accessibility_custom_action_31 (2131361853) is immediately followed by
     * accessibility_custom_action_4 (2131361854). The suffixes 4 to 9 then run consecutively up to
     * 2131361859, and that is the end of the set.
     */
    public static final int accessibility_custom_action_31 = 2131361853;
    public static final int accessibility_custom_action_4 = 2131361854;
    public static final int accessibility_custom_action_5 = 2131361855;
    public static final int accessibility_custom_action_6 = 2131361856;
    public static final int accessibility_custom_action_7 = 2131361857;
    public static final int accessibility_custom_action_8 = 2131361858;
    public static final int accessibility_custom_action_9 = 2131361859;
    /**
     * action0 follows accessibility_custom_action_9 with a jump from 2131361859 to 2131361914. No
     * field in this class holds any of the 54 values in between.
     */
    public static final int action0 = 2131361914;
    /**
     * actionDown, actionDownUp and actionUp are consecutive (2131361915 to 2131361917). actionDown
     * comes before actionDownUp because a name that is a prefix of a longer name sorts first.
     * actionDownUp is its own constant and is not built from the other two.
     */
    public static final int actionDown = 2131361915;
    public static final int actionDownUp = 2131361916;
    public static final int actionUp = 2131361917;
    /**
     * The action_bar* names run from 2131361918 to 2131361925, except for 2131361921, which no
     * field uses. As a result, action_bar_root is four above action_bar_activity_content
     * (2131361919), not three.
     */
    public static final int action_bar = 2131361918;
    public static final int action_bar_activity_content = 2131361919;
    public static final int action_bar_container = 2131361920;
    public static final int action_bar_root = 2131361922;
    public static final int action_bar_spinner = 2131361923;
    public static final int action_bar_subtitle = 2131361924;
    public static final int action_bar_title = 2131361925;
    public static final int action_container = 2131361926;
    public static final int action_context_bar = 2131361927;
    public static final int action_divider = 2131361928;
    public static final int action_image = 2131361929;
    public static final int action_menu_divider = 2131361930;
    public static final int action_menu_presenter = 2131361931;
    public static final int action_mode_bar = 2131361932;
    public static final int action_mode_bar_stub = 2131361933;
    public static final int action_mode_close_button = 2131361934;
    public static final int action_text = 2131361935;
    public static final int actions = 2131361936;
    public static final int activity_chooser_view_content = 2131361939;
    public static final int add = 2131361945;
    /**
     * add_vip_layout, add_vip_layout_awwaw and add_vip_layout_icon take 2131361946 to 2131361948.
     * The two suffixed names are independent constants, not values derived from add_vip_layout,
     * and each must be spelled exactly as declared.
     */
    public static final int add_vip_layout = 2131361946;
    public static final int add_vip_layout_awwaw = 2131361947;
    public static final int add_vip_layout_icon = 2131361948;
    public static final int album_fragment = 2131361951;
    public static final int alertTitle = 2131361959;
    public static final int aligned = 2131361962;
    public static final int allStates = 2131361964;
    public static final int always = 2131361965;
    public static final int animateToEnd = 2131361967;
    public static final int animateToStart = 2131361968;
    public static final int antiClockwise = 2131361969;
    public static final int anticipate = 2131361970;
    /**
     * area_tag_1 to area_tag_3 are consecutive (2131361972 to 2131361974), so here the suffix does
     * match an offset from 2131361971. The accessibility_custom_action_* set shows that this
     * pattern does not hold generally, so each should still be referenced by name.
     */
    public static final int area_tag_1 = 2131361972;
    public static final int area_tag_2 = 2131361973;
    public static final int area_tag_3 = 2131361974;
    public static final int asConfigured = 2131361976;
    public static final int async = 2131361977;
    public static final int attachPopupContainer = 2131361978;
    public static final int audio_item_icon = 2131361989;
    public static final int audio_item_line = 2131361990;
    public static final int audio_item_play_btn = 2131361991;
    /**
     * audio_item_play_btn_spcae is spelled exactly as declared and holds 2131361992. It sorts
     * between audio_item_play_btn and audio_item_play_content because "btn" precedes "content".
     * The nine audio_item_* names fill 2131361989 to 2131361997 without a gap.
     */
    public static final int audio_item_play_btn_spcae = 2131361992;
    public static final int audio_item_play_content = 2131361993;
    public static final int audio_item_play_icon = 2131361994;
    public static final int audio_item_play_loading = 2131361995;
    public static final int audio_item_play_times_text = 2131361996;
    public static final int audio_item_title = 2131361997;
    /**
     * auto is 2131362017, twenty above audio_item_title (2131361997). autoComplete,
     * autoCompleteToEnd and autoCompleteToStart follow at consecutive values, and automatic closes
     * the run at 2131362021.
     */
    public static final int auto = 2131362017;
    public static final int autoComplete = 2131362018;
    public static final int autoCompleteToEnd = 2131362019;
    public static final int autoCompleteToStart = 2131362020;
    public static final int automatic = 2131362021;
    public static final int back_icon = 2131362024;
    public static final int bar_wifi = 2131362026;
    public static final int bar_wifi_info_top = 2131362027;
    public static final int barrier_tips_right = 2131362029;
    public static final int baseline = 2131362031;
    public static final int begin_time_wheel = 2131362044;
    public static final int bestChoice = 2131362046;
    public static final int bg_container = 2131362053;
    public static final int bg_device_model_item = 2131362055;
    public static final int bg_foreground_layout = 2131362056;
    public static final int bg_item = 2131362057;
    public static final int bg_item_wifi = 2131362059;
    /**
     * bg_memory_1 and bg_memory_2 (2131362060 and 2131362061) are unrelated by value to
     * memory_bg_r_t_center, memory_bg_r_t_left and memory_bg_r_t_right (2131363625 to 2131363627).
     * Swapping the word order in the name produces a different id, not an alias.
     */
    public static final int bg_memory_1 = 2131362060;
    public static final int bg_memory_2 = 2131362061;
    public static final int bg_seek_bar = 2131362065;
    public static final int bg_tips = 2131362066;
    public static final int bg_wifi_pwd = 2131362070;
    public static final int blocking = 2131362079;
    /**
     * The selsaria_* names form their own set, 2131362080 through 2131362100. selsaria_title_item_dot
     * (2131362098) is not title_item_dot (2131364809), and code shared between both layouts has to
     * test both values.
     */
    public static final int selsaria_btn_retry = 2131362080;
    /**
     * selsaria_btn_retry, declared just above at 2131362080, and btn_retry (2131362173) are also
     * separate values. A check such as id == btn_retry does not match a view given
     * selsaria_btn_retry.
     */
    public static final int selsaria_commonspace = 2131362081;
    public static final int selsaria_commontextview = 2131362082;
    public static final int selsaria_device_control_fragment = 2131362083;
    public static final int selsaria_device_info_fragment = 2131362084;
    /**
     * selsaria_jalrivel_mine_nodate_icon (2131362085) comes before
     * selsaria_fragment_config_result_act_cover (2131362086), even though "jalrivel" sorts after
     * "fragment". Inside this set, value order and alphabetical name order disagree. Code that
     * treats the declaration order as name order cannot rely on it here.
     */
    public static final int selsaria_jalrivel_mine_nodate_icon = 2131362085;
    public static final int selsaria_fragment_config_result_act_cover = 2131362086;
    public static final int selsaria_imagefilterview = 2131362087;
    public static final int selsaria_imageview = 2131362088;
    public static final int selsaria_item_album_audio_online_root_view = 2131362089;
    public static final int selsaria_iv_empty_bg = 2131362090;
    public static final int selsaria_iv_loading_view = 2131362091;
    /**
     * selsaria_rv_bluetooth_list (2131362092) and rv_bluetooth_list (2131364181) are different
     * numbers. Code that handles either list must compare against the field for the specific one
     * it means.
     */
    public static final int selsaria_rv_bluetooth_list = 2131362092;
    public static final int selsaria_scrollview = 2131362093;
    public static final int selsaria_shadowlayout = 2131362094;
    public static final int selsaria_shadowlayout2 = 2131362095;
    public static final int selsaria_song_sheet_list_fragment = 2131362096;
    /**
     * selsaria_title_item_bottom_line, selsaria_title_item_dot and selsaria_title_item_top_line mirror
     * title_item_bottom_line, title_item_dot and title_item_top_line further down, but no value is
     * shared between the two groups.
     */
    public static final int selsaria_title_item_bottom_line = 2131362097;
    public static final int selsaria_title_item_dot = 2131362098;
    public static final int selsaria_title_item_top_line = 2131362099;
    /**
     * selsaria_tv_timeout_tip holds 2131362100, the top of the selsaria_* range. The next field,
     * bottom, is 2131362101, so the set and its neighbours are contiguous at this end.
     */
    public static final int selsaria_tv_timeout_tip = 2131362100;
    /**
     * bottom resumes the b-names that blocking (2131362079) left off. The selsaria_* block lies
     * between them by value, so declaration order here is not alphabetical. A name's position in
     * this table says where its value falls, not where the name would sort.
     */
    public static final int bottom = 2131362101;
    public static final int bottomPopupContainer = 2131362102;
    public static final int bottom_radius_item = 2131362104;
    public static final int bottom_radius_item_play_times_text = 2131362105;
    public static final int bottom_radius_item_title = 2131362106;
    public static final int bottom_radius_item_type = 2131362107;
    public static final int bottom_radius_iv_icon = 2131362108;
    public static final int bounce = 2131362109;
    /**
     * bp_request_download (2131362113) is four above bounce (2131362109), with 2131362110 to
     * 2131362112 unassigned here.
     */
    public static final int bp_request_download = 2131362113;
    public static final int browser_container_framelayout = 2131362114;
    public static final int browser_fontsize_change_content_layout = 2131362115;
    public static final int browser_fontsize_change_layout = 2131362116;
    public static final int browser_fragment_main_content = 2131362117;
    /**
     * The browser_* names run from 2131362114 to 2131362133 with a single gap at 2131362118,
     * between browser_fragment_main_content and browser_loading_error_img. Each later browser_*
     * value is therefore one higher than its position in the run alone would suggest.
     */
    public static final int browser_loading_error_img = 2131362119;
    public static final int browser_loading_error_layout = 2131362120;
    public static final int browser_loading_error_text = 2131362121;
    public static final int browser_loading_img = 2131362122;
    public static final int browser_loading_layout = 2131362123;
    public static final int browser_loading_text = 2131362124;
    public static final int browser_menu_item_icon = 2131362125;
    public static final int browser_menu_item_text = 2131362126;
    public static final int browser_more_menu_colorbg = 2131362127;
    public static final int browser_more_menu_content_layout = 2131362128;
    public static final int browser_more_menu_layout = 2131362129;
    public static final int browser_progress_dialog_view = 2131362130;
    public static final int browser_progress_img = 2131362131;
    public static final int browser_progress_textview = 2131362132;
    public static final int browser_toolbar_layout = 2131362133;
    /**
     * The btn_* values are widely spaced. btn_delete is 2131362146 and btn_retry is 2131362173,
     * and no field in this class uses any of the 26 values between them.
     */
    public static final int btn_audio_manage = 2131362137;
    public static final int btn_buy = 2131362139;
    public static final int btn_delete = 2131362146;
    public static final int btn_retry = 2131362173;
    public static final int btn_share_wechat_circle = 2131362175;
    public static final int btn_submit = 2131362176;
    public static final int btn_submit_download = 2131362177;
    public static final int buttonPanel = 2131362181;
    public static final int callMeasure = 2131362184;
    public static final int cancel_action = 2131362185;
    public static final int cancel_button = 2131362186;
    public static final int cancel_listen = 2131362187;
    public static final int carryVelocity = 2131362189;
    public static final int ccl_background = 2131362192;
    public static final int center = 2131362195;
    public static final int centerCrop = 2131362196;
    public static final int centerInside = 2131362197;
    public static final int centerPopupContainer = 2131362198;
    public static final int chain = 2131362201;
    public static final int chain2 = 2131362202;
    public static final int change_font_size_seekbar = 2131362204;
    public static final int check_view = 2131362208;
    public static final int checkbox = 2131362209;
    public static final int checked = 2131362210;
    public static final int child_lock_tips_btn = 2131362211;
    public static final int chip = 2131362212;
    /**
     * chip1 to chip3 are chip + 1 to chip + 3 (2131362213 to 2131362215), and chip_group follows
     * at 2131362216. chip_group sorts after chip3 because the underscore character comes after the
     * digits in character order.
     */
    public static final int chip1 = 2131362213;
    public static final int chip2 = 2131362214;
    public static final int chip3 = 2131362215;
    public static final int chip_group = 2131362216;
    public static final int chronometer = 2131362217;
    /**
     * The cl_* names span 2131362230 to 2131362378 with many gaps; for example, cl_add_to_device
     * is 2131362231 and cl_album_control is 2131362233. These are independent constants whose
     * shared prefix says nothing about their spacing.
     */
    public static final int cl_add_audio_tips = 2131362230;
    public static final int cl_add_to_device = 2131362231;
    public static final int cl_album_control = 2131362233;
    public static final int cl_audio_list = 2131362239;
    public static final int cl_auto_update_container = 2131362240;
    public static final int cl_bg = 2131362241;
    /**
     * cl_bind_gogo_card (2131362243), iv_bind_gogo_card (2131363107) and tv_bind_gogo_card
     * (2131364914) share a stem but hold three unrelated values. Each needs its own reference.
     */
    public static final int cl_bind_gogo_card = 2131362243;
    public static final int cl_book_item = 2131362244;
    public static final int cl_bt_config = 2131362246;
    public static final int cl_btn = 2131362247;
    public static final int cl_buy = 2131362248;
    public static final int cl_cast_to_device = 2131362249;
    public static final int cl_config_result_fail_tips = 2131362255;
    public static final int cl_container = 2131362257;
    public static final int cl_content = 2131362258;
    public static final int cl_delete_btn = 2131362264;
    public static final int cl_dev_form_btn = 2131362265;
    public static final int cl_dev_info = 2131362266;
    public static final int cl_dev_info_action = 2131362267;
    public static final int cl_dev_sample = 2131362269;
    public static final int cl_device_online = 2131362270;
    public static final int cl_device_power = 2131362271;
    public static final int cl_device_request_status = 2131362272;
    public static final int cl_device_status_container = 2131362273;
    public static final int cl_footer_container = 2131362281;
    public static final int cl_fragment_host_root = 2131362282;
    public static final int cl_guide = 2131362283;
    public static final int cl_header = 2131362284;
    public static final int cl_header_bg = 2131362285;
    public static final int cl_header_container = 2131362286;
    public static final int cl_info_container = 2131362290;
    public static final int cl_item = 2131362291;
    public static final int cl_item_area = 2131362295;
    public static final int cl_item_banner = 2131362298;
    public static final int cl_item_jalrivel_audio = 2131362300;
    public static final int cl_item_wrapper = 2131362307;
    public static final int cl_iv_recommend = 2131362308;
    public static final int cl_load_container = 2131362311;
    public static final int cl_load_state_item = 2131362312;
    public static final int cl_manage_audio = 2131362315;
    public static final int cl_memory_container = 2131362316;
    public static final int cl_model_presentation = 2131362318;
    public static final int cl_page_container = 2131362329;
    public static final int cl_play_info = 2131362332;
    /**
     * cl_popup_out (2131362337) and cl_popup_outside (2131362338) differ only by a suffix and sit
     * next to each other by value. Both are distinct constants, so a comparison against one never
     * matches the other.
     */
    public static final int cl_popup_out = 2131362337;
    public static final int cl_popup_outside = 2131362338;
    public static final int cl_qrcode_popup = 2131362340;
    public static final int cl_qrcode_tips = 2131362341;
    public static final int cl_rec_size = 2131362348;
    public static final int cl_record_page = 2131362351;
    public static final int cl_replay = 2131362352;
    public static final int cl_request_down_suc = 2131362353;
    public static final int cl_retry_connect = 2131362354;
    public static final int cl_root = 2131362355;
    public static final int cl_share_bitmap_view = 2131362364;
    public static final int cl_sticker_name = 2131362365;
    public static final int cl_submit_container = 2131362366;
    public static final int cl_sync_calendar = 2131362367;
    public static final int cl_tag = 2131362368;
    public static final int cl_task_status = 2131362369;
    public static final int cl_timer_header = 2131362371;
    public static final int cl_top_tips = 2131362373;
    public static final int cl_wheel_container = 2131362377;
    public static final int cl_wifi_info = 2131362378;
    public static final int clear_text = 2131362381;
    public static final int clockwise = 2131362384;
    public static final int closest = 2131362386;
    /**
     * collaping_layout is spelled exactly as declared. A reference that spells it any other way
     * names no field here and does not compile.
     */
    public static final int collaping_layout = 2131362387;
    public static final int column = 2131362395;
    public static final int column_reverse = 2131362396;
    /**
     * common_dialog_big_pic_cl (2131362425) follows column_reverse (2131362396) after a jump of
     * 29. The seven values from common_dialog_cs_bottom to common_dialog_cs_start are consecutive
     * except for 2131362428.
     */
    public static final int common_dialog_big_pic_cl = 2131362425;
    public static final int common_dialog_big_pic_close = 2131362426;
    public static final int common_dialog_big_pic_img = 2131362427;
    public static final int common_dialog_cs_bottom = 2131362429;
    public static final int common_dialog_cs_btn_end = 2131362430;
    public static final int common_dialog_cs_btn_start = 2131362431;
    public static final int common_dialog_cs_end = 2131362432;
    public static final int common_dialog_cs_start = 2131362433;
    /**
     * confirm_button is 2131362534, 101 above common_dialog_cs_start (2131362433). This is one of
     * the larger stretches of numbers that have no name in this class.
     */
    public static final int confirm_button = 2131362534;
    public static final int constraint = 2131362536;
    public static final int constraint_layout = 2131362538;
    public static final int container = 2131362539;
    public static final int content = 2131362543;
    public static final int contentPanel = 2131362544;
    public static final int content_popup_layout = 2131362545;
    public static final int continuousVelocity = 2131362547;
    public static final int coordinator = 2131362551;
    /**
     * cos (2131362552) and sin (2131364300) are plain int constants that sit far apart by value.
     * Nothing here relates them numerically beyond being distinct.
     */
    public static final int cos = 2131362552;
    public static final int currentState = 2131362557;
    public static final int custom = 2131362558;
    public static final int customPanel = 2131362559;
    public static final int cut = 2131362563;
    public static final int cv_container = 2131362564;
    public static final int dashLine = 2131362566;
    public static final int dataBinding = 2131362567;
    public static final int data_choose_line_spacing = 2131362568;
    public static final int date_picker_actions = 2131362569;
    /**
     * day_off (2131362570) sorts before dayoff__nodate_icon (2131362573) because the underscore
     * after "day" precedes the letter 'o'. day_wheelview (2131362572) falls between them for the
     * same reason.
     */
    public static final int day_off = 2131362570;
    public static final int day_off_item = 2131362571;
    public static final int day_wheelview = 2131362572;
    /**
     * dayoff__nodate_icon contains two consecutive underscores and must be written that way. It
     * sorts before dayoff_item_line (2131362574) because the second underscore precedes 'i'.
     */
    public static final int dayoff__nodate_icon = 2131362573;
    public static final int dayoff_item_line = 2131362574;
    public static final int decelerate = 2131362575;
    public static final int decelerateAndComplete = 2131362576;
    public static final int decor_content_parent = 2131362577;
    public static final int default_activity_button = 2131362578;
    public static final int deltaRelative = 2131362579;
    public static final int design_bottom_sheet = 2131362581;
    public static final int design_menu_item_action_area = 2131362582;
    public static final int design_menu_item_action_area_stub = 2131362583;
    public static final int design_menu_item_text = 2131362584;
    public static final int design_navigation_view = 2131362585;
    public static final int dev_detail_float_dialog = 2131362586;
    public static final int dev_detail_fragment = 2131362587;
    public static final int dev_download_fragment = 2131362588;
    /**
     * The device_detail_* names fill 2131362623 to 2131362655 without a gap. The run includes the
     * mine_folder_*, mine_speaker_folder_* and remote_ctr_* groups.
     */
    public static final int device_detail_area_more = 2131362623;
    public static final int device_detail_area_title = 2131362624;
    public static final int device_detail_area_title_root = 2131362625;
    public static final int device_detail_header = 2131362626;
    public static final int device_detail_info_big_cover = 2131362627;
    public static final int device_detail_info_config_network = 2131362628;
    public static final int device_detail_info_divide = 2131362629;
    public static final int device_detail_info_divide2 = 2131362630;
    public static final int device_detail_info_download = 2131362631;
    public static final int device_detail_info_firmware_update = 2131362632;
    public static final int device_detail_info_name = 2131362633;
    public static final int device_detail_info_name_edit = 2131362634;
    public static final int device_detail_info_name_review = 2131362635;
    public static final int device_detail_info_power = 2131362636;
    public static final int device_detail_info_space_start_top = 2131362637;
    public static final int device_detail_mine_folder_book = 2131362638;
    public static final int device_detail_mine_folder_jalrivel = 2131362639;
    public static final int device_detail_mine_folder_music = 2131362640;
    public static final int device_detail_mine_folder_rec = 2131362641;
    /**
     * device_detail_mine_speaker_folder_jalrivel (2131362642) precedes
     * device_detail_mine_speaker_folder_fav (2131362643), although "jalrivel" sorts after "fav".
     * Value order is the only order this table guarantees.
     */
    public static final int device_detail_mine_speaker_folder_jalrivel = 2131362642;
    public static final int device_detail_mine_speaker_folder_fav = 2131362643;
    public static final int device_detail_mine_speaker_folder_gogo_card = 2131362644;
    public static final int device_detail_mine_speaker_folder_music = 2131362645;
    public static final int device_detail_remote_ctr_auto_shutdown = 2131362646;
    public static final int device_detail_remote_ctr_child_lock = 2131362647;
    public static final int device_detail_remote_ctr_cl = 2131362648;
    public static final int device_detail_remote_ctr_disturb_mode = 2131362649;
    public static final int device_detail_remote_ctr_flow = 2131362650;
    public static final int device_detail_remote_ctr_light = 2131362651;
    public static final int device_detail_remote_ctr_night_mode = 2131362652;
    public static final int device_detail_remote_ctr_volume = 2131362653;
    public static final int device_detail_res_plaza_item = 2131362654;
    public static final int device_detail_res_plaza_item_list = 2131362655;
    /**
     * device_recommend_container (2131362668) starts after a jump of 13 from
     * device_detail_res_plaza_item_list (2131362655). device_recommend_iv follows at 2131362669.
     */
    public static final int device_recommend_container = 2131362668;
    public static final int device_recommend_iv = 2131362669;
    public static final int dialog_button = 2131362672;
    /**
     * The eight drag* names are consecutive, from dragAnticlockwise at 2131362687 to dragUp at
     * 2131362694. They sort by the letter after "drag".
     */
    public static final int dragAnticlockwise = 2131362687;
    public static final int dragClockwise = 2131362688;
    public static final int dragDown = 2131362689;
    public static final int dragEnd = 2131362690;
    public static final int dragLeft = 2131362691;
    public static final int dragRight = 2131362692;
    public static final int dragStart = 2131362693;
    public static final int dragUp = 2131362694;
    public static final int drawerContentContainer = 2131362695;
    public static final int drawerLayout = 2131362696;
    public static final int dropdown_menu = 2131362697;
    public static final int early_listen = 2131362698;
    public static final int easeIn = 2131362699;
    public static final int easeInOut = 2131362700;
    public static final int easeOut = 2131362701;
    /**
     * east (2131362702), north (2131363741), south (2131364311) and west (2131365278) are four
     * independent values spread over most of the table. Code cannot derive one direction's id from
     * another's.
     */
    public static final int east = 2131362702;
    /**
     * The jalrivel_* names hold consecutive values from 2131362704 to 2131362758 in string order.
     * jalrivel_list_* entries therefore sit among the other jalrivel_* names rather than forming a block
     * of their own.
     */
    public static final int jalrivel_add_arrow = 2131362704;
    public static final int jalrivel_add_icon = 2131362705;
    public static final int jalrivel_add_text = 2131362706;
    public static final int jalrivel_audition_layout = 2131362707;
    public static final int jalrivel_audition_list = 2131362708;
    public static final int jalrivel_btn = 2131362709;
    public static final int jalrivel_btn_layout = 2131362710;
    public static final int jalrivel_count = 2131362711;
    public static final int jalrivel_count_text = 2131362712;
    public static final int jalrivel_course_list = 2131362713;
    public static final int jalrivel_data_day = 2131362714;
    public static final int jalrivel_data_finish_state = 2131362715;
    public static final int jalrivel_data_layout = 2131362716;
    public static final int jalrivel_data_week = 2131362717;
    public static final int jalrivel_day = 2131362718;
    public static final int jalrivel_day_text = 2131362719;
    public static final int jalrivel_delete = 2131362720;
    public static final int jalrivel_delete_icon = 2131362721;
    public static final int jalrivel_details_scrollview = 2131362722;
    /**
     * jalrivel_everyday_start_time (2131362723) and start_time (2131364488) are different numbers.
     * A handler written for one does not see events tagged with the other.
     */
    public static final int jalrivel_everyday_start_time = 2131362723;
    public static final int jalrivel_expired = 2131362724;
    public static final int jalrivel_fragment = 2131362725;
    public static final int jalrivel_header_placeholder = 2131362726;
    public static final int jalrivel_icon = 2131362727;
    public static final int jalrivel_icon_bottom = 2131362728;
    public static final int jalrivel_img = 2131362729;
    public static final int jalrivel_img_container = 2131362730;
    public static final int jalrivel_img_space = 2131362731;
    public static final int jalrivel_info_layout = 2131362732;
    public static final int jalrivel_join_count = 2131362733;
    /**
     * Paired names in the two jalrivel groups sit at no fixed distance. jalrivel_btn is 2131362709
     * and jalrivel_list_btn is 2131362734, a gap of 25. jalrivel_icon is 2131362727 and
     * jalrivel_list_icon is 2131362737, a gap of 10. Each must be referenced by name.
     */
    public static final int jalrivel_list_btn = 2131362734;
    public static final int jalrivel_list_expired = 2131362735;
    public static final int jalrivel_list_first_icon = 2131362736;
    public static final int jalrivel_list_icon = 2131362737;
    public static final int jalrivel_list_icon_bottom = 2131362738;
    public static final int jalrivel_list_layout = 2131362739;
    public static final int jalrivel_list_time = 2131362740;
    /**
     * jalrivel_mamager_list (2131362741) and jalrivel_manager_layout (2131362742) are distinct names
     * with distinct values. Code must spell each exactly as declared.
     */
    public static final int jalrivel_mamager_list = 2131362741;
    public static final int jalrivel_manager_layout = 2131362742;
    public static final int jalrivel_min = 2131362743;
    public static final int jalrivel_min_text = 2131362744;
    /**
     * jalrivel_mine_nodate_layout (2131362748) is not selsaria_jalrivel_mine_nodate_icon
     * (2131362085). The four jalrivel_mine_* names run consecutively from 2131362745 to
     * 2131362748.
     */
    public static final int jalrivel_mine_calendar_layout = 2131362745;
    public static final int jalrivel_mine_data_month = 2131362746;
    public static final int jalrivel_mine_month_textview = 2131362747;
    public static final int jalrivel_mine_nodate_layout = 2131362748;
    public static final int jalrivel_record_sp_start_top = 2131362749;
    public static final int jalrivel_rest_days = 2131362750;
    public static final int jalrivel_rv = 2131362751;
    public static final int jalrivel_shadow = 2131362752;
    public static final int jalrivel_subtitle = 2131362753;
    public static final int jalrivel_task_title = 2131362754;
    public static final int jalrivel_time = 2131362755;
    public static final int jalrivel_title = 2131362756;
    public static final int jalrivel_toolbar_title = 2131362757;
    /**
     * jalrivel_total_days (2131362758) is the highest value in the jalrivel_* run. The next field,
     * edit_query, is 2131362759.
     */
    public static final int jalrivel_total_days = 2131362758;
    /**
     * edit_query continues the e-names that east (2131362702) left off. The jalrivel_* block lies
     * between them by value, so names beginning with 'j' sit among names beginning with 'e' in
     * this table.
     */
    public static final int edit_query = 2131362759;
    public static final int empty_view = 2131362764;
    public static final int end = 2131362765;
    public static final int end_padder = 2131362767;
    public static final int end_time = 2131362769;
    public static final int end_time_content = 2131362770;
    public static final int end_time_wheel = 2131362771;
    public static final int error_back_imgview = 2131362779;
    public static final int error_view = 2131362780;
    public static final int et_input = 2131362783;
    /**
     * et_wifi_name (2131362797), ic_wifi_name (2131363001), sp_wifi_name (2131364447) and
     * tv_wifi_name (2131365176) are four distinct values. The same holds for et_wifi_pwd,
     * bg_wifi_pwd and sp_wifi_pwd.
     */
    public static final int et_wifi_name = 2131362797;
    public static final int et_wifi_pwd = 2131362798;
    /**
     * The exo_* names span 2131362800 to 2131362849. The values 2131362802, 2131362806,
     * 2131362811, 2131362822, 2131362830 and 2131362848 inside that span belong to no field here.
     */
    public static final int exo_ad_overlay = 2131362800;
    public static final int exo_artwork = 2131362801;
    public static final int exo_basic_controls = 2131362803;
    public static final int exo_bottom_bar = 2131362804;
    public static final int exo_buffering = 2131362805;
    public static final int exo_check = 2131362807;
    public static final int exo_content_frame = 2131362808;
    public static final int exo_controller = 2131362809;
    public static final int exo_controller_placeholder = 2131362810;
    public static final int exo_duration = 2131362812;
    public static final int exo_error_message = 2131362813;
    public static final int exo_extra_controls = 2131362814;
    public static final int exo_extra_controls_scroll_view = 2131362815;
    public static final int exo_ffwd = 2131362816;
    public static final int exo_ffwd_with_amount = 2131362817;
    public static final int exo_fullscreen = 2131362818;
    public static final int exo_icon = 2131362819;
    public static final int exo_main_text = 2131362820;
    public static final int exo_minimal_controls = 2131362821;
    public static final int exo_next = 2131362823;
    public static final int exo_overflow_hide = 2131362824;
    public static final int exo_overflow_show = 2131362825;
    public static final int exo_overlay = 2131362826;
    /**
     * exo_pause, exo_play and exo_play_pause are consecutive (2131362827 to 2131362829).
     * exo_play_pause is a third value of its own, not a combination of the other two.
     */
    public static final int exo_pause = 2131362827;
    public static final int exo_play = 2131362828;
    public static final int exo_play_pause = 2131362829;
    public static final int exo_position = 2131362831;
    public static final int exo_prev = 2131362832;
    public static final int exo_progress = 2131362833;
    public static final int exo_progress_placeholder = 2131362834;
    public static final int exo_repeat_toggle = 2131362835;
    public static final int exo_rew = 2131362836;
    public static final int exo_rew_with_amount = 2131362837;
    public static final int exo_settings = 2131362838;
    public static final int exo_settings_listview = 2131362839;
    public static final int exo_shuffle = 2131362840;
    public static final int exo_shutter = 2131362841;
    public static final int exo_sub_text = 2131362842;
    public static final int exo_subtitle = 2131362843;
    /**
     * exo_subtitle (2131362843) and exo_subtitles (2131362844) differ by one trailing letter. A
     * missing or extra 's' still compiles and selects the neighbouring id.
     */
    public static final int exo_subtitles = 2131362844;
    public static final int exo_text = 2131362845;
    public static final int exo_time = 2131362846;
    public static final int exo_track_selection_view = 2131362847;
    public static final int exo_vr = 2131362849;
    public static final int expand_activities_button = 2131362850;
    public static final int expanded_menu = 2131362851;
    public static final int fade = 2131362853;
    public static final int fill = 2131362858;
    public static final int filled = 2131362861;
    public static final int finish_course_name = 2131362862;
    public static final int finish_course_name_layout = 2131362863;
    public static final int finish_time = 2131362864;
    public static final int fit = 2131362865;
    /**
     * The fit* names run from fit at 2131362865 to fitStart at 2131362869. fitXY follows at
     * 2131362871, after the unassigned 2131362870, so fitXY is two above fitStart rather than one.
     */
    public static final int fitBottomStart = 2131362866;
    public static final int fitCenter = 2131362867;
    public static final int fitEnd = 2131362868;
    public static final int fitStart = 2131362869;
    public static final int fitXY = 2131362871;
    public static final int fixed = 2131362872;
    public static final int fixed_height = 2131362873;
    public static final int fixed_width = 2131362874;
    public static final int fl_container = 2131362875;
    public static final int fl_content_container = 2131362877;
    /**
     * flex_end (2131362885) and flex_start (2131362889) are not adjacent. The three
     * flex_image_view_* names sort between them and take 2131362886 to 2131362888.
     */
    public static final int flex_end = 2131362885;
    public static final int flex_image_view_anim_background_view = 2131362886;
    public static final int flex_image_view_anim_view = 2131362887;
    public static final int flex_image_view_static_view = 2131362888;
    public static final int flex_start = 2131362889;
    public static final int flip = 2131362890;
    public static final int floating = 2131362897;
    public static final int focusCrop = 2131362904;
    public static final int forever = 2131362906;
    public static final int form_btn_layout = 2131362907;
    public static final int form_btn_loading = 2131362908;
    public static final int fragment_container_view_tag = 2131362909;
    public static final int fragment_rec_sticker_list = 2131362912;
    public static final int fragment_rec_sticker_main = 2131362913;
    public static final int frost = 2131362915;
    public static final int g_flag = 2131362916;
    public static final int g_model_list_buy_guide = 2131362918;
    public static final int g_title = 2131362919;
    public static final int ghost_view = 2131362921;
    public static final int ghost_view_holder = 2131362922;
    public static final int glide_custom_view_target_tag = 2131362925;
    public static final int glide_round_tag = 2131362926;
    public static final int gone = 2131362927;
    public static final int gp_album_count = 2131362928;
    public static final int gp_auto_shutdown_state = 2131362933;
    public static final int gp_book_list_err = 2131362934;
    public static final int gp_child_lock_state = 2131362935;
    public static final int gp_custom_wifi = 2131362937;
    public static final int gp_delete = 2131362938;
    public static final int gp_device_wifi_info = 2131362940;
    public static final int gp_disturb_state = 2131362941;
    public static final int gp_do_not_disturb = 2131362942;
    public static final int gp_header = 2131362943;
    public static final int gp_night_state = 2131362947;
    public static final int gp_online = 2131362948;
    public static final int gp_select_wifi = 2131362950;
    public static final int group_divider = 2131362961;
    public static final int group_header = 2131362963;
    public static final int group_no_replay_btn = 2131362966;
    public static final int group_rest = 2131362968;
    public static final int h_header = 2131362973;
    public static final int hardware = 2131362974;
    /**
     * header_jalrivel (2131362977) precedes header_home_up (2131362978), even though 'j' sorts
     * after 'h'. This is another place where declaration order does not follow the alphabet.
     */
    public static final int header_jalrivel = 2131362977;
    public static final int header_home_up = 2131362978;
    public static final int home = 2131362989;
    public static final int honorRequest = 2131362991;
    public static final int horizontal_only = 2131362993;
    public static final int hv_album = 2131362994;
    public static final int ic_down_qrcode = 2131362998;
    public static final int ic_pwd = 2131362999;
    public static final int ic_wifi_name = 2131363001;
    public static final int icon = 2131363002;
    public static final int icon_file = 2131363003;
    public static final int icon_group = 2131363004;
    public static final int icon_right = 2131363006;
    public static final int ifv_action = 2131363008;
    public static final int ifv_anchor_view = 2131363009;
    public static final int ifv_divider = 2131363012;
    public static final int ifv_sticker_cover = 2131363015;
    public static final int ignore = 2131363016;
    public static final int ignoreRequest = 2131363017;
    public static final int image = 2131363018;
    public static final int immediateStop = 2131363031;
    /**
     * The three immersion_* names are consecutive (2131363032 to 2131363034) and begin right after
     * immediateStop (2131363031).
     */
    public static final int immersion_fits_layout_overlap = 2131363032;
    public static final int immersion_navigation_bar_view = 2131363033;
    public static final int immersion_status_bar_view = 2131363034;
    public static final int include_has_add_layout = 2131363037;
    public static final int include_no_data = 2131363039;
    public static final int included = 2131363040;
    public static final int info = 2131363042;
    public static final int invisible = 2131363049;
    public static final int italic = 2131363051;
    public static final int item_layout = 2131363056;
    public static final int item_play_times_text = 2131363058;
    public static final int item_title = 2131363061;
    public static final int item_touch_helper_previous_elevation = 2131363062;
    public static final int item_type = 2131363063;
    /**
     * The iv_* names form the largest prefix group, from iv_add_to_device at 2131363068 to
     * iv_wifi_rssi at 2131363346. The group has many gaps, so its size cannot be worked out from
     * its first and last values.
     */
    public static final int iv_add_to_device = 2131363068;
    public static final int iv_add_vol = 2131363069;
    public static final int iv_album_detail_icon = 2131363072;
    public static final int iv_album_detail_icon_background = 2131363073;
    public static final int iv_album_icon = 2131363074;
    public static final int iv_album_more = 2131363076;
    public static final int iv_area = 2131363078;
    public static final int iv_arrow_jalrivel_control = 2131363080;
    public static final int iv_arrow_more = 2131363082;
    public static final int iv_audio_cover = 2131363085;
    public static final int iv_audio_has_download = 2131363087;
    public static final int iv_audio_icon = 2131363088;
    public static final int iv_auto_shutdown_helper = 2131363093;
    public static final int iv_auto_shutdown_model_switch = 2131363094;
    public static final int iv_background = 2131363100;
    public static final int iv_banner = 2131363101;
    public static final int iv_bg = 2131363104;
    public static final int iv_bg_cancel = 2131363105;
    public static final int iv_bg_confirm = 2131363106;
    public static final int iv_bind_gogo_card = 2131363107;
    /**
     * iv_selsaria_bg (2131363108) sits between iv_bind_gogo_card (2131363107) and iv_book_icon
     * (2131363111). It lies outside the selsaria_* range of 2131362080 to 2131362100, so range
     * checks over that set do not include it.
     */
    public static final int iv_selsaria_bg = 2131363108;
    public static final int iv_book_icon = 2131363111;
    public static final int iv_book_res = 2131363113;
    public static final int iv_book_status = 2131363114;
    public static final int iv_bottom = 2131363115;
    public static final int iv_bottom_shader = 2131363116;
    public static final int iv_btn = 2131363117;
    /**
     * iv_btn_light_full, iv_btn_light_low and iv_btn_light_off are consecutive (2131363118 to
     * 2131363120). iv_light_model_switch (2131363213) is separate from all three.
     */
    public static final int iv_btn_light_full = 2131363118;
    public static final int iv_btn_light_low = 2131363119;
    public static final int iv_btn_light_off = 2131363120;
    /**
     * iv_btn_vol_add (2131363121), iv_btn_vol_sub (2131363122), iv_add_vol (2131363069) and
     * iv_sub_vol (2131363308) are four distinct values, despite overlapping words in the names.
     */
    public static final int iv_btn_vol_add = 2131363121;
    public static final int iv_btn_vol_sub = 2131363122;
    public static final int iv_buy_label = 2131363123;
    public static final int iv_cast_to_device = 2131363124;
    public static final int iv_child_lock_helper = 2131363127;
    public static final int iv_child_lock_switch = 2131363128;
    public static final int iv_clear = 2131363132;
    public static final int iv_common_bg_bottom = 2131363142;
    public static final int iv_common_search = 2131363143;
    public static final int iv_config_result = 2131363144;
    public static final int iv_config_wifi = 2131363145;
    public static final int iv_connect_point_connect = 2131363146;
    public static final int iv_count_bg = 2131363148;
    public static final int iv_data_count = 2131363149;
    public static final int iv_delete = 2131363150;
    public static final int iv_dev = 2131363151;
    public static final int iv_dev_online = 2131363152;
    public static final int iv_dev_wifi = 2131363153;
    public static final int iv_device_cover = 2131363155;
    public static final int iv_device_info_cover = 2131363156;
    public static final int iv_device_info_cover_bg = 2131363157;
    public static final int iv_device_info_mask = 2131363158;
    public static final int iv_device_model_cover = 2131363159;
    public static final int iv_device_model_cover_bg = 2131363160;
    public static final int iv_device_select = 2131363162;
    public static final int iv_dir = 2131363163;
    public static final int iv_dir_more = 2131363164;
    public static final int iv_dir_tag = 2131363165;
    public static final int iv_disturb_helper = 2131363166;
    public static final int iv_disturb_model_switch = 2131363167;
    public static final int iv_divider = 2131363168;
    public static final int iv_down_req_go = 2131363171;
    /**
     * iv_jalrivel_add (2131363172) follows iv_down_req_go (2131363171) and precedes iv_edit
     * (2131363176). This is the same out-of-alphabet placement seen for the other jalrivel names.
     */
    public static final int iv_jalrivel_add = 2131363172;
    public static final int iv_jalrivel_ornament = 2131363174;
    public static final int iv_edit = 2131363176;
    public static final int iv_error_data_icon = 2131363178;
    public static final int iv_error_icon = 2131363179;
    public static final int iv_feedback_wechat = 2131363182;
    public static final int iv_fill_popup_bg = 2131363183;
    public static final int iv_first = 2131363184;
    public static final int iv_flag = 2131363186;
    public static final int iv_gap = 2131363188;
    public static final int iv_guide_cover = 2131363193;
    public static final int iv_guide_error = 2131363194;
    public static final int iv_guide_tail = 2131363195;
    public static final int iv_home_up = 2131363201;
    public static final int iv_icon = 2131363203;
    public static final int iv_icon_mask = 2131363204;
    public static final int iv_image = 2131363205;
    public static final int iv_item_go = 2131363209;
    public static final int iv_item_without_download = 2131363211;
    public static final int iv_light_model_switch = 2131363213;
    public static final int iv_load_err = 2131363215;
    public static final int iv_loading = 2131363216;
    public static final int iv_manage_audio = 2131363220;
    public static final int iv_mask_bottom = 2131363221;
    public static final int iv_mask_top = 2131363222;
    public static final int iv_memory_empty = 2131363223;
    public static final int iv_next_btn = 2131363229;
    public static final int iv_night_helper = 2131363234;
    public static final int iv_night_model_switch = 2131363235;
    public static final int iv_no_data_icon = 2131363236;
    public static final int iv_online_end_line = 2131363238;
    public static final int iv_option_arrow = 2131363239;
    public static final int iv_option_icon = 2131363240;
    public static final int iv_option_item = 2131363241;
    public static final int iv_popup_container = 2131363259;
    public static final int iv_popup_feedback_close = 2131363260;
    public static final int iv_popup_header = 2131363261;
    public static final int iv_product_horizontal = 2131363263;
    public static final int iv_qr_bg = 2131363266;
    public static final int iv_radio = 2131363269;
    public static final int iv_recommend = 2131363280;
    public static final int iv_retry = 2131363283;
    public static final int iv_right_icon = 2131363284;
    public static final int iv_rotation = 2131363285;
    /**
     * iv_first (2131363184) and iv_second (2131363288) are 104 apart. tv_first (2131364993) and
     * tv_second (2131365114) are independent of both.
     */
    public static final int iv_second = 2131363288;
    public static final int iv_state_tips = 2131363300;
    public static final int iv_state_tips_loading = 2131363301;
    public static final int iv_status_help = 2131363302;
    public static final int iv_step_progress = 2131363303;
    public static final int iv_sticker_book_cover = 2131363304;
    public static final int iv_sticker_content_cover = 2131363305;
    public static final int iv_sticker_more = 2131363306;
    public static final int iv_sub_title = 2131363307;
    public static final int iv_sub_vol = 2131363308;
    public static final int iv_submit = 2131363309;
    public static final int iv_submit_icon = 2131363310;
    public static final int iv_switch = 2131363312;
    public static final int iv_task_rest = 2131363315;
    /**
     * iv_text_gudie (2131363316) is spelled exactly as declared and differs from sp_text_guide
     * (2131364425).
     */
    public static final int iv_text_gudie = 2131363316;
    public static final int iv_time = 2131363319;
    public static final int iv_tips = 2131363320;
    public static final int iv_tips_small = 2131363321;
    public static final int iv_title_dec_left = 2131363322;
    public static final int iv_title_dec_right = 2131363323;
    public static final int iv_update_btn = 2131363329;
    public static final int iv_update_layer = 2131363330;
    public static final int iv_upload_tips = 2131363333;
    public static final int iv_wifi_rssi = 2131363346;
    public static final int jumpToEnd = 2131363347;
    public static final int jumpToStart = 2131363348;
    public static final int labeled = 2131363349;
    public static final int land_player_fragment = 2131363350;
    public static final int layout = 2131363352;
    public static final int layout_app_bar = 2131363353;
    public static final int layout_jalrivel_main_wrapper = 2131363354;
    public static final int left = 2131363355;
    public static final int left_space = 2131363357;
    /**
     * line1 (2131363362) and line3 (2131363363) are consecutive, and no line2 exists. The numeric
     * suffix therefore does not give an offset: line3 is line1 + 1, not line1 + 2.
     */
    public static final int line1 = 2131363362;
    public static final int line3 = 2131363363;
    public static final int line_info_left = 2131363365;
    public static final int line_info_right = 2131363366;
    public static final int line_left = 2131363367;
    public static final int line_right = 2131363368;
    public static final int line_sample_left = 2131363369;
    public static final int linear = 2131363370;
    public static final int listMode = 2131363372;
    public static final int list_item = 2131363373;
    /**
     * The fourteen listen_dialog_doll_guide_* names are consecutive, from 2131363452 to
     * 2131363465. They begin 79 above list_item (2131363373).
     */
    public static final int listen_dialog_doll_guide_ccl_top = 2131363452;
    public static final int listen_dialog_doll_guide_cs_bottom = 2131363453;
    public static final int listen_dialog_doll_guide_cs_space = 2131363454;
    public static final int listen_dialog_doll_guide_iv_action = 2131363455;
    public static final int listen_dialog_doll_guide_iv_bg = 2131363456;
    public static final int listen_dialog_doll_guide_iv_doll_cover = 2131363457;
    public static final int listen_dialog_doll_guide_iv_done = 2131363458;
    public static final int listen_dialog_doll_guide_iv_more = 2131363459;
    public static final int listen_dialog_doll_guide_ll_action_container = 2131363460;
    public static final int listen_dialog_doll_guide_pb_progress = 2131363461;
    public static final int listen_dialog_doll_guide_tv_action = 2131363462;
    public static final int listen_dialog_doll_guide_tv_album_name = 2131363463;
    public static final int listen_dialog_doll_guide_tv_desc = 2131363464;
    public static final int listen_dialog_doll_guide_tv_doll_name = 2131363465;
    public static final int ll_container = 2131363520;
    public static final int ll_picture = 2131363522;
    public static final int ll_status_container = 2131363523;
    public static final int ll_update_info_container = 2131363524;
    public static final int ll_video = 2131363525;
    public static final int load_fail = 2131363526;
    /**
     * load_more_load_end_view, load_more_load_fail_view and load_more_loading_view (2131363527 to
     * 2131363529) are distinct from load_state_end, load_state_err and load_state_loading
     * (2131363531 to 2131363533). 2131363530 separates the two groups.
     */
    public static final int load_more_load_end_view = 2131363527;
    public static final int load_more_load_fail_view = 2131363528;
    public static final int load_more_loading_view = 2131363529;
    public static final int load_state_end = 2131363531;
    public static final int load_state_err = 2131363532;
    public static final int load_state_loading = 2131363533;
    public static final int loading_progress = 2131363538;
    public static final int loading_text = 2131363545;
    public static final int loading_view = 2131363546;
    public static final int long_screenshot_imgview = 2131363557;
    public static final int lottie_layer_name = 2131363558;
    /**
     * main (2131363560), main_wrapper (2131363582) and layout_jalrivel_main_wrapper (2131363354)
     * are three unrelated values, even though main_wrapper ends the longer name.
     */
    public static final int main = 2131363560;
    public static final int main_wrapper = 2131363582;
    public static final int masked = 2131363598;
    public static final int match_constraint = 2131363599;
    public static final int match_parent = 2131363600;
    public static final int matrix = 2131363620;
    public static final int media_actions = 2131363621;
    public static final int medium = 2131363623;
    public static final int medium_er = 2131363624;
    public static final int memory_bg_r_t_center = 2131363625;
    public static final int memory_bg_r_t_left = 2131363626;
    public static final int memory_bg_r_t_right = 2131363627;
    public static final int message = 2131363629;
    public static final int messageText = 2131363630;
    public static final int middle = 2131363631;
    public static final int mini = 2131363634;
    public static final int model_list_fragment = 2131363636;
    /**
     * month_wheelview (2131363644), day_wheelview (2131362572), year_wheelview (2131365301) and
     * wheelView (2131365279) are separate values. Code that handles a date picker made of all
     * three wheels must check each field.
     */
    public static final int month_grid = 2131363638;
    public static final int month_navigation_bar = 2131363639;
    public static final int month_navigation_fragment_toggle = 2131363640;
    public static final int month_navigation_next = 2131363641;
    public static final int month_navigation_previous = 2131363642;
    public static final int month_title = 2131363643;
    public static final int month_wheelview = 2131363644;
    public static final int more_menu_operate_recyclerview = 2131363657;
    public static final int more_menu_share_recyclerview = 2131363658;
    public static final int more_menu_title = 2131363659;
    public static final int motion_base = 2131363664;
    /**
     * The mtrl_* names fill 2131363666 to 2131363686 without a gap. multiply follows at
     * 2131363688.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131363666;
    public static final int mtrl_calendar_days_of_week = 2131363667;
    public static final int mtrl_calendar_frame = 2131363668;
    public static final int mtrl_calendar_main_pane = 2131363669;
    public static final int mtrl_calendar_months = 2131363670;
    public static final int mtrl_calendar_selection_frame = 2131363671;
    public static final int mtrl_calendar_text_input_frame = 2131363672;
    public static final int mtrl_calendar_year_selector_frame = 2131363673;
    public static final int mtrl_card_checked_layer_id = 2131363674;
    public static final int mtrl_child_content_container = 2131363675;
    public static final int mtrl_internal_children_alpha_tag = 2131363676;
    public static final int mtrl_motion_snapshot_view = 2131363677;
    public static final int mtrl_picker_fullscreen = 2131363678;
    public static final int mtrl_picker_header = 2131363679;
    public static final int mtrl_picker_header_selection_text = 2131363680;
    public static final int mtrl_picker_header_title_and_selection = 2131363681;
    public static final int mtrl_picker_header_toggle = 2131363682;
    public static final int mtrl_picker_text_input_date = 2131363683;
    public static final int mtrl_picker_text_input_range_end = 2131363684;
    public static final int mtrl_picker_text_input_range_start = 2131363685;
    public static final int mtrl_picker_title_text = 2131363686;
    public static final int multiply = 2131363688;
    public static final int nav_container = 2131363689;
    public static final int navigation_header_container = 2131363694;
    /**
     * negativeBtn and negativeLayout (2131363695 and 2131363696) mirror positiveBtn and
     * positiveLayout (2131363898 and 2131363899). Within each pair the values are consecutive, but
     * the pairs are 203 apart.
     */
    public static final int negativeBtn = 2131363695;
    public static final int negativeLayout = 2131363696;
    public static final int never = 2131363698;
    public static final int neverCompleteToEnd = 2131363699;
    public static final int neverCompleteToStart = 2131363700;
    /**
     * The nfc_* names (2131363703 to 2131363729) are separate values even where they echo names
     * elsewhere. nfc_commontextview is not selsaria_commontextview (2131362082).
     */
    public static final int nfc_card_id_tv = 2131363703;
    public static final int nfc_commontextview = 2131363704;
    public static final int nfc_copy_tv = 2131363705;
    public static final int nfc_dialog_bind_cl_content = 2131363706;
    public static final int nfc_dialog_bind_container = 2131363707;
    public static final int nfc_dialog_bind_doll_cs_bottom = 2131363708;
    public static final int nfc_dialog_bind_doll_cs_end = 2131363709;
    public static final int nfc_dialog_bind_doll_cs_start = 2131363710;
    public static final int nfc_dialog_bind_doll_cs_top = 2131363711;
    public static final int nfc_dialog_bind_doll_iv_bottom_fix = 2131363712;
    public static final int nfc_dialog_bind_doll_pag_anim = 2131363713;
    public static final int nfc_dialog_bind_doll_tv_anim_desc = 2131363714;
    public static final int nfc_dialog_bind_doll_tv_cancel = 2131363715;
    public static final int nfc_dialog_bind_doll_tv_load_state = 2131363716;
    public static final int nfc_dialog_bind_doll_tv_step_desc = 2131363717;
    public static final int nfc_dialog_bind_doll_tv_step_name = 2131363718;
    public static final int nfc_dialog_bind_tv_tips = 2131363719;
    public static final int nfc_dialog_doll_guide_cs_end = 2131363720;
    public static final int nfc_dialog_doll_guide_cs_start = 2131363721;
    public static final int nfc_dialog_gogo_card_uid = 2131363722;
    public static final int nfc_diy_tv = 2131363723;
    /**
     * nfc_gogo_card_background through nfc_gogo_card_iv (2131363724 to 2131363729) are separate
     * from nfc_dialog_gogo_card_uid (2131363722) and from the other gogo_card names elsewhere in
     * the table.
     */
    public static final int nfc_gogo_card_background = 2131363724;
    public static final int nfc_gogo_card_close_iv = 2131363725;
    public static final int nfc_gogo_card_container = 2131363726;
    public static final int nfc_gogo_card_cs_bottom = 2131363727;
    public static final int nfc_gogo_card_cs_top = 2131363728;
    public static final int nfc_gogo_card_iv = 2131363729;
    public static final int night_tips_btn = 2131363731;
    public static final int noState = 2131363733;
    public static final int none = 2131363736;
    /**
     * normai_item is spelled exactly as declared (2131363737). It sorts just before normal
     * (2131363738) because 'i' precedes 'l', and it is unrelated to normal_day_item (2131363740).
     */
    public static final int normai_item = 2131363737;
    public static final int normal = 2131363738;
    public static final int normal_day = 2131363739;
    public static final int normal_day_item = 2131363740;
    public static final int north = 2131363741;
    public static final int notification_background = 2131363742;
    public static final int notification_main_column = 2131363743;
    public static final int notification_main_column_container = 2131363744;
    public static final int nowrap = 2131363745;
    /**
     * off is 2131363747 and on is 2131363749, with ok_button at 2131363748 between them. Code that
     * treats the two as an adjacent pair would pick up ok_button.
     */
    public static final int off = 2131363747;
    public static final int ok_button = 2131363748;
    public static final int on = 2131363749;
    public static final int onAttachStateChangeListener = 2131363750;
    public static final int onDateChanged = 2131363751;
    public static final int one = 2131363753;
    public static final int out_layout = 2131363777;
    public static final int outline = 2131363779;
    public static final int outside_container = 2131363780;
    public static final int overlay_fl_container = 2131363782;
    public static final int overshoot = 2131363783;
    public static final int packed = 2131363791;
    /**
     * pag_bird_guide and pag_finger_guide (2131363792 and 2131363793) differ from sp_bird_guide
     * (2131364325) and sp_finger_guide (2131364350).
     */
    public static final int pag_bird_guide = 2131363792;
    public static final int pag_finger_guide = 2131363793;
    public static final int page_album_list = 2131363794;
    public static final int page_refresh_layout = 2131363796;
    public static final int pager = 2131363798;
    public static final int parallax = 2131363799;
    public static final int parent = 2131363800;
    public static final int parentPanel = 2131363801;
    public static final int parentRelative = 2131363802;
    public static final int parent_matrix = 2131363803;
    public static final int password_toggle = 2131363805;
    public static final int path = 2131363806;
    public static final int pathRelative = 2131363807;
    public static final int pb_all_loading = 2131363808;
    public static final int pb_audition_loading = 2131363809;
    public static final int pb_connect_point_connecting = 2131363810;
    public static final int pb_loading = 2131363813;
    public static final int pb_progress = 2131363814;
    public static final int pb_request = 2131363815;
    public static final int percent = 2131363818;
    public static final int permissionIcon = 2131363819;
    public static final int permissionText = 2131363820;
    public static final int permissionsLayout = 2131363821;
    public static final int photoViewContainer = 2131363830;
    public static final int pin = 2131363831;
    public static final int placeholderView = 2131363832;
    /**
     * play_jalrivel_add_arrow (2131363847) comes before play_icon (2131363849), even though 'j'
     * sorts after 'i'. The value order again departs from the alphabet.
     */
    public static final int play_jalrivel_add_arrow = 2131363847;
    public static final int play_icon = 2131363849;
    public static final int play_icon_space = 2131363852;
    public static final int play_loading_icon = 2131363861;
    public static final int play_time = 2131363877;
    public static final int play_time_content = 2131363878;
    public static final int play_time_layout = 2131363879;
    public static final int popup_content_wrapper = 2131363890;
    public static final int popview_cancel = 2131363891;
    public static final int popview_ok = 2131363892;
    public static final int popview_tips = 2131363893;
    public static final int popview_title = 2131363894;
    public static final int popview_title_layout = 2131363895;
    public static final int popview_wheelview = 2131363896;
    public static final int position = 2131363897;
    public static final int positiveBtn = 2131363898;
    public static final int positiveLayout = 2131363899;
    public static final int postLayout = 2131363900;
    public static final int pressed = 2131363901;
    public static final int prl_page = 2131363912;
    public static final int progress_bar = 2131363913;
    public static final int progress_circular = 2131363916;
    public static final int progress_horizontal = 2131363917;
    /**
     * radio is 2131363931 and the next field, records_add_course, is 2131364058. No field in this
     * class holds any of the 126 values between them.
     */
    public static final int radio = 2131363931;
    public static final int records_add_course = 2131364058;
    public static final int records_course_name = 2131364059;
    public static final int records_device_count = 2131364060;
    public static final int records_device_info = 2131364061;
    public static final int records_device_title = 2131364062;
    public static final int records_finish_count = 2131364063;
    public static final int records_finish_count_layout = 2131364064;
    public static final int records_finish_info = 2131364065;
    public static final int records_finish_info_layout = 2131364066;
    public static final int records_finish_letslip_tip_count = 2131364067;
    public static final int records_finish_letslip_tip_txt = 2131364068;
    public static final int records_finish_letslip_tips = 2131364069;
    public static final int records_finish_time = 2131364070;
    public static final int records_finish_tips = 2131364071;
    public static final int rectangles = 2131364072;
    public static final int recyclerView = 2131364073;
    public static final int refresh_wrapper_view = 2131364075;
    public static final int regular = 2131364076;
    public static final int resource_tab_layout = 2131364088;
    public static final int restart = 2131364089;
    public static final int reverse = 2131364090;
    public static final int reverseSawtooth = 2131364091;
    public static final int right = 2131364093;
    public static final int right_icon = 2131364095;
    public static final int right_side = 2131364096;
    public static final int right_space = 2131364097;
    public static final int ripple = 2131364098;
    public static final int root_popup_layout = 2131364169;
    public static final int rounded = 2131364171;
    public static final int row = 2131364172;
    public static final int row_index_key = 2131364173;
    public static final int row_reverse = 2131364174;
    /**
     * The rv_* names from 2131364175 to 2131364210 each identify one list view.
     * rv_jalrivel_mamager_list (2131364188) is spelled as declared and is distinct from
     * jalrivel_mamager_list (2131362741).
     */
    public static final int rv = 2131364175;
    public static final int rv_album_detail = 2131364176;
    public static final int rv_album_list = 2131364178;
    /**
     * rv_bluetooth_list (2131364181) is the counterpart of selsaria_rv_bluetooth_list
     * (2131362092). A test written against one does not match the other.
     */
    public static final int rv_bluetooth_list = 2131364181;
    public static final int rv_child = 2131364182;
    public static final int rv_device_models_list = 2131364184;
    public static final int rv_download_list = 2131364186;
    public static final int rv_jalrivel_course_list = 2131364187;
    public static final int rv_jalrivel_mamager_list = 2131364188;
    public static final int rv_jalrivel_mine_calendar = 2131364189;
    public static final int rv_jalrivel_mine_data = 2131364190;
    public static final int rv_jalrivel_records = 2131364192;
    public static final int rv_form_list = 2131364193;
    public static final int rv_list = 2131364197;
    public static final int rv_rec_sticker_list = 2131364202;
    public static final int rv_refresh = 2131364203;
    public static final int rv_tag = 2131364205;
    public static final int rv_task_audios = 2131364206;
    public static final int rv_wifi_list_wifi_list = 2131364210;
    /**
     * s_bottom is 2131364211 and s_button is 2131364213. The s_* names run to s_usage at
     * 2131364219 with a single gap at 2131364212.
     */
    public static final int s_bottom = 2131364211;
    public static final int s_button = 2131364213;
    public static final int s_end = 2131364214;
    public static final int s_header = 2131364215;
    public static final int s_message = 2131364216;
    public static final int s_start = 2131364217;
    public static final int s_title = 2131364218;
    public static final int s_usage = 2131364219;
    public static final int save_non_transition_alpha = 2131364220;
    public static final int save_overlay_view = 2131364221;
    public static final int sawtooth = 2131364222;
    public static final int scale = 2131364224;
    public static final int screen = 2131364231;
    public static final int screenshot_share_cancel = 2131364232;
    public static final int screenshot_share_recyclerview = 2131364233;
    public static final int scrollIndicatorDown = 2131364235;
    public static final int scrollIndicatorUp = 2131364236;
    /**
     * scrollView (2131364237), scroll_view (2131364238) and selsaria_scrollview (2131362093) are
     * three distinct values. Changing the case or the underscore in the name selects a different
     * id.
     */
    public static final int scrollView = 2131364237;
    public static final int scroll_view = 2131364238;
    public static final int scrollable = 2131364239;
    public static final int search_badge = 2131364242;
    public static final int search_bar = 2131364243;
    public static final int search_button = 2131364244;
    public static final int search_close_btn = 2131364245;
    public static final int search_edit_frame = 2131364246;
    public static final int search_go_btn = 2131364249;
    public static final int search_mag_icon = 2131364254;
    public static final int search_plate = 2131364255;
    public static final int search_src_text = 2131364259;
    public static final int search_voice_btn = 2131364262;
    public static final int select_dialog_listview = 2131364263;
    public static final int selected = 2131364264;
    public static final int semibold = 2131364266;
    public static final int separator_item = 2131364267;
    public static final int shadow_layout = 2131364269;
    public static final int sharedValueSet = 2131364291;
    public static final int sharedValueUnset = 2131364292;
    public static final int shortcut = 2131364293;
    /**
     * shout_down_layout, shout_down_msg and shout_down_title (2131364294 to 2131364296) are
     * spelled exactly as declared, as is switch_shout_down (2131364723).
     */
    public static final int shout_down_layout = 2131364294;
    public static final int shout_down_msg = 2131364295;
    public static final int shout_down_title = 2131364296;
    public static final int sin = 2131364300;
    public static final int skipped = 2131364302;
    public static final int slide = 2131364303;
    public static final int snackbar_action = 2131364304;
    public static final int snackbar_text = 2131364305;
    public static final int software = 2131364308;
    public static final int south = 2131364311;
    public static final int sp_bird_guide = 2131364325;
    public static final int sp_book_index = 2131364329;
    public static final int sp_btn_bottom = 2131364335;
    public static final int sp_btn_top = 2131364336;
    public static final int sp_calendar_rv_top = 2131364337;
    public static final int sp_container_bottom = 2131364340;
    public static final int sp_count_lt = 2131364341;
    public static final int sp_count_rb = 2131364342;
    public static final int sp_cover_offset = 2131364344;
    public static final int sp_custom_wifi = 2131364345;
    public static final int sp_default_header = 2131364346;
    public static final int sp_jalrivel_control_label = 2131364348;
    public static final int sp_jalrivel_control_month_label = 2131364349;
    public static final int sp_finger_guide = 2131364350;
    public static final int sp_header_bottom = 2131364353;
    public static final int sp_header_top = 2131364354;
    public static final int sp_icon_right = 2131364357;
    public static final int sp_item_img_left = 2131364366;
    public static final int sp_item_img_right = 2131364367;
    public static final int sp_item_left = 2131364368;
    public static final int sp_item_placeholder = 2131364369;
    /**
     * sp_item_ratiio (2131364370) is spelled exactly as declared and sits between
     * sp_item_placeholder and sp_item_right.
     */
    public static final int sp_item_ratiio = 2131364370;
    public static final int sp_item_right = 2131364371;
    public static final int sp_iv_left = 2131364372;
    public static final int sp_iv_right = 2131364373;
    public static final int sp_label_right = 2131364374;
    public static final int sp_left = 2131364375;
    public static final int sp_left_item = 2131364377;
    public static final int sp_left_top = 2131364378;
    public static final int sp_local_click = 2131364380;
    public static final int sp_lt = 2131364382;
    public static final int sp_mask_rb = 2131364383;
    public static final int sp_message_top = 2131364384;
    public static final int sp_month_placeholder = 2131364386;
    public static final int sp_option_item = 2131364392;
    public static final int sp_power_right = 2131364398;
    public static final int sp_progress_top = 2131364400;
    public static final int sp_recommend_banner_left = 2131364404;
    public static final int sp_recommend_banner_right = 2131364405;
    public static final int sp_right = 2131364406;
    public static final int sp_right_item = 2131364407;
    public static final int sp_right_top = 2131364408;
    public static final int sp_rli_placeholder = 2131364409;
    public static final int sp_select_wifi = 2131364412;
    public static final int sp_status_bar_placeholder = 2131364413;
    public static final int sp_status_right = 2131364414;
    public static final int sp_step_top = 2131364415;
    public static final int sp_sub_click = 2131364416;
    public static final int sp_subtitle_bottom = 2131364417;
    public static final int sp_tag_lt = 2131364421;
    public static final int sp_tag_rb = 2131364422;
    public static final int sp_task_audio_list_bottom = 2131364423;
    public static final int sp_task_title_bottom = 2131364424;
    public static final int sp_text_guide = 2131364425;
    public static final int sp_time_line_gap = 2131364426;
    /**
     * sp_tip_ ends with an underscore and holds 2131364427. It is a different name from
     * sp_tips_right (2131364429), and 2131364428 lies between them unassigned.
     */
    public static final int sp_tip_ = 2131364427;
    public static final int sp_tips_right = 2131364429;
    public static final int sp_title = 2131364430;
    public static final int sp_title_bottom = 2131364431;
    public static final int sp_title_top = 2131364433;
    public static final int sp_wifi_name = 2131364447;
    public static final int sp_wifi_pwd = 2131364448;
    public static final int sp_wifi_right = 2131364449;
    public static final int space_around = 2131364451;
    public static final int space_between = 2131364452;
    public static final int space_evenly = 2131364454;
    public static final int space_item_dot = 2131364455;
    public static final int spacer = 2131364456;
    public static final int special_effects_controller_view_tag = 2131364457;
    public static final int spherical_gl_surface_view = 2131364458;
    public static final int spline = 2131364463;
    public static final int split_action_bar = 2131364464;
    public static final int spread = 2131364465;
    public static final int spread_inside = 2131364466;
    public static final int spring = 2131364467;
    public static final int square = 2131364468;
    public static final int src_atop = 2131364469;
    public static final int src_in = 2131364470;
    public static final int src_over = 2131364471;
    /**
     * srl_classics_arrow to srl_classics_update are consecutive (2131364472 to 2131364476), and
     * srl_tag follows directly at 2131364477.
     */
    public static final int srl_classics_arrow = 2131364472;
    public static final int srl_classics_center = 2131364473;
    public static final int srl_classics_progress = 2131364474;
    public static final int srl_classics_title = 2131364475;
    public static final int srl_classics_update = 2131364476;
    public static final int srl_tag = 2131364477;
    public static final int standard = 2131364478;
    public static final int start = 2131364483;
    public static final int startHorizontal = 2131364484;
    public static final int startVertical = 2131364486;
    public static final int start_time = 2131364488;
    public static final int start_time_content = 2131364489;
    public static final int start_time_layout = 2131364490;
    public static final int staticLayout = 2131364491;
    public static final int staticPostLayout = 2131364492;
    public static final int status_bar_latest_event_content = 2131364493;
    public static final int step_header = 2131364495;
    /**
     * stop is 2131364496 and stretch is 2131364704. The 207 values between them form the widest
     * stretch of numbers with no field in this class.
     */
    public static final int stop = 2131364496;
    public static final int stretch = 2131364704;
    public static final int submenuarrow = 2131364705;
    public static final int submit_add_jalrivel = 2131364706;
    public static final int submit_area = 2131364707;
    public static final int surface_view = 2131364709;
    public static final int sv_connect_anim = 2131364711;
    public static final int sv_connect_arrow = 2131364712;
    public static final int svga_play = 2131364714;
    public static final int swipe_menu_layout = 2131364720;
    public static final int switch_auto_update = 2131364722;
    public static final int switch_shout_down = 2131364723;
    public static final int switch_sync_option = 2131364725;
    public static final int sync_msg = 2131364726;
    public static final int sync_title = 2131364727;
    public static final int t_tab_layout = 2131364730;
    public static final int tabMode = 2131364731;
    /**
     * The tag_* names span 2131364732 to 2131364758 with several gaps, for example from
     * tag_accessibility_pane_title (2131364735) to tag_miv_layout_h (2131364744).
     */
    public static final int tag_accessibility_actions = 2131364732;
    public static final int tag_accessibility_clickable_spans = 2131364733;
    public static final int tag_accessibility_heading = 2131364734;
    public static final int tag_accessibility_pane_title = 2131364735;
    public static final int tag_miv_layout_h = 2131364744;
    public static final int tag_miv_layout_w = 2131364745;
    public static final int tag_on_apply_window_listener = 2131364747;
    public static final int tag_on_receive_content_listener = 2131364748;
    public static final int tag_on_receive_content_mime_types = 2131364749;
    public static final int tag_screen_reader_focusable = 2131364752;
    public static final int tag_state_description = 2131364753;
    public static final int tag_transition_group = 2131364754;
    public static final int tag_unhandled_key_event_manager = 2131364755;
    public static final int tag_unhandled_key_listeners = 2131364756;
    public static final int tag_window_insets_animation_callback = 2131364758;
    public static final int test_checkbox_android_button_tint = 2131364759;
    public static final int test_checkbox_app_button_tint = 2131364760;
    public static final int test_radiobutton_android_button_tint = 2131364761;
    public static final int test_radiobutton_app_button_tint = 2131364762;
    public static final int text = 2131364763;
    public static final int text2 = 2131364764;
    public static final int textSpacerNoButtons = 2131364766;
    public static final int textSpacerNoTitle = 2131364767;
    public static final int textWatcher = 2131364770;
    public static final int text_input_end_icon = 2131364771;
    public static final int text_input_start_icon = 2131364773;
    public static final int textinput_counter = 2131364777;
    public static final int textinput_error = 2131364778;
    public static final int textinput_helper_text = 2131364779;
    public static final int textinput_placeholder = 2131364780;
    public static final int textinput_prefix_text = 2131364781;
    public static final int textinput_suffix_text = 2131364782;
    public static final int texture_view = 2131364783;
    public static final int time = 2131364784;
    public static final int time_tips = 2131364786;
    public static final int timer_container = 2131364798;
    public static final int title = 2131364804;
    public static final int titleDividerNoCustom = 2131364805;
    /**
     * title_item_bottom_line to title_item_top_line fill 2131364808 to 2131364814. Of these seven,
     * only bottom_line, dot and top_line have selsaria_title_item_* counterparts.
     */
    public static final int title_item_bottom_line = 2131364808;
    public static final int title_item_dot = 2131364809;
    public static final int title_item_more_btn = 2131364810;
    public static final int title_item_right_text = 2131364811;
    public static final int title_item_time = 2131364812;
    public static final int title_item_title = 2131364813;
    public static final int title_item_top_line = 2131364814;
    public static final int title_template = 2131364818;
    /**
     * The eleven toolbar_* names are consecutive, from toolbar_back at 2131364821 to toolbar_title
     * at 2131364831.
     */
    public static final int toolbar_back = 2131364821;
    public static final int toolbar_back_imgview = 2131364822;
    public static final int toolbar_back_textview = 2131364823;
    public static final int toolbar_bg = 2131364824;
    public static final int toolbar_close = 2131364825;
    public static final int toolbar_close_imgview = 2131364826;
    public static final int toolbar_layout = 2131364827;
    public static final int toolbar_more = 2131364828;
    public static final int toolbar_more_imgview = 2131364829;
    public static final int toolbar_more_textview = 2131364830;
    public static final int toolbar_title = 2131364831;
    public static final int top = 2131364832;
    public static final int topPanel = 2131364833;
    public static final int top_space = 2131364834;
    public static final int touch_outside = 2131364835;
    public static final int transition_current_scene = 2131364838;
    public static final int transition_layout_save = 2131364839;
    public static final int transition_position = 2131364840;
    public static final int transition_scene_layoutid_cache = 2131364841;
    public static final int transition_transform = 2131364842;
    public static final int triangle = 2131364843;
    /**
     * tvDetail (2131364844) and tvTitle (2131364862) sort before every tv_* name because uppercase
     * letters precede the underscore in character order. tvTitle and tv_title (2131365158) are
     * separate values.
     */
    public static final int tvDetail = 2131364844;
    public static final int tvTitle = 2131364862;
    public static final int tv_add_to_device = 2131364864;
    public static final int tv_album_count = 2131364879;
    public static final int tv_album_label = 2131364880;
    public static final int tv_album_msg = 2131364881;
    public static final int tv_album_size = 2131364882;
    public static final int tv_album_title = 2131364883;
    public static final int tv_audio_label = 2131364894;
    public static final int tv_audio_no_download = 2131364898;
    public static final int tv_audio_play_count = 2131364899;
    public static final int tv_audio_tag = 2131364902;
    public static final int tv_audio_time = 2131364903;
    public static final int tv_audio_title = 2131364904;
    public static final int tv_auto_shutdown_model_control_label = 2131364907;
    public static final int tv_auto_shutdown_model_control_status = 2131364908;
    public static final int tv_auto_update_desc = 2131364909;
    public static final int tv_auto_update_title = 2131364910;
    public static final int tv_bind_gogo_card = 2131364914;
    public static final int tv_bluetooth_scan_again = 2131364917;
    public static final int tv_book_date = 2131364918;
    public static final int tv_book_label = 2131364919;
    public static final int tv_book_size = 2131364921;
    public static final int tv_bottom = 2131364922;
    public static final int tv_btn_finish = 2131364925;
    public static final int tv_buy_label = 2131364926;
    public static final int tv_cancel = 2131364927;
    public static final int tv_cast_to_device = 2131364929;
    public static final int tv_child_lock_control_label = 2131364930;
    public static final int tv_child_lock_control_status = 2131364931;
    public static final int tv_common_bg_color = 2131364937;
    public static final int tv_common_connect_point_name = 2131364938;
    public static final int tv_common_status = 2131364939;
    public static final int tv_common_status_bar = 2131364940;
    public static final int tv_common_status_bottom_tip = 2131364941;
    public static final int tv_common_status_tip = 2131364942;
    public static final int tv_config_network = 2131364943;
    public static final int tv_confirm = 2131364944;
    public static final int tv_connect = 2131364946;
    public static final int tv_connect_point_name = 2131364947;
    public static final int tv_content = 2131364948;
    public static final int tv_count = 2131364951;
    public static final int tv_data_count = 2131364954;
    public static final int tv_debug_view = 2131364955;
    public static final int tv_dev_name = 2131364957;
    public static final int tv_device_detail_info_low_power_tips = 2131364959;
    public static final int tv_device_detail_info_power = 2131364960;
    public static final int tv_device_info_wifi_name = 2131364961;
    public static final int tv_device_model_name = 2131364962;
    public static final int tv_device_online = 2131364964;
    public static final int tv_dir_desc = 2131364965;
    public static final int tv_dir_title = 2131364966;
    public static final int tv_disturb_model_control_label = 2131364967;
    public static final int tv_disturb_model_control_status = 2131364968;
    public static final int tv_download = 2131364969;
    /**
     * tv_jalrivel_control_label (2131364973) and tv_jalrivel_control_manager_label (2131364974)
     * sit between tv_download (2131364969) and tv_edit_message (2131364975), out of alphabetical
     * order.
     */
    public static final int tv_jalrivel_control_label = 2131364973;
    public static final int tv_jalrivel_control_manager_label = 2131364974;
    public static final int tv_edit_message = 2131364975;
    public static final int tv_error_msg = 2131364977;
    public static final int tv_extra = 2131364979;
    /**
     * tv_fail_tips_message_1 to _6 are consecutive (2131364980 to 2131364985), and the title_1 to
     * _6 names follow (2131364986 to 2131364991). Here message n equals 2131364979 + n; for n = 3
     * that gives 2131364982. Naming each field directly keeps callers correct if the set ever
     * stops being contiguous.
     */
    public static final int tv_fail_tips_message_1 = 2131364980;
    public static final int tv_fail_tips_message_2 = 2131364981;
    public static final int tv_fail_tips_message_3 = 2131364982;
    public static final int tv_fail_tips_message_4 = 2131364983;
    public static final int tv_fail_tips_message_5 = 2131364984;
    public static final int tv_fail_tips_message_6 = 2131364985;
    public static final int tv_fail_tips_title_1 = 2131364986;
    public static final int tv_fail_tips_title_2 = 2131364987;
    public static final int tv_fail_tips_title_3 = 2131364988;
    public static final int tv_fail_tips_title_4 = 2131364989;
    public static final int tv_fail_tips_title_5 = 2131364990;
    public static final int tv_fail_tips_title_6 = 2131364991;
    public static final int tv_firmware_update = 2131364992;
    public static final int tv_first = 2131364993;
    public static final int tv_flag = 2131364994;
    public static final int tv_guide_line = 2131364999;
    public static final int tv_guide_reload = 2131365000;
    public static final int tv_guide_text = 2131365001;
    public static final int tv_header = 2131365003;
    public static final int tv_info_download = 2131365007;
    public static final int tv_info_item = 2131365008;
    public static final int tv_info_more = 2131365009;
    public static final int tv_info_value = 2131365011;
    public static final int tv_item_index = 2131365014;
    public static final int tv_item_size = 2131365016;
    public static final int tv_item_subtitle = 2131365017;
    public static final int tv_item_title = 2131365018;
    public static final int tv_label = 2131365019;
    public static final int tv_label_area = 2131365020;
    public static final int tv_last_use = 2131365021;
    public static final int tv_latest_version = 2131365022;
    public static final int tv_latest_version_desc = 2131365023;
    public static final int tv_latest_version_label = 2131365024;
    public static final int tv_latest_version_label_layout = 2131365025;
    public static final int tv_latest_version_update_icon = 2131365026;
    public static final int tv_light_model_control_label = 2131365028;
    public static final int tv_light_model_control_status = 2131365029;
    public static final int tv_load_state = 2131365033;
    public static final int tv_local = 2131365036;
    public static final int tv_manage_audio = 2131365040;
    public static final int tv_memory_empty_title = 2131365042;
    public static final int tv_message = 2131365043;
    public static final int tv_model_extra = 2131365044;
    public static final int tv_model_name = 2131365045;
    public static final int tv_night_model_control_label = 2131365055;
    public static final int tv_night_model_control_status = 2131365056;
    public static final int tv_no_data = 2131365057;
    public static final int tv_no_data_msg = 2131365058;
    public static final int tv_online = 2131365060;
    public static final int tv_option_item_label = 2131365061;
    public static final int tv_option_tips = 2131365063;
    public static final int tv_option_title = 2131365064;
    public static final int tv_pager_indicator = 2131365065;
    public static final int tv_play_info = 2131365073;
    public static final int tv_play_label = 2131365074;
    public static final int tv_popup_title = 2131365084;
    public static final int tv_power = 2131365086;
    public static final int tv_product_name = 2131365087;
    public static final int tv_prompt = 2131365089;
    public static final int tv_qrcode_tips = 2131365091;
    public static final int tv_rec_counts = 2131365100;
    public static final int tv_rec_size = 2131365101;
    public static final int tv_reload_load = 2131365104;
    public static final int tv_req_device_status = 2131365105;
    public static final int tv_req_suc = 2131365106;
    public static final int tv_retry = 2131365108;
    public static final int tv_save = 2131365111;
    public static final int tv_second = 2131365114;
    public static final int tv_select_feedback = 2131365116;
    public static final int tv_select_title = 2131365118;
    public static final int tv_share_wechat_circle = 2131365121;
    public static final int tv_size = 2131365122;
    public static final int tv_sliding = 2131365123;
    public static final int tv_state_tips = 2131365127;
    public static final int tv_state_tips_placeholder = 2131365128;
    public static final int tv_status = 2131365129;
    public static final int tv_step_message = 2131365130;
    public static final int tv_step_title = 2131365131;
    public static final int tv_sticker_col_name = 2131365132;
    public static final int tv_sticker_counts = 2131365133;
    public static final int tv_sticker_counts_label = 2131365134;
    public static final int tv_sticker_desc = 2131365135;
    public static final int tv_sticker_name = 2131365136;
    public static final int tv_sticker_total_counts = 2131365137;
    public static final int tv_sub_title = 2131365138;
    public static final int tv_subtitle_item = 2131365140;
    public static final int tv_switch_tips = 2131365143;
    public static final int tv_sync_audio_tips = 2131365144;
    public static final int tv_tag = 2131365145;
    public static final int tv_task_day = 2131365146;
    public static final int tv_task_name = 2131365147;
    public static final int tv_task_rest = 2131365148;
    public static final int tv_task_start_time = 2131365149;
    public static final int tv_task_status = 2131365150;
    public static final int tv_tasks_counts = 2131365151;
    public static final int tv_tasks_filter_label = 2131365152;
    public static final int tv_tasks_pause_or_resume = 2131365153;
    public static final int tv_text = 2131365154;
    public static final int tv_timer_center = 2131365157;
    public static final int tv_title = 2131365158;
    public static final int tv_title_item = 2131365159;
    public static final int tv_top_tips = 2131365160;
    public static final int tv_version = 2131365167;
    public static final int tv_volume_control_label = 2131365172;
    public static final int tv_volume_control_status = 2131365173;
    public static final int tv_wifi_config_tips = 2131365175;
    public static final int tv_wifi_name = 2131365176;
    public static final int tv_wifi_rssi = 2131365177;
    public static final int tv_wifi_ssid = 2131365178;
    /**
     * ui_base_flex_pag_uri (2131365182) is unrelated by value to the flex_image_view_* names
     * (2131362886 to 2131362888).
     */
    public static final int ui_base_flex_pag_uri = 2131365182;
    public static final int unchecked = 2131365183;
    public static final int undisturbing_tips_btn = 2131365184;
    public static final int uniform = 2131365185;
    public static final int unlabeled = 2131365186;
    public static final int up = 2131365187;
    /**
     * The v_* names start at v_advance_task (2131365210), 23 above up (2131365187). They run with
     * gaps to v_switch at 2131365239.
     */
    public static final int v_advance_task = 2131365210;
    public static final int v_bottom = 2131365212;
    public static final int v_cancel_task = 2131365213;
    public static final int v_click_to_edit = 2131365218;
    public static final int v_delete = 2131365221;
    public static final int v_dir_1 = 2131365222;
    public static final int v_dir_2 = 2131365223;
    public static final int v_drag = 2131365224;
    public static final int v_forbidden = 2131365225;
    public static final int v_mask = 2131365229;
    public static final int v_mask_button = 2131365230;
    public static final int v_play_action = 2131365231;
    public static final int v_replay_task = 2131365235;
    public static final int v_split = 2131365237;
    public static final int v_switch = 2131365239;
    public static final int ver = 2131365252;
    public static final int vertical_only = 2131365255;
    public static final int video_decoder_gl_surface_view = 2131365256;
    public static final int view_center = 2131365262;
    public static final int view_offset_helper = 2131365263;
    public static final int view_power = 2131365264;
    public static final int view_transition = 2131365265;
    /**
     * The four view_tree_* names are consecutive (2131365266 to 2131365269). view_center to
     * view_transition (2131365262 to 2131365265) directly precede them.
     */
    public static final int view_tree_lifecycle_owner = 2131365266;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365267;
    public static final int view_tree_saved_state_registry_owner = 2131365268;
    public static final int view_tree_view_model_store_owner = 2131365269;
    public static final int visible = 2131365273;
    public static final int visible_removing_fragment_view_tag = 2131365274;
    public static final int vp = 2131365275;
    public static final int vp_viewpager = 2131365277;
    public static final int west = 2131365278;
    public static final int wheelView = 2131365279;
    public static final int when_playing = 2131365282;
    public static final int withinBounds = 2131365285;
    public static final int wrap = 2131365286;
    public static final int wrap_content = 2131365287;
    public static final int wrap_content_constrained = 2131365288;
    public static final int wrap_reverse = 2131365289;
    public static final int wrapper_dir = 2131365290;
    /**
     * wrapper_jalrivel_add_icon (2131365291) precedes wrapper_iv_jalrivel_add (2131365293),
     * although "iv" sorts before "jalrivel". 2131365292 lies between them unassigned.
     */
    public static final int wrapper_jalrivel_add_icon = 2131365291;
    public static final int wrapper_iv_jalrivel_add = 2131365293;
    public static final int wrapper_layout = 2131365294;
    public static final int x_left = 2131365297;
    public static final int x_right = 2131365298;
    /**
     * xpopup_divider (2131365299) and xpopup_divider_h (2131365300) are consecutive and distinct,
     * so the suffix selects a different id rather than a variant of the same one.
     */
    public static final int xpopup_divider = 2131365299;
    public static final int xpopup_divider_h = 2131365300;
    public static final int year_wheelview = 2131365301;
    public static final int zero_corner_chip = 2131365302;
    /**
     * zoom holds 2131365303, the largest value in the table. Because values rise strictly down the
     * class, any id in this table lies between 2131361795 and this number.
     */
    public static final int zoom = 2131365303;
}
