/*
 * Declares int identifiers for views and other layout elements of the hybridapp package, one
 * public static final field per name, with no methods and no state beyond these constants. Code
 * elsewhere reads a field by name, for example R$id.cl_bg, and passes the int on, so the class
 * itself does no work and needs no call order. Every value begins with 0x7f0a, and the values rise
 * strictly from the first field to the last, so no two names share a value and each value maps
 * back to exactly one name.
 */
package com.ralbetec.jalnoren.story.hybridapp;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would hold nothing because every field is static.
 */
public final class R$id {
    /**
     * Each field has a literal initializer, which makes it a compile-time constant. javac copies
     * the number into every class that reads it, so changing a value here has no effect on callers
     * compiled earlier until they are rebuilt. As a worked number for this first field, 0x7f0a01c1
     * is 0x7f0a0000 plus 0x1c1, which is 2131361792 plus 449, giving 2131362241. The top byte 0x7f
     * keeps the sign bit clear, so every value in the class is a positive int.
     */
    public static final int cl_bg = 0x7f0a01c1;
    public static final int cl_bg_gradient = 0x7f0a01c2;
    public static final int cl_bind_gogo_card = 0x7f0a01c3;
    public static final int cl_book_item = 0x7f0a01c4;
    public static final int cl_book_packager_quickly_enter = 0x7f0a01c5;
    public static final int cl_bt_config = 0x7f0a01c6;
    public static final int cl_btn = 0x7f0a01c7;
    public static final int cl_buy = 0x7f0a01c8;
    public static final int cl_cast_to_device = 0x7f0a01c9;
    public static final int cl_cd_cover = 0x7f0a01ca;
    public static final int cl_cd_info = 0x7f0a01cb;
    public static final int cl_collection_icon_2 = 0x7f0a01cc;
    public static final int cl_collection_icon_3 = 0x7f0a01cd;
    /**
     * The value steps by two here, from 0x7f0a01cd on the line above to 0x7f0a01cf. The same
     * happens five more times below: 0x7f0a02f1 to 0x7f0a02f3, 0x7f0a02f8 to 0x7f0a02fa,
     * 0x7f0a02fb to 0x7f0a02fd, 0x7f0a0304 to 0x7f0a0306, and 0x7f0a0313 to 0x7f0a0315. Code
     * therefore must not compute one identifier from a neighbour by adding a fixed offset.
     */
    public static final int cl_config_result_fail_tips = 0x7f0a01cf;
    public static final int cl_confirm_to_loading = 0x7f0a01d0;
    public static final int cl_container = 0x7f0a01d1;
    public static final int cl_content = 0x7f0a01d2;
    public static final int cl_control = 0x7f0a01d3;
    public static final int cl_cover_container = 0x7f0a01d4;
    public static final int cl_custom_timer = 0x7f0a01d5;
    public static final int cl_default_timer = 0x7f0a01d6;
    public static final int cl_delete = 0x7f0a01d7;
    public static final int cl_delete_btn = 0x7f0a01d8;
    public static final int cl_dev_form_btn = 0x7f0a01d9;
    public static final int cl_dev_info = 0x7f0a01da;
    public static final int cl_dev_info_action = 0x7f0a01db;
    public static final int cl_dev_info_text = 0x7f0a01dc;
    public static final int cl_dev_sample = 0x7f0a01dd;
    public static final int cl_device_online = 0x7f0a01de;
    public static final int cl_device_power = 0x7f0a01df;
    public static final int cl_device_request_status = 0x7f0a01e0;
    public static final int cl_device_status_container = 0x7f0a01e1;
    public static final int cl_device_wrapper = 0x7f0a01e2;
    public static final int cl_doll_info = 0x7f0a01e3;
    public static final int cl_jalrivel_icon = 0x7f0a01e4;
    public static final int cl_jalrivel_quickly_enter = 0x7f0a01e5;
    public static final int cl_jalrivel_quickly_enter_container = 0x7f0a01e6;
    public static final int cl_first = 0x7f0a01e7;
    public static final int cl_float_device = 0x7f0a01e8;
    public static final int cl_footer_container = 0x7f0a01e9;
    public static final int cl_fragment_host_root = 0x7f0a01ea;
    public static final int cl_guide = 0x7f0a01eb;
    public static final int cl_header = 0x7f0a01ec;
    public static final int cl_header_bg = 0x7f0a01ed;
    public static final int cl_header_container = 0x7f0a01ee;
    public static final int cl_helper_quickly_enter = 0x7f0a01ef;
    public static final int cl_indicator = 0x7f0a01f0;
    public static final int cl_indicator_bg = 0x7f0a01f1;
    public static final int cl_info_container = 0x7f0a01f2;
    public static final int cl_item = 0x7f0a01f3;
    public static final int cl_item_album_3_child = 0x7f0a01f4;
    public static final int cl_item_album_child = 0x7f0a01f5;
    public static final int cl_item_album_ip_child = 0x7f0a01f6;
    public static final int cl_item_area = 0x7f0a01f7;
    public static final int cl_item_audio_child = 0x7f0a01f8;
    public static final int cl_item_audio_child_2 = 0x7f0a01f9;
    public static final int cl_item_banner = 0x7f0a01fa;
    public static final int cl_item_collection_child = 0x7f0a01fb;
    public static final int cl_item_jalrivel_audio = 0x7f0a01fc;
    public static final int cl_item_jalrivel_child = 0x7f0a01fd;
    public static final int cl_item_jalrivel_child_2 = 0x7f0a01fe;
    public static final int cl_item_head = 0x7f0a01ff;
    public static final int cl_item_playlist_child = 0x7f0a0200;
    public static final int cl_item_route_child = 0x7f0a0201;
    public static final int cl_item_scene = 0x7f0a0202;
    public static final int cl_item_wrapper = 0x7f0a0203;
    public static final int cl_iv_recommend = 0x7f0a0204;
    public static final int cl_label = 0x7f0a0205;
    public static final int cl_list_bg = 0x7f0a0206;
    public static final int cl_load_container = 0x7f0a0207;
    public static final int cl_load_state_item = 0x7f0a0208;
    public static final int cl_loading = 0x7f0a0209;
    public static final int cl_login_form = 0x7f0a020a;
    public static final int cl_manage_audio = 0x7f0a020b;
    public static final int cl_memory_container = 0x7f0a020c;
    public static final int cl_mode = 0x7f0a020d;
    public static final int cl_model_presentation = 0x7f0a020e;
    public static final int cl_modify_form = 0x7f0a020f;
    public static final int cl_more_info = 0x7f0a0210;
    public static final int cl_more_radio = 0x7f0a0211;
    public static final int cl_music_quickly_enter = 0x7f0a0212;
    public static final int cl_next_radio = 0x7f0a0213;
    public static final int cl_nfc_quickly_enter = 0x7f0a0214;
    public static final int cl_other_1 = 0x7f0a0215;
    public static final int cl_other_2 = 0x7f0a0216;
    public static final int cl_outside = 0x7f0a0217;
    public static final int cl_page_close = 0x7f0a0218;
    public static final int cl_page_container = 0x7f0a0219;
    public static final int cl_play_album_container = 0x7f0a021a;
    public static final int cl_play_control = 0x7f0a021b;
    public static final int cl_play_info = 0x7f0a021c;
    public static final int cl_player = 0x7f0a021d;
    public static final int cl_playlist_icon = 0x7f0a021e;
    public static final int cl_popup = 0x7f0a021f;
    public static final int cl_popup_content = 0x7f0a0220;
    public static final int cl_popup_out = 0x7f0a0221;
    public static final int cl_popup_outside = 0x7f0a0222;
    public static final int cl_protocol = 0x7f0a0223;
    public static final int cl_qrcode_popup = 0x7f0a0224;
    public static final int cl_qrcode_tips = 0x7f0a0225;
    public static final int cl_radio_auto_play = 0x7f0a0226;
    public static final int cl_radio_info = 0x7f0a0227;
    public static final int cl_radio_like = 0x7f0a0228;
    public static final int cl_radio_list_popup = 0x7f0a0229;
    public static final int cl_radio_station_container = 0x7f0a022a;
    public static final int cl_rank_icon = 0x7f0a022b;
    public static final int cl_rec_size = 0x7f0a022c;
    public static final int cl_receive_vip_phone = 0x7f0a022d;
    public static final int cl_recently_container = 0x7f0a022e;
    public static final int cl_record_page = 0x7f0a022f;
    public static final int cl_replay = 0x7f0a0230;
    public static final int cl_request_down_suc = 0x7f0a0231;
    public static final int cl_retry_connect = 0x7f0a0232;
    public static final int cl_root = 0x7f0a0233;
    public static final int cl_route_icon_2 = 0x7f0a0234;
    public static final int cl_route_icon_3 = 0x7f0a0235;
    public static final int cl_rv_container = 0x7f0a0236;
    public static final int cl_scroll_inner = 0x7f0a0237;
    public static final int cl_search_edit = 0x7f0a0238;
    public static final int cl_search_host = 0x7f0a0239;
    public static final int cl_second = 0x7f0a023a;
    public static final int cl_select_doll_info = 0x7f0a023b;
    public static final int cl_share_bitmap_view = 0x7f0a023c;
    public static final int cl_sticker_name = 0x7f0a023d;
    public static final int cl_submit_container = 0x7f0a023e;
    public static final int cl_sync_calendar = 0x7f0a023f;
    public static final int cl_tag = 0x7f0a0240;
    public static final int cl_task_status = 0x7f0a0241;
    public static final int cl_third = 0x7f0a0242;
    public static final int cl_timer_header = 0x7f0a0243;
    public static final int cl_tip_toast = 0x7f0a0244;
    public static final int cl_top_tips = 0x7f0a0245;
    public static final int cl_user_baby_info = 0x7f0a0246;
    public static final int cl_user_login = 0x7f0a0247;
    public static final int cl_user_vip_tips = 0x7f0a0248;
    public static final int cl_wheel_container = 0x7f0a0249;
    public static final int cl_wifi_info = 0x7f0a024a;
    /**
     * The cl_ run ends on the line above at 0x7f0a024a, and clamp continues at 0x7f0a024b. Name
     * prefixes share one continuous rising sequence of values, so a prefix does not mark out a
     * value range of its own.
     */
    public static final int clamp = 0x7f0a024b;
    public static final int clean_btn = 0x7f0a024c;
    public static final int clear_text = 0x7f0a024d;
    public static final int clip_horizontal = 0x7f0a024e;
    public static final int clip_vertical = 0x7f0a024f;
    public static final int clockwise = 0x7f0a0250;
    public static final int close_wrapper = 0x7f0a0251;
    public static final int closest = 0x7f0a0252;
    public static final int collaping_layout = 0x7f0a0253;
    /**
     * collapseActionView uses camelCase among snake_case neighbours. Java identifiers are
     * case-sensitive, so a reference has to match this exact spelling to compile.
     */
    public static final int collapseActionView = 0x7f0a0254;
    public static final int collect_name = 0x7f0a0255;
    public static final int collect_space = 0x7f0a0256;
    public static final int collect_subtitle = 0x7f0a0257;
    public static final int collect_tag = 0x7f0a0258;
    public static final int collection_count = 0x7f0a0259;
    public static final int collection_option_label = 0x7f0a025a;
    public static final int column = 0x7f0a025b;
    public static final int column_reverse = 0x7f0a025c;
    public static final int comment_icon = 0x7f0a025d;
    public static final int comment_value = 0x7f0a025e;
    public static final int commonConstrainLayout2 = 0x7f0a025f;
    public static final int commonConstrainLayout3 = 0x7f0a0260;
    public static final int commonConstrainLayout4 = 0x7f0a0261;
    public static final int commonSpace = 0x7f0a0262;
    /**
     * The numeric suffixes on the commonTextView fields do not track their values. commonTextView7
     * is 0x7f0a0267, just one above commonTextView5 at 0x7f0a0266, so a suffix cannot be turned
     * into an offset from commonTextView2.
     */
    public static final int commonTextView2 = 0x7f0a0263;
    public static final int commonTextView3 = 0x7f0a0264;
    public static final int commonTextView4 = 0x7f0a0265;
    public static final int commonTextView5 = 0x7f0a0266;
    public static final int commonTextView7 = 0x7f0a0267;
    public static final int common_adapter_databinding_support = 0x7f0a0268;
    public static final int common_adapter_dragging_support = 0x7f0a0269;
    public static final int common_adapter_swiping_support = 0x7f0a026a;
    public static final int common_adapter_viewholder_support = 0x7f0a026b;
    public static final int common_audio_control_end = 0x7f0a026c;
    public static final int common_audio_control_ly = 0x7f0a026d;
    public static final int common_audio_control_next = 0x7f0a026e;
    public static final int common_audio_control_play_pause = 0x7f0a026f;
    public static final int common_audio_control_prev = 0x7f0a0270;
    public static final int common_audio_control_progressbar = 0x7f0a0271;
    public static final int common_audio_control_sep = 0x7f0a0272;
    public static final int common_audio_control_start = 0x7f0a0273;
    public static final int common_audio_control_title = 0x7f0a0274;
    /**
     * Because these are constant expressions, they can serve directly as case labels in a switch
     * over an int identifier, for example case R$id.common_btn_confirm. Their distinct values,
     * 0x7f0a0275 here and 0x7f0a0276 on the next line, keep two such labels in one switch from
     * being rejected as duplicates.
     */
    public static final int common_btn_cancel = 0x7f0a0275;
    public static final int common_btn_confirm = 0x7f0a0276;
    public static final int common_container = 0x7f0a0277;
    public static final int common_content = 0x7f0a0278;
    public static final int common_dialog_big_pic_cl = 0x7f0a0279;
    public static final int common_dialog_big_pic_close = 0x7f0a027a;
    public static final int common_dialog_big_pic_img = 0x7f0a027b;
    public static final int common_dialog_cl_root = 0x7f0a027c;
    public static final int common_dialog_cs_bottom = 0x7f0a027d;
    public static final int common_dialog_cs_btn_end = 0x7f0a027e;
    public static final int common_dialog_cs_btn_start = 0x7f0a027f;
    public static final int common_dialog_cs_end = 0x7f0a0280;
    public static final int common_dialog_cs_start = 0x7f0a0281;
    public static final int common_dialog_gl = 0x7f0a0282;
    public static final int common_dialog_iv_close = 0x7f0a0283;
    public static final int common_dialog_ll_btn = 0x7f0a0284;
    public static final int common_dialog_ll_dialog = 0x7f0a0285;
    public static final int common_dialog_ll_root = 0x7f0a0286;
    public static final int common_dialog_tv_msg = 0x7f0a0287;
    public static final int common_dialog_tv_title = 0x7f0a0288;
    public static final int common_divider = 0x7f0a0289;
    public static final int common_expand_collapse = 0x7f0a028a;
    public static final int common_expandable_text = 0x7f0a028b;
    public static final int common_fl_root = 0x7f0a028c;
    public static final int common_gl_vertical = 0x7f0a028d;
    public static final int common_header_tabLayout = 0x7f0a028e;
    public static final int common_header_tab_item_tv_name = 0x7f0a028f;
    public static final int common_iv_close = 0x7f0a0290;
    public static final int common_iv_distance_ll = 0x7f0a0291;
    public static final int common_iv_empty_default = 0x7f0a0292;
    public static final int common_iv_empty_default_top_curve = 0x7f0a0293;
    public static final int common_iv_error = 0x7f0a0294;
    public static final int common_iv_state = 0x7f0a0295;
    public static final int common_iv_table_screen_close = 0x7f0a0296;
    public static final int common_iv_table_screen_content = 0x7f0a0297;
    public static final int common_ll_banner_scroll = 0x7f0a0298;
    public static final int common_ll_btn = 0x7f0a0299;
    public static final int common_ll_cancel = 0x7f0a029a;
    public static final int common_ll_confirm = 0x7f0a029b;
    public static final int common_ll_empty_default = 0x7f0a029c;
    public static final int common_ll_error_container = 0x7f0a029d;
    public static final int common_ll_loading_container = 0x7f0a029e;
    public static final int common_ll_net_error = 0x7f0a029f;
    public static final int common_ll_parent_check_text = 0x7f0a02a0;
    public static final int common_main_toolbar_iv_cast = 0x7f0a02a1;
    public static final int common_main_toolbar_iv_play = 0x7f0a02a2;
    public static final int common_main_toolbar_iv_right_download = 0x7f0a02a3;
    public static final int common_main_toolbar_tabLayout = 0x7f0a02a4;
    public static final int common_main_toolbar_tv_left = 0x7f0a02a5;
    public static final int common_main_toolbar_tv_left_secondary = 0x7f0a02a6;
    public static final int common_main_toolbar_tv_mid = 0x7f0a02a7;
    public static final int common_main_toolbar_tv_right = 0x7f0a02a8;
    public static final int common_main_toolbar_tv_right_secondary = 0x7f0a02a9;
    public static final int common_main_toolbar_tv_title = 0x7f0a02aa;
    public static final int common_pb_state = 0x7f0a02ab;
    public static final int common_popup_view_cl_container = 0x7f0a02ac;
    public static final int common_popup_view_container = 0x7f0a02ad;
    public static final int common_popup_view_gl_bottom = 0x7f0a02ae;
    public static final int common_popup_view_gl_top = 0x7f0a02af;
    public static final int common_popup_view_iv_close = 0x7f0a02b0;
    public static final int common_pull_to_refresh_header_arrow = 0x7f0a02b1;
    public static final int common_pull_to_refresh_header_hint_textview = 0x7f0a02b2;
    /**
     * common_recyclerView (0x7f0a02b3) and common_test_recyclerView (0x7f0a02b9) are separate
     * constants with separate values. Picking the wrong one still compiles but refers to a
     * different element.
     */
    public static final int common_recyclerView = 0x7f0a02b3;
    public static final int common_rl_equal = 0x7f0a02b4;
    public static final int common_rl_error = 0x7f0a02b5;
    public static final int common_rl_root = 0x7f0a02b6;
    public static final int common_root = 0x7f0a02b7;
    public static final int common_rv_header = 0x7f0a02b8;
    public static final int common_test_recyclerView = 0x7f0a02b9;
    public static final int common_test_recyclerView_footer = 0x7f0a02ba;
    public static final int common_test_refreshLayout = 0x7f0a02bb;
    public static final int common_test_view = 0x7f0a02bc;
    public static final int common_title_bar_top = 0x7f0a02bd;
    public static final int common_toolbar = 0x7f0a02be;
    public static final int common_toolbar_tabLayout = 0x7f0a02bf;
    public static final int common_toolbar_tv_left = 0x7f0a02c0;
    public static final int common_toolbar_tv_right = 0x7f0a02c1;
    public static final int common_toolbar_tv_right_secondary = 0x7f0a02c2;
    public static final int common_toolbar_tv_title = 0x7f0a02c3;
    /**
     * common_tv_0 through common_tv_9 form ten consecutive values, so inside this run the suffix
     * does line up with the offset. common_tv_n equals 0x7f0a02c4 plus n for n from 0 to 9; for
     * example common_tv_9 is 0x7f0a02c4 + 9 = 0x7f0a02cd. The relation holds only within this run,
     * as the commonTextView fields above show.
     */
    public static final int common_tv_0 = 0x7f0a02c4;
    public static final int common_tv_1 = 0x7f0a02c5;
    public static final int common_tv_2 = 0x7f0a02c6;
    public static final int common_tv_3 = 0x7f0a02c7;
    public static final int common_tv_4 = 0x7f0a02c8;
    public static final int common_tv_5 = 0x7f0a02c9;
    public static final int common_tv_6 = 0x7f0a02ca;
    public static final int common_tv_7 = 0x7f0a02cb;
    public static final int common_tv_8 = 0x7f0a02cc;
    public static final int common_tv_9 = 0x7f0a02cd;
    public static final int common_tv_button_1 = 0x7f0a02ce;
    public static final int common_tv_button_2 = 0x7f0a02cf;
    public static final int common_tv_button_3 = 0x7f0a02d0;
    public static final int common_tv_check_equal = 0x7f0a02d1;
    public static final int common_tv_check_num = 0x7f0a02d2;
    public static final int common_tv_empty_describe = 0x7f0a02d3;
    public static final int common_tv_error_qa = 0x7f0a02d4;
    public static final int common_tv_error_refresh = 0x7f0a02d5;
    public static final int common_tv_no_net = 0x7f0a02d6;
    public static final int common_tv_remarks = 0x7f0a02d7;
    public static final int common_tv_test = 0x7f0a02d8;
    public static final int common_tv_tips = 0x7f0a02d9;
    public static final int common_tv_title = 0x7f0a02da;
    public static final int common_tv_warning = 0x7f0a02db;
    /**
     * common_viewPager (0x7f0a02dc) and common_view_pager two lines below (0x7f0a02de) differ only
     * in case and underscores but are distinct fields with distinct values. Swapping one for the
     * other compiles without complaint and selects a different element.
     */
    public static final int common_viewPager = 0x7f0a02dc;
    public static final int common_view_container = 0x7f0a02dd;
    public static final int common_view_pager = 0x7f0a02de;
    public static final int common_view_pager_indicator_view = 0x7f0a02df;
    public static final int common_view_pager_item_tag = 0x7f0a02e0;
    public static final int common_view_toolbar = 0x7f0a02e1;
    public static final int common_view_top = 0x7f0a02e2;
    public static final int common_vp_banner_scroll = 0x7f0a02e3;
    public static final int common_vp_banner_scroll_container = 0x7f0a02e4;
    public static final int common_webview = 0x7f0a02e5;
    public static final int confirm_button = 0x7f0a02e6;
    public static final int consent_agreement_layout = 0x7f0a02e7;
    public static final int constraint = 0x7f0a02e8;
    public static final int constraintLayout2 = 0x7f0a02e9;
    public static final int constraint_layout = 0x7f0a02ea;
    /**
     * Short generic names such as container here and content at 0x7f0a02ef only need to be unique
     * as field names within this class. The compiler would reject a second field named content but
     * would accept two fields holding equal numbers. Values stay distinct here only because each
     * literal differs, which is worth checking when a value is edited by hand.
     */
    public static final int container = 0x7f0a02eb;
    public static final int container_login_client = 0x7f0a02ec;
    public static final int container_switch_age = 0x7f0a02ed;
    public static final int container_vip_recommend = 0x7f0a02ee;
    public static final int content = 0x7f0a02ef;
    public static final int contentPanel = 0x7f0a02f0;
    public static final int content_popup_layout = 0x7f0a02f1;
    public static final int continuousVelocity = 0x7f0a02f3;
    public static final int control_bar = 0x7f0a02f4;
    public static final int controls_btn = 0x7f0a02f5;
    public static final int controls_btn_icon = 0x7f0a02f6;
    public static final int coordinator = 0x7f0a02f7;
    public static final int cos = 0x7f0a02f8;
    public static final int cover_radio_station = 0x7f0a02fa;
    public static final int crop_image = 0x7f0a02fb;
    public static final int currentState = 0x7f0a02fd;
    public static final int custom = 0x7f0a02fe;
    public static final int customPanel = 0x7f0a02ff;
    public static final int custom_scroll_view = 0x7f0a0300;
    public static final int custom_tab_container = 0x7f0a0301;
    public static final int custom_tab_icon = 0x7f0a0302;
    public static final int cut = 0x7f0a0303;
    public static final int cv_container = 0x7f0a0304;
    public static final int dashLine = 0x7f0a0306;
    public static final int dataBinding = 0x7f0a0307;
    public static final int data_choose_line_spacing = 0x7f0a0308;
    public static final int date_picker_actions = 0x7f0a0309;
    public static final int day_off = 0x7f0a030a;
    public static final int day_off_item = 0x7f0a030b;
    public static final int day_wheelview = 0x7f0a030c;
    public static final int dayoff__nodate_icon = 0x7f0a030d;
    public static final int dayoff_item_line = 0x7f0a030e;
    public static final int decelerate = 0x7f0a030f;
    public static final int decelerateAndComplete = 0x7f0a0310;
    public static final int decor_content_parent = 0x7f0a0311;
    public static final int default_activity_button = 0x7f0a0312;
    public static final int deltaRelative = 0x7f0a0313;
    public static final int design_bottom_sheet = 0x7f0a0315;
    public static final int design_menu_item_action_area = 0x7f0a0316;
    public static final int design_menu_item_action_area_stub = 0x7f0a0317;
    public static final int design_menu_item_text = 0x7f0a0318;
    public static final int design_navigation_view = 0x7f0a0319;
    public static final int dev_detail_float_dialog = 0x7f0a031a;
    public static final int dev_detail_fragment = 0x7f0a031b;
    public static final int dev_download_fragment = 0x7f0a031c;
    public static final int developer_all_config_container = 0x7f0a031d;
    public static final int developer_device_init_info = 0x7f0a031e;
    public static final int developer_et_android_id = 0x7f0a031f;
    public static final int developer_et_imei = 0x7f0a0320;
    public static final int developer_et_info = 0x7f0a0321;
    public static final int developer_et_openid = 0x7f0a0322;
    public static final int developer_et_push_token = 0x7f0a0323;
    public static final int developer_et_push_type = 0x7f0a0324;
    public static final int developer_et_value = 0x7f0a0325;
    public static final int developer_push_token = 0x7f0a0326;
    public static final int developer_push_type = 0x7f0a0327;
    public static final int developer_rv_others = 0x7f0a0328;
    public static final int developer_rv_values = 0x7f0a0329;
    public static final int developer_sp_app_domain_url = 0x7f0a032a;
    public static final int developer_sp_config_domain_url = 0x7f0a032b;
    public static final int developer_sp_media_domain_url = 0x7f0a032c;
    public static final int developer_sv_ad_debug_data = 0x7f0a032d;
    public static final int developer_sv_ad_log = 0x7f0a032e;
    public static final int developer_sv_api_log = 0x7f0a032f;
    public static final int developer_sv_app_log = 0x7f0a0330;
    public static final int developer_sv_developer = 0x7f0a0331;
    public static final int developer_sv_extra = 0x7f0a0332;
    public static final int developer_sv_isdebug = 0x7f0a0333;
    public static final int developer_sv_umeng_log = 0x7f0a0334;
    public static final int developer_sv_value = 0x7f0a0335;
    public static final int developer_sv_xxt_encrypt_mode = 0x7f0a0336;
    public static final int developer_tv_android = 0x7f0a0337;
    public static final int developer_tv_extra = 0x7f0a0338;
    public static final int developer_tv_imei = 0x7f0a0339;
    public static final int developer_tv_name = 0x7f0a033a;
    public static final int developer_tv_openid = 0x7f0a033b;
    public static final int developer_tv_unit = 0x7f0a033c;
    public static final int developer_tv_value_title = 0x7f0a033d;
    public static final int device_banner = 0x7f0a033e;
    public static final int device_detail_area_more = 0x7f0a033f;
    public static final int device_detail_area_title = 0x7f0a0340;
    public static final int device_detail_area_title_root = 0x7f0a0341;
    public static final int device_detail_header = 0x7f0a0342;
    public static final int device_detail_info_big_cover = 0x7f0a0343;
    public static final int device_detail_info_config_network = 0x7f0a0344;
    public static final int device_detail_info_divide = 0x7f0a0345;
    public static final int device_detail_info_divide2 = 0x7f0a0346;
    public static final int device_detail_info_download = 0x7f0a0347;
    public static final int device_detail_info_firmware_update = 0x7f0a0348;
    public static final int device_detail_info_name = 0x7f0a0349;
    public static final int device_detail_info_name_edit = 0x7f0a034a;
    public static final int device_detail_info_name_review = 0x7f0a034b;
    public static final int device_detail_info_power = 0x7f0a034c;
    public static final int device_detail_info_space_start_top = 0x7f0a034d;
    public static final int device_detail_mine_folder_book = 0x7f0a034e;
    public static final int device_detail_mine_folder_jalrivel = 0x7f0a034f;
    public static final int device_detail_mine_folder_music = 0x7f0a0350;
    public static final int device_detail_mine_folder_rec = 0x7f0a0351;
    public static final int device_detail_mine_speaker_folder_jalrivel = 0x7f0a0352;
    public static final int device_detail_mine_speaker_folder_fav = 0x7f0a0353;
    public static final int device_detail_mine_speaker_folder_gogo_card = 0x7f0a0354;
    public static final int device_detail_mine_speaker_folder_music = 0x7f0a0355;
    public static final int device_detail_remote_ctr_auto_shutdown = 0x7f0a0356;
    public static final int device_detail_remote_ctr_child_lock = 0x7f0a0357;
    public static final int device_detail_remote_ctr_cl = 0x7f0a0358;
    public static final int device_detail_remote_ctr_disturb_mode = 0x7f0a0359;
    public static final int device_detail_remote_ctr_flow = 0x7f0a035a;
    public static final int device_detail_remote_ctr_light = 0x7f0a035b;
    public static final int device_detail_remote_ctr_night_mode = 0x7f0a035c;
    public static final int device_detail_remote_ctr_volume = 0x7f0a035d;
    public static final int device_detail_res_plaza_item = 0x7f0a035e;
    public static final int device_detail_res_plaza_item_list = 0x7f0a035f;
    public static final int device_item_jalrivel_rich_cs_start_bottom = 0x7f0a0360;
    public static final int device_item_jalrivel_rich_cs_start_top = 0x7f0a0361;
    public static final int device_item_jalrivel_rich_ctv_name = 0x7f0a0362;
    public static final int device_item_jalrivel_rich_ctv_summary = 0x7f0a0363;
    public static final int device_item_jalrivel_rich_ctv_user_counts = 0x7f0a0364;
    public static final int device_item_jalrivel_rich_iv_add = 0x7f0a0365;
    public static final int device_item_jalrivel_rich_iv_cover = 0x7f0a0366;
    public static final int device_item_jalrivel_rich_sl = 0x7f0a0367;
    public static final int device_list_empty_root = 0x7f0a0368;
    public static final int device_main_header = 0x7f0a0369;
    public static final int device_main_view_pager = 0x7f0a036a;
    public static final int device_player_tip_view = 0x7f0a036b;
    public static final int device_recommend_container = 0x7f0a036c;
    public static final int device_recommend_iv = 0x7f0a036d;
    public static final int device_status_view = 0x7f0a036e;
    public static final int dialog_bg = 0x7f0a036f;
    public static final int dialog_button = 0x7f0a0370;
    /**
     * dialog_container, at 0x7f0a0371, holds the largest value in the class. Counting from cl_bg,
     * 0x371 minus 0x1c1 is 0x1b0, that is 432 steps. The 427 fields need only 426 unit steps, and
     * the six steps of two listed earlier account for the remaining 6.
     */
    public static final int dialog_container = 0x7f0a0371;
}
