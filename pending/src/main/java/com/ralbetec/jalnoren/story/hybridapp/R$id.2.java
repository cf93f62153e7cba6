/*
 * Holds the integer view-id constants for an Android app, one public static final int per id name.
 * Code uses them with lookups such as findViewById and with click-handler dispatch. The class has
 * no methods and no mutable state. Every value shares the high half 0x7f0a and differs only in its
 * low 16 bits. Those bits rise strictly in declaration order, so no two fields here share a value.
 */
package com.ralbetec.jalnoren.story.hybridapp;

/**
 * Final, with only static constant fields, so it carries no instance state and every use is a
 * static read such as R$id.iv_edit. Each field is a compile-time constant, so javac copies the int
 * into every class that reads it. A value changed here reaches those callers only after they are
 * recompiled as well.
 */
public final class R$id {

    /**
     * Each value follows the standard Android resource-id layout: a top package byte (0x7f), a
     * type byte (0x0a, shared by every field in this class) and a 16-bit entry index. Here the
     * entry is 0x0555. The whole int is 0x7f000000 + 0x000a0000 + 0x0555 = 2130706432 + 655360 +
     * 1365 = 2131363157 in decimal, which is what a log or debugger prints for it. The top bit is
     * clear, so the int is positive.
     */
    public static final int iv_device_info_cover_bg = 0x7f0a0555;
    public static final int iv_device_info_mask = 0x7f0a0556;
    public static final int iv_device_model_cover = 0x7f0a0557;
    public static final int iv_device_model_cover_bg = 0x7f0a0558;
    public static final int iv_device_online = 0x7f0a0559;
    public static final int iv_device_select = 0x7f0a055a;
    public static final int iv_dir = 0x7f0a055b;
    public static final int iv_dir_more = 0x7f0a055c;
    public static final int iv_dir_tag = 0x7f0a055d;
    public static final int iv_disturb_helper = 0x7f0a055e;
    public static final int iv_disturb_model_switch = 0x7f0a055f;
    public static final int iv_divider = 0x7f0a0560;
    public static final int iv_doll_cover = 0x7f0a0561;
    public static final int iv_doll_locked = 0x7f0a0562;
    public static final int iv_down_req_go = 0x7f0a0563;
    /**
     * Declaration order follows the values, not the alphabetical order of the names.
     * iv_jalrivel_add (0x0564) through iv_jalrivel_recommend (0x0567) sit between iv_down_req_go
     * (0x0563) and iv_edit (0x0568), so searching this list by name cannot assume the names are
     * sorted.
     */
    public static final int iv_jalrivel_add = 0x7f0a0564;
    public static final int iv_jalrivel_enter = 0x7f0a0565;
    public static final int iv_jalrivel_ornament = 0x7f0a0566;
    public static final int iv_jalrivel_recommend = 0x7f0a0567;
    /**
     * Because these fields are constant expressions, they are legal case labels. A switch over
     * view.getId() with case R$id.iv_edit compiles to a plain int comparison against 0x7f0a0568.
     * Two labels in one switch can never collide, since every value in this class is distinct.
     */
    public static final int iv_edit = 0x7f0a0568;
    public static final int iv_error = 0x7f0a0569;
    public static final int iv_error_data_icon = 0x7f0a056a;
    public static final int iv_error_icon = 0x7f0a056b;
    public static final int iv_exchange_vip = 0x7f0a056c;
    public static final int iv_feed_back = 0x7f0a056d;
    public static final int iv_feedback_wechat = 0x7f0a056e;
    public static final int iv_fill_popup_bg = 0x7f0a056f;
    public static final int iv_first = 0x7f0a0570;
    public static final int iv_first_foreground = 0x7f0a0571;
    public static final int iv_flag = 0x7f0a0572;
    public static final int iv_forbidden = 0x7f0a0573;
    public static final int iv_gap = 0x7f0a0574;
    /**
     * The four numbered covers take consecutive entries 0x0575 to 0x0578, so iv_gift_cover_1 + 2
     * happens to equal iv_gift_cover_3 here. Android resource ids can move when resources are
     * added or removed. A mapping from index to view is kept correct by an array of the named
     * constants, not by arithmetic on one of them.
     */
    public static final int iv_gift_cover_1 = 0x7f0a0575;
    public static final int iv_gift_cover_2 = 0x7f0a0576;
    public static final int iv_gift_cover_3 = 0x7f0a0577;
    public static final int iv_gift_cover_4 = 0x7f0a0578;
    public static final int iv_guide_cover = 0x7f0a0579;
    public static final int iv_guide_error = 0x7f0a057a;
    public static final int iv_guide_tail = 0x7f0a057b;
    public static final int iv_head_bg = 0x7f0a057c;
    public static final int iv_head_center = 0x7f0a057d;
    public static final int iv_head_left = 0x7f0a057e;
    public static final int iv_head_right = 0x7f0a057f;
    public static final int iv_help_enter = 0x7f0a0580;
    public static final int iv_home_up = 0x7f0a0581;
    public static final int iv_ic_more_arrow = 0x7f0a0582;
    /**
     * iv_icon, iv_image and iv_img are separate names with separate values (0x0583, 0x0585,
     * 0x0586). A lookup with one of them never returns a view that carries another. A mismatch
     * between the name used in a layout and the name used in code shows up as a null from
     * findViewById, not as a compile error.
     */
    public static final int iv_icon = 0x7f0a0583;
    public static final int iv_icon_mask = 0x7f0a0584;
    public static final int iv_image = 0x7f0a0585;
    public static final int iv_img = 0x7f0a0586;
    public static final int iv_img_area_text = 0x7f0a0587;
    public static final int iv_indicator_bg = 0x7f0a0588;
    public static final int iv_item_go = 0x7f0a0589;
    public static final int iv_item_scene = 0x7f0a058a;
    public static final int iv_item_without_download = 0x7f0a058b;
    public static final int iv_label = 0x7f0a058c;
    public static final int iv_light_model_switch = 0x7f0a058d;
    public static final int iv_list_play_mode = 0x7f0a058e;
    public static final int iv_load_err = 0x7f0a058f;
    /**
     * iv_loading (0x0590) is unrelated to the loading and loading_view fields further down
     * (0x06ce, 0x06da). Similar wording in a name gives no link between the ids, and each must be
     * looked up by its own constant.
     */
    public static final int iv_loading = 0x7f0a0590;
    public static final int iv_login_close = 0x7f0a0591;
    public static final int iv_logo = 0x7f0a0592;
    public static final int iv_main_recently = 0x7f0a0593;
    public static final int iv_manage_audio = 0x7f0a0594;
    public static final int iv_mask_bottom = 0x7f0a0595;
    public static final int iv_mask_top = 0x7f0a0596;
    public static final int iv_memory_empty = 0x7f0a0597;
    public static final int iv_modify_close = 0x7f0a0598;
    public static final int iv_more = 0x7f0a0599;
    public static final int iv_move_footer = 0x7f0a059a;
    public static final int iv_music_enter = 0x7f0a059b;
    public static final int iv_new_arrival = 0x7f0a059c;
    public static final int iv_next_btn = 0x7f0a059d;
    public static final int iv_next_radio = 0x7f0a059e;
    public static final int iv_nfc_enter = 0x7f0a059f;
    public static final int iv_nfc_label = 0x7f0a05a0;
    public static final int iv_nickName_checking = 0x7f0a05a1;
    public static final int iv_night_helper = 0x7f0a05a2;
    public static final int iv_night_model_switch = 0x7f0a05a3;
    public static final int iv_no_data_icon = 0x7f0a05a4;
    public static final int iv_no_data_space = 0x7f0a05a5;
    public static final int iv_online_end_line = 0x7f0a05a6;
    public static final int iv_option_arrow = 0x7f0a05a7;
    public static final int iv_option_icon = 0x7f0a05a8;
    public static final int iv_option_item = 0x7f0a05a9;
    public static final int iv_option_message = 0x7f0a05aa;
    public static final int iv_option_tips = 0x7f0a05ab;
    public static final int iv_page_close = 0x7f0a05ac;
    public static final int iv_paid_more = 0x7f0a05ad;
    public static final int iv_paid_tag = 0x7f0a05ae;
    public static final int iv_phone_login = 0x7f0a05af;
    public static final int iv_play_album = 0x7f0a05b0;
    public static final int iv_play_countdown = 0x7f0a05b1;
    public static final int iv_play_device_change = 0x7f0a05b2;
    public static final int iv_play_list = 0x7f0a05b3;
    public static final int iv_play_loading = 0x7f0a05b4;
    public static final int iv_play_mode = 0x7f0a05b5;
    public static final int iv_play_status = 0x7f0a05b6;
    public static final int iv_player_icon = 0x7f0a05b7;
    public static final int iv_playlist_recommend = 0x7f0a05b8;
    public static final int iv_point_bg = 0x7f0a05b9;
    public static final int iv_popup_bg = 0x7f0a05ba;
    public static final int iv_popup_container = 0x7f0a05bb;
    public static final int iv_popup_feedback_close = 0x7f0a05bc;
    public static final int iv_popup_header = 0x7f0a05bd;
    public static final int iv_price_tag = 0x7f0a05be;
    public static final int iv_product_horizontal = 0x7f0a05bf;
    public static final int iv_progress = 0x7f0a05c0;
    public static final int iv_protocol_accept = 0x7f0a05c1;
    public static final int iv_qr_bg = 0x7f0a05c2;
    public static final int iv_qrcode = 0x7f0a05c3;
    public static final int iv_qrcode_login = 0x7f0a05c4;
    /**
     * An id value names only a tag, not a particular layout. If two inflated layouts in one
     * hierarchy both use iv_radio, findViewById on a common parent returns the first match its
     * traversal reaches. Lookups are scoped to the intended container when the same name is
     * reused.
     */
    public static final int iv_radio = 0x7f0a05c5;
    public static final int iv_radio_audio_cover = 0x7f0a05c6;
    public static final int iv_radio_audio_cover_bg = 0x7f0a05c7;
    public static final int iv_radio_audio_cover_halo = 0x7f0a05c8;
    public static final int iv_radio_audio_like = 0x7f0a05c9;
    public static final int iv_radio_load_status = 0x7f0a05ca;
    public static final int iv_radio_play_status = 0x7f0a05cb;
    public static final int iv_radio_style_bg = 0x7f0a05cc;
    public static final int iv_rank_icon = 0x7f0a05cd;
    public static final int iv_rank_tag = 0x7f0a05ce;
    public static final int iv_recently_more = 0x7f0a05cf;
    public static final int iv_recommend = 0x7f0a05d0;
    /**
     * The entries are not contiguous: iv_recommend is 0x05d0 and the next field,
     * iv_request_paid_placeholder, is 0x05d2, with no field holding 0x05d1. Code that steps from
     * one id to the next by adding 1 would land on a value that no constant here names.
     */
    public static final int iv_request_paid_placeholder = 0x7f0a05d2;
    public static final int iv_retry = 0x7f0a05d3;
    public static final int iv_right_icon = 0x7f0a05d4;
    public static final int iv_rotation = 0x7f0a05d5;
    public static final int iv_route = 0x7f0a05d6;
    public static final int iv_s_vip = 0x7f0a05d7;
    public static final int iv_second = 0x7f0a05d8;
    public static final int iv_second_foreground = 0x7f0a05d9;
    public static final int iv_select_arrow = 0x7f0a05da;
    public static final int iv_select_bg = 0x7f0a05db;
    public static final int iv_setting_enter = 0x7f0a05dc;
    public static final int iv_shadow_bg = 0x7f0a05dd;
    public static final int iv_share_cover = 0x7f0a05de;
    public static final int iv_share_guide_cover = 0x7f0a05df;
    public static final int iv_share_wx_qrcode = 0x7f0a05e0;
    public static final int iv_share_wx_qrcode_bg = 0x7f0a05e1;
    public static final int iv_split = 0x7f0a05e2;
    public static final int iv_split_1 = 0x7f0a05e3;
    public static final int iv_state_tips = 0x7f0a05e4;
    public static final int iv_state_tips_loading = 0x7f0a05e5;
    public static final int iv_status_help = 0x7f0a05e6;
    public static final int iv_step_progress = 0x7f0a05e7;
    public static final int iv_sticker_book_cover = 0x7f0a05e8;
    public static final int iv_sticker_content_cover = 0x7f0a05e9;
    public static final int iv_sticker_more = 0x7f0a05ea;
    public static final int iv_sub_title = 0x7f0a05eb;
    public static final int iv_sub_vol = 0x7f0a05ec;
    public static final int iv_submit = 0x7f0a05ed;
    public static final int iv_submit_icon = 0x7f0a05ee;
    public static final int iv_swipe_action = 0x7f0a05ef;
    public static final int iv_switch = 0x7f0a05f0;
    /**
     * Another unused entry lies here: iv_switch is 0x05f0 and iv_switch_age_popup_header is
     * 0x05f2. Adjacent names in this list therefore do not imply adjacent values.
     */
    public static final int iv_switch_age_popup_header = 0x7f0a05f2;
    public static final int iv_task_rest = 0x7f0a05f3;
    public static final int iv_text_gudie = 0x7f0a05f4;
    public static final int iv_third = 0x7f0a05f5;
    public static final int iv_third_foreground = 0x7f0a05f6;
    public static final int iv_time = 0x7f0a05f7;
    public static final int iv_tips = 0x7f0a05f8;
    public static final int iv_tips_small = 0x7f0a05f9;
    public static final int iv_title_dec_left = 0x7f0a05fa;
    public static final int iv_title_dec_right = 0x7f0a05fb;
    public static final int iv_title_extend = 0x7f0a05fc;
    public static final int iv_title_ic = 0x7f0a05fd;
    public static final int iv_title_img = 0x7f0a05fe;
    public static final int iv_to_register_arrow = 0x7f0a05ff;
    public static final int iv_total_time = 0x7f0a0600;
    public static final int iv_update_btn = 0x7f0a0601;
    public static final int iv_update_layer = 0x7f0a0602;
    public static final int iv_upgrade_close = 0x7f0a0603;
    public static final int iv_upgrade_recommend = 0x7f0a0604;
    public static final int iv_upload_tips = 0x7f0a0605;
    public static final int iv_user_img = 0x7f0a0606;
    public static final int iv_vip_banner = 0x7f0a0607;
    public static final int iv_vip_banner_btn = 0x7f0a0608;
    public static final int iv_vip_banner_text = 0x7f0a0609;
    public static final int iv_vip_icon = 0x7f0a060a;
    public static final int iv_vip_package_cover = 0x7f0a060b;
    public static final int iv_vip_popup_close = 0x7f0a060c;
    public static final int iv_vip_recommend_popup_header = 0x7f0a060d;
    public static final int iv_vip_tips = 0x7f0a060e;
    public static final int iv_vip_user_info = 0x7f0a060f;
    public static final int iv_wechat_login = 0x7f0a0610;
    /**
     * iv_wifi_rssi is 0x0612 while the field before it holds 0x0610, leaving 0x0611 unnamed in
     * this class. Iterating over a numeric range of ids does not visit only declared fields.
     */
    public static final int iv_wifi_rssi = 0x7f0a0612;
    /**
     * Names without a prefix, such as jumpToEnd and jumpToStart, are still plain view ids in the
     * same numbering. Only the resource name decides the Java field name, and each name appears
     * once however many resources refer to it.
     */
    public static final int jumpToEnd = 0x7f0a0613;
    public static final int jumpToStart = 0x7f0a0614;
    public static final int labeled = 0x7f0a0615;
    public static final int land_player_fragment = 0x7f0a0616;
    public static final int layer = 0x7f0a0617;
    public static final int layout = 0x7f0a0618;
    public static final int layout_app_bar = 0x7f0a0619;
    public static final int layout_jalrivel_main_wrapper = 0x7f0a061a;
    public static final int left = 0x7f0a061b;
    public static final int left_space = 0x7f0a061d;
    public static final int letter = 0x7f0a061f;
    public static final int line = 0x7f0a0621;
    /**
     * line1 and line3 are independent constants (0x0622 and 0x0623) that happen to be adjacent.
     * The digit in a name is part of the name only and is not derived from or checked against the
     * value.
     */
    public static final int line1 = 0x7f0a0622;
    public static final int line3 = 0x7f0a0623;
    public static final int line_divider = 0x7f0a0624;
    public static final int line_info_left = 0x7f0a0625;
    public static final int line_info_right = 0x7f0a0626;
    public static final int line_left = 0x7f0a0627;
    public static final int line_right = 0x7f0a0628;
    public static final int line_sample_left = 0x7f0a0629;
    public static final int linear = 0x7f0a062a;
    public static final int linearLayout2 = 0x7f0a062b;
    public static final int listMode = 0x7f0a062c;
    public static final int list_item = 0x7f0a062d;
    /**
     * The longer listen_ names are still single ids; underscores do not form any nesting that Java
     * can see. A reference such as R$id.listen_bottom_minibar_player_iv_cover must spell the whole
     * name exactly, because no shorter alias exists in this class.
     */
    public static final int listen_album_audio_iv_pre_listen_guide = 0x7f0a062e;
    public static final int listen_album_fl_pre_listen_guide = 0x7f0a062f;
    public static final int listen_bottom_mini_player_tips = 0x7f0a0630;
    public static final int listen_bottom_mini_player_tips_space = 0x7f0a0631;
    public static final int listen_bottom_minibar_player_bg = 0x7f0a0632;
    public static final int listen_bottom_minibar_player_ccl_audio_info = 0x7f0a0633;
    public static final int listen_bottom_minibar_player_ccl_cover = 0x7f0a0634;
    public static final int listen_bottom_minibar_player_ccl_layer = 0x7f0a0635;
    /**
     * The minibar group runs contiguously from 0x0632 to 0x0647 in this build. Nothing in the
     * class groups these fields, so treating them as a set, for example to show or hide them
     * together, requires listing each constant explicitly.
     */
    public static final int listen_bottom_minibar_player_cl_container = 0x7f0a0636;
    public static final int listen_bottom_minibar_player_container = 0x7f0a0637;
    public static final int listen_bottom_minibar_player_device_change_icon = 0x7f0a0638;
    public static final int listen_bottom_minibar_player_device_change_layout = 0x7f0a0639;
    public static final int listen_bottom_minibar_player_extra = 0x7f0a063a;
    public static final int listen_bottom_minibar_player_iv_cover = 0x7f0a063b;
    public static final int listen_bottom_minibar_player_iv_ctr = 0x7f0a063c;
    public static final int listen_bottom_minibar_player_iv_loading = 0x7f0a063d;
    public static final int listen_bottom_minibar_player_iv_playlist = 0x7f0a063e;
    public static final int listen_bottom_minibar_player_iv_playlist_layout = 0x7f0a063f;
    public static final int listen_bottom_minibar_player_iv_radio_tag = 0x7f0a0640;
    public static final int listen_bottom_minibar_player_sp_end = 0x7f0a0641;
    public static final int listen_bottom_minibar_player_sp_start = 0x7f0a0642;
    public static final int listen_bottom_minibar_player_tv_layout = 0x7f0a0643;
    public static final int listen_bottom_minibar_player_tv_name = 0x7f0a0644;
    public static final int listen_bottom_minibar_player_tv_type = 0x7f0a0645;
    public static final int listen_bottom_minibar_player_v_progress = 0x7f0a0646;
    public static final int listen_bottom_minibar_player_v_progress_layout = 0x7f0a0647;
    public static final int listen_btn_notification_open = 0x7f0a0648;
    public static final int listen_cb_never_show = 0x7f0a0649;
    public static final int listen_cl_notification_content = 0x7f0a064a;
    public static final int listen_cl_notification_root = 0x7f0a064b;
    public static final int listen_device_bind_list_fragment = 0x7f0a064c;
    /**
     * The three numbered device fields here take 0x064e, 0x064f and 0x0650. The matching claim and
     * name text fields take 0x0657 to 0x0659 and 0x065a to 0x065c. Within each series the values
     * for device 1, 2 and 3 differ by one, but the series are not spaced alike: claim is content +
     * 10 while name is content + 13. Per-device lookups are therefore kept as explicit tables of
     * these constants.
     */
    public static final int listen_device_claim_vip_prompt_ccl_content = 0x7f0a064d;
    public static final int listen_device_claim_vip_prompt_ccl_device_1 = 0x7f0a064e;
    public static final int listen_device_claim_vip_prompt_ccl_device_2 = 0x7f0a064f;
    public static final int listen_device_claim_vip_prompt_ccl_device_3 = 0x7f0a0650;
    public static final int listen_device_claim_vip_prompt_ccl_root = 0x7f0a0651;
    public static final int listen_device_claim_vip_prompt_cs_bottom = 0x7f0a0652;
    public static final int listen_device_claim_vip_prompt_cs_end_bottom = 0x7f0a0653;
    public static final int listen_device_claim_vip_prompt_cs_start_top = 0x7f0a0654;
    public static final int listen_device_claim_vip_prompt_iv_title = 0x7f0a0655;
    public static final int listen_device_claim_vip_prompt_tv_cancel = 0x7f0a0656;
    public static final int listen_device_claim_vip_prompt_tv_claim_device_1 = 0x7f0a0657;
    public static final int listen_device_claim_vip_prompt_tv_claim_device_2 = 0x7f0a0658;
    public static final int listen_device_claim_vip_prompt_tv_claim_device_3 = 0x7f0a0659;
    public static final int listen_device_claim_vip_prompt_tv_name_device_1 = 0x7f0a065a;
    public static final int listen_device_claim_vip_prompt_tv_name_device_2 = 0x7f0a065b;
    public static final int listen_device_claim_vip_prompt_tv_name_device_3 = 0x7f0a065c;
    public static final int listen_device_claim_vip_prompt_tv_prompt = 0x7f0a065d;
    public static final int listen_device_jalrivel_area_collect_fragment = 0x7f0a065e;
    public static final int listen_device_jalrivel_res_fragment = 0x7f0a065f;
    public static final int listen_device_fun_bottom_margin = 0x7f0a0660;
    public static final int listen_device_fun_cl_root = 0x7f0a0661;
    public static final int listen_device_fun_content = 0x7f0a0662;
    public static final int listen_device_fun_cs_end_top = 0x7f0a0663;
    public static final int listen_device_fun_cs_gap = 0x7f0a0664;
    public static final int listen_device_fun_cs_gap_bottom = 0x7f0a0665;
    public static final int listen_device_fun_cs_start_top = 0x7f0a0666;
    public static final int listen_device_fun_group_experience = 0x7f0a0667;
    public static final int listen_device_fun_iv_close = 0x7f0a0668;
    public static final int listen_device_fun_iv_cover = 0x7f0a0669;
    public static final int listen_device_fun_iv_detail_bottom = 0x7f0a066a;
    public static final int listen_device_fun_iv_detail_top = 0x7f0a066b;
    public static final int listen_device_fun_subtitle = 0x7f0a066c;
    public static final int listen_device_fun_title = 0x7f0a066d;
    public static final int listen_device_fun_tv_experience = 0x7f0a066e;
    public static final int listen_device_fun_vp = 0x7f0a066f;
    public static final int listen_device_host_activity_icon = 0x7f0a0670;
    public static final int listen_device_host_add = 0x7f0a0671;
    public static final int listen_device_host_add_icon = 0x7f0a0672;
    public static final int listen_device_host_bottom_margin = 0x7f0a0673;
    public static final int listen_device_list_empty_bg = 0x7f0a0674;
    public static final int listen_device_nfc_add_icon = 0x7f0a0675;
    public static final int listen_device_notification_ccl = 0x7f0a0676;
    public static final int listen_device_notification_icon = 0x7f0a0677;
    public static final int listen_device_notification_more = 0x7f0a0678;
    public static final int listen_device_notification_text = 0x7f0a0679;
    public static final int listen_device_notification_text_ll = 0x7f0a067a;
    public static final int listen_device_tab_layout = 0x7f0a067b;
    /**
     * Ids for one dialog share the listen_dialog_doll_guide_ prefix and fill 0x067c to 0x0689
     * without gaps. The prefix is a naming convention only; these ints could be found in any
     * hierarchy that declares them.
     */
    public static final int listen_dialog_doll_guide_ccl_top = 0x7f0a067c;
    public static final int listen_dialog_doll_guide_cs_bottom = 0x7f0a067d;
    public static final int listen_dialog_doll_guide_cs_space = 0x7f0a067e;
    public static final int listen_dialog_doll_guide_iv_action = 0x7f0a067f;
    public static final int listen_dialog_doll_guide_iv_bg = 0x7f0a0680;
    public static final int listen_dialog_doll_guide_iv_doll_cover = 0x7f0a0681;
    public static final int listen_dialog_doll_guide_iv_done = 0x7f0a0682;
    public static final int listen_dialog_doll_guide_iv_more = 0x7f0a0683;
    public static final int listen_dialog_doll_guide_ll_action_container = 0x7f0a0684;
    public static final int listen_dialog_doll_guide_pb_progress = 0x7f0a0685;
    public static final int listen_dialog_doll_guide_tv_action = 0x7f0a0686;
    public static final int listen_dialog_doll_guide_tv_album_name = 0x7f0a0687;
    public static final int listen_dialog_doll_guide_tv_desc = 0x7f0a0688;
    public static final int listen_dialog_doll_guide_tv_doll_name = 0x7f0a0689;
    /**
     * The recommend-item and user-data fields continue the same rising sequence from 0x068a to
     * 0x06a1. Field order still follows value, not name: the recommend ids come before the
     * user_data ids because of their lower entries.
     */
    public static final int listen_jalrivel_res_recommend_item_bg = 0x7f0a068a;
    public static final int listen_jalrivel_res_recommend_item_ccl = 0x7f0a068b;
    public static final int listen_jalrivel_res_recommend_item_gl_bottom = 0x7f0a068c;
    public static final int listen_jalrivel_res_recommend_item_gl_h = 0x7f0a068d;
    public static final int listen_jalrivel_res_recommend_item_gl_v = 0x7f0a068e;
    public static final int listen_jalrivel_res_recommend_item_gl_v_end = 0x7f0a068f;
    public static final int listen_jalrivel_res_recommend_item_summary = 0x7f0a0690;
    public static final int listen_jalrivel_res_recommend_item_user_counts = 0x7f0a0691;
    public static final int listen_jalrivel_res_recommend_item_users_icon = 0x7f0a0692;
    public static final int listen_jalrivel_res_recommend_rv_nested = 0x7f0a0693;
    public static final int listen_jalrivel_res_user_data_ccl = 0x7f0a0694;
    public static final int listen_jalrivel_res_user_data_ccl_root = 0x7f0a0695;
    public static final int listen_jalrivel_res_user_data_fav_counts_bg = 0x7f0a0696;
    public static final int listen_jalrivel_res_user_data_fav_counts_click = 0x7f0a0697;
    public static final int listen_jalrivel_res_user_data_fav_counts_icon = 0x7f0a0698;
    public static final int listen_jalrivel_res_user_data_fav_counts_label = 0x7f0a0699;
    public static final int listen_jalrivel_res_user_data_fav_counts_num = 0x7f0a069a;
    public static final int listen_jalrivel_res_user_data_fav_counts_unit = 0x7f0a069b;
    public static final int listen_jalrivel_res_user_data_schedule_counts_bg = 0x7f0a069c;
    public static final int listen_jalrivel_res_user_data_schedule_counts_click = 0x7f0a069d;
    public static final int listen_jalrivel_res_user_data_schedule_counts_icon = 0x7f0a069e;
    public static final int listen_jalrivel_res_user_data_schedule_counts_label = 0x7f0a069f;
    public static final int listen_jalrivel_res_user_data_schedule_counts_num = 0x7f0a06a0;
    public static final int listen_jalrivel_res_user_data_schedule_counts_unit = 0x7f0a06a1;
    public static final int listen_herald_dialog_login_guide = 0x7f0a06a2;
    public static final int listen_herald_share_audio_name = 0x7f0a06a3;
    public static final int listen_herald_share_btn = 0x7f0a06a4;
    public static final int listen_herald_share_gl = 0x7f0a06a5;
    public static final int listen_iv_notification_close = 0x7f0a06a6;
    public static final int listen_pre_share_ll_content = 0x7f0a06a7;
    public static final int listen_recyclerView_header = 0x7f0a06a8;
    public static final int listen_tv_notification = 0x7f0a06a9;
    /**
     * The listen_v2_ fields continue from 0x06aa to 0x06bb without gaps. Having a v2 in the name
     * creates no separate namespace, so these share a single numbering with every other field
     * here.
     */
    public static final int listen_v2_area_album_list_fragment = 0x7f0a06aa;
    public static final int listen_v2_audio_album_fragment = 0x7f0a06ab;
    public static final int listen_v2_na_album_item_audio_name = 0x7f0a06ac;
    public static final int listen_v2_na_album_item_cl = 0x7f0a06ad;
    public static final int listen_v2_na_album_item_cl_cover = 0x7f0a06ae;
    public static final int listen_v2_na_album_item_content = 0x7f0a06af;
    public static final int listen_v2_na_album_item_cover = 0x7f0a06b0;
    public static final int listen_v2_na_album_item_cs_audio_counts_start = 0x7f0a06b1;
    public static final int listen_v2_na_album_item_cs_bottom_end = 0x7f0a06b2;
    public static final int listen_v2_na_album_item_cs_info_right = 0x7f0a06b3;
    public static final int listen_v2_na_album_item_cs_middle = 0x7f0a06b4;
    public static final int listen_v2_na_album_item_cs_start_top = 0x7f0a06b5;
    public static final int listen_v2_na_album_item_iv_audio_name_mask = 0x7f0a06b6;
    public static final int listen_v2_na_album_item_iv_subtitle_drawable = 0x7f0a06b7;
    public static final int listen_v2_na_album_item_ll_audio_name = 0x7f0a06b8;
    public static final int listen_v2_na_album_item_name = 0x7f0a06b9;
    public static final int listen_v2_na_album_item_subtitle = 0x7f0a06ba;
    public static final int listen_v2_na_album_item_tv_audio_counts = 0x7f0a06bb;
    /**
     * Field names copy resource names verbatim, including case. llBtnBottom and llDlgContent are
     * camelCase while ll_container uses underscores, and Java treats names that differ only in
     * case or underscores as different fields.
     */
    public static final int llBtnBottom = 0x7f0a06bc;
    public static final int llDlgContent = 0x7f0a06bd;
    public static final int ll_audio_name_wrapper = 0x7f0a06be;
    public static final int ll_circle_indicator = 0x7f0a06bf;
    public static final int ll_container = 0x7f0a06c0;
    public static final int ll_menu = 0x7f0a06c1;
    public static final int ll_picture = 0x7f0a06c2;
    public static final int ll_status_container = 0x7f0a06c3;
    public static final int ll_update_info_container = 0x7f0a06c4;
    public static final int ll_video = 0x7f0a06c5;
    /**
     * load_fail, load_state_err and load_more_load_fail_view are three distinct ids (0x06c6,
     * 0x06cc, 0x06c8). Code that handles a failure state must check the id of the view it actually
     * uses, since none of them stands in for the others.
     */
    public static final int load_fail = 0x7f0a06c6;
    public static final int load_more_load_end_view = 0x7f0a06c7;
    public static final int load_more_load_fail_view = 0x7f0a06c8;
    public static final int load_more_loading_view = 0x7f0a06c9;
    public static final int load_radio_container = 0x7f0a06ca;
    public static final int load_state_end = 0x7f0a06cb;
    public static final int load_state_err = 0x7f0a06cc;
    public static final int load_state_loading = 0x7f0a06cd;
    /**
     * loading (0x06ce) and loading_view (0x06da) are separate values, as are the loading_progress_
     * variants between them. A lookup with the wrong one returns a different view or null, not the
     * intended one.
     */
    public static final int loading = 0x7f0a06ce;
    public static final int loading_ad_layout = 0x7f0a06cf;
    public static final int loading_bg = 0x7f0a06d0;
    public static final int loading_container = 0x7f0a06d1;
    public static final int loading_progress = 0x7f0a06d2;
    public static final int loading_progress_imageview = 0x7f0a06d3;
    public static final int loading_progress_layout = 0x7f0a06d4;
    public static final int loading_progress_tv = 0x7f0a06d5;
    public static final int loading_slogan_logo_layout = 0x7f0a06d6;
    public static final int loading_slogan_text_layout = 0x7f0a06d7;
    public static final int loading_slogan_textview = 0x7f0a06d8;
    public static final int loading_text = 0x7f0a06d9;
    public static final int loading_view = 0x7f0a06da;
    /**
     * The 385 fields in this class cover entries 0x0555 through 0x06db, a span of 0x0186 + 1 = 391
     * values. The six unused entries (0x05d1, 0x05f1, 0x0611, 0x061c, 0x061e, 0x0620) account for
     * the difference: 391 − 6 = 385.
     */
    public static final int login_cb_protocol_check = 0x7f0a06db;
}
