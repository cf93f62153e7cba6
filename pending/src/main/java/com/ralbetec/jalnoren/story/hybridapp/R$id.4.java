/*
 * Maps names to fixed int identifiers: each public static final field holds one literal, and
 * nothing in the class computes, changes or looks up values at run time, so other code simply
 * reads a field by name. The values are all distinct and rise in the order listed, but not evenly:
 * a large jump follows the first two fields, and a few numbers inside the later run are skipped.
 * Every field is a constant variable, so javac copies its number into each class compiled against
 * it, and editing a value here reaches a caller only once that caller is recompiled.
 */
package com.ralbetec.jalnoren.story.hybridapp;

/**
 * The dollar sign is an ordinary Java identifier character, so other code names this class
 * literally as R$id, for example R$id.tv_title. Because each field is a compile-time constant, it
 * can also serve as a case label in a switch over an int.
 */
public final class R$id {
  /**
   * These first two fields are consecutive, 2131361940 and 2131361941. The next field,
   * tv_age_4_more_theme, is 2131364874, which is 2933 above activity_hybrid_webview_container. Any
   * loop or range check over these ids therefore cannot treat the listing as one contiguous block.
   */
  public static final int activity_hybrid_playbar_container = 2131361940;

  public static final int activity_hybrid_webview_container = 2131361941;

  /**
   * A step-of-one run starts here. For example, tv_album_count is 2131364879, exactly 5 above this
   * field's 2131364874, which matches its five-field distance in the listing. This arithmetic
   * holds only inside the run, which first breaks after tv_success_title.
   */
  public static final int tv_age_4_more_theme = 2131364874;

  public static final int tv_album_3_child_subtitle = 2131364875;

  public static final int tv_album_3_child_title = 2131364876;

  public static final int tv_album_child_subtitle = 2131364877;

  public static final int tv_album_child_title = 2131364878;

  public static final int tv_album_count = 2131364879;

  public static final int tv_album_label = 2131364880;

  public static final int tv_album_msg = 2131364881;

  public static final int tv_album_size = 2131364882;

  public static final int tv_album_title = 2131364883;

  public static final int tv_area_name = 2131364884;

  public static final int tv_audio_child_subtitle = 2131364885;

  public static final int tv_audio_child_subtitle_2 = 2131364886;

  public static final int tv_audio_child_title = 2131364887;

  public static final int tv_audio_child_title_2 = 2131364888;

  public static final int tv_audio_comment_count = 2131364889;

  public static final int tv_audio_content = 2131364890;

  public static final int tv_audio_content_empty = 2131364891;

  public static final int tv_audio_des = 2131364892;

  public static final int tv_audio_duration = 2131364893;

  public static final int tv_audio_label = 2131364894;

  public static final int tv_audio_medal = 2131364895;

  public static final int tv_audio_msg = 2131364896;

  public static final int tv_audio_name = 2131364897;

  public static final int tv_audio_no_download = 2131364898;

  public static final int tv_audio_play_count = 2131364899;

  public static final int tv_audio_subtitle = 2131364900;

  public static final int tv_audio_summary = 2131364901;

  public static final int tv_audio_tag = 2131364902;

  public static final int tv_audio_time = 2131364903;

  public static final int tv_audio_title = 2131364904;

  public static final int tv_audio_translation = 2131364905;

  public static final int tv_auto_play = 2131364906;

  /**
   * Each label field here is followed by its status field with the next value: this one is
   * 2131364907 and the status is 2131364908. The same holds for child lock, disturb, light, night
   * and volume. It is a fact of these literals, not a rule the class keeps, so code needing both
   * should read both fields rather than add 1.
   */
  public static final int tv_auto_shutdown_model_control_label = 2131364907;

  public static final int tv_auto_shutdown_model_control_status = 2131364908;

  public static final int tv_auto_update_desc = 2131364909;

  public static final int tv_auto_update_title = 2131364910;

  public static final int tv_baby_birthday = 2131364911;

  public static final int tv_baby_nickName = 2131364912;

  public static final int tv_baby_nickName_title = 2131364913;

  public static final int tv_bind_gogo_card = 2131364914;

  public static final int tv_bitrate_label = 2131364915;

  public static final int tv_bitrate_message = 2131364916;

  public static final int tv_bluetooth_scan_again = 2131364917;

  public static final int tv_book_date = 2131364918;

  public static final int tv_book_label = 2131364919;

  public static final int tv_book_packager = 2131364920;

  public static final int tv_book_size = 2131364921;

  public static final int tv_bottom = 2131364922;

  public static final int tv_bottom_txt = 2131364923;

  public static final int tv_boy_icon_item = 2131364924;

  public static final int tv_btn_finish = 2131364925;

  public static final int tv_buy_label = 2131364926;

  public static final int tv_cancel = 2131364927;

  public static final int tv_capture_err_label = 2131364928;

  public static final int tv_cast_to_device = 2131364929;

  public static final int tv_child_lock_control_label = 2131364930;

  public static final int tv_child_lock_control_status = 2131364931;

  /**
   * tv_close (2131364932) and v_close (2131365219) are different values. Both fields are plain
   * int, so the compiler accepts either wherever an int is expected, and a swap between look-alike
   * names shows up only at run time.
   */
  public static final int tv_close = 2131364932;

  public static final int tv_collection = 2131364933;

  public static final int tv_collection_child_subtitle = 2131364934;

  public static final int tv_collection_child_title = 2131364935;

  public static final int tv_column_title = 2131364936;

  public static final int tv_common_bg_color = 2131364937;

  public static final int tv_common_connect_point_name = 2131364938;

  public static final int tv_common_status = 2131364939;

  public static final int tv_common_status_bar = 2131364940;

  public static final int tv_common_status_bottom_tip = 2131364941;

  public static final int tv_common_status_tip = 2131364942;

  public static final int tv_config_network = 2131364943;

  public static final int tv_confirm = 2131364944;

  public static final int tv_confirm_activation = 2131364945;

  public static final int tv_connect = 2131364946;

  public static final int tv_connect_point_name = 2131364947;

  public static final int tv_content = 2131364948;

  public static final int tv_cookie_info = 2131364949;

  public static final int tv_cookie_info_head = 2131364950;

  public static final int tv_count = 2131364951;

  public static final int tv_count_down = 2131364952;

  public static final int tv_count_down_layout = 2131364953;

  public static final int tv_data_count = 2131364954;

  public static final int tv_debug_view = 2131364955;

  public static final int tv_del = 2131364956;

  public static final int tv_dev_name = 2131364957;

  public static final int tv_device = 2131364958;

  public static final int tv_device_detail_info_low_power_tips = 2131364959;

  public static final int tv_device_detail_info_power = 2131364960;

  public static final int tv_device_info_wifi_name = 2131364961;

  public static final int tv_device_model_name = 2131364962;

  public static final int tv_device_name = 2131364963;

  public static final int tv_device_online = 2131364964;

  public static final int tv_dir_desc = 2131364965;

  public static final int tv_dir_title = 2131364966;

  public static final int tv_disturb_model_control_label = 2131364967;

  public static final int tv_disturb_model_control_status = 2131364968;

  public static final int tv_download = 2131364969;

  /**
   * This field sits between tv_download and tv_edit_message even though its name does not sort
   * there. The listing is ordered by value, not by name, and wrapper_jalrivel_add_icon further
   * down is placed the same way.
   */
  public static final int tv_jalrivel = 2131364970;

  public static final int tv_jalrivel_child_subtitle = 2131364971;

  public static final int tv_jalrivel_child_title = 2131364972;

  public static final int tv_jalrivel_control_label = 2131364973;

  public static final int tv_jalrivel_control_manager_label = 2131364974;

  public static final int tv_edit_message = 2131364975;

  public static final int tv_err = 2131364976;

  public static final int tv_error_msg = 2131364977;

  public static final int tv_error_tips = 2131364978;

  public static final int tv_extra = 2131364979;

  /**
   * The six message fields take 2131364980 through 2131364985, and the six title fields take
   * 2131364986 through 2131364991. In this listing title_n equals message_n plus 6; for example,
   * tv_fail_tips_title_3 is 2131364988, which is tv_fail_tips_message_3 at 2131364982 plus 6.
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

  public static final int tv_forgot_password = 2131364995;

  public static final int tv_game_name = 2131364996;

  public static final int tv_girl_icon_item = 2131364997;

  public static final int tv_guideTips = 2131364998;

  public static final int tv_guide_line = 2131364999;

  public static final int tv_guide_reload = 2131365000;

  public static final int tv_guide_text = 2131365001;

  public static final int tv_hanzi = 2131365002;

  public static final int tv_header = 2131365003;

  /**
   * tv_help is 2131365004, while v_help further down is 2131365226. The shared word in their names
   * has no link to their values.
   */
  public static final int tv_help = 2131365004;

  public static final int tv_icon_item = 2131365005;

  public static final int tv_immediate_use_nfc = 2131365006;

  public static final int tv_info_download = 2131365007;

  public static final int tv_info_item = 2131365008;

  public static final int tv_info_more = 2131365009;

  public static final int tv_info_switch = 2131365010;

  public static final int tv_info_value = 2131365011;

  public static final int tv_info_value_item = 2131365012;

  public static final int tv_intercept = 2131365013;

  public static final int tv_item_index = 2131365014;

  public static final int tv_item_scene = 2131365015;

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

  public static final int tv_left_move_more_1 = 2131365027;

  public static final int tv_light_model_control_label = 2131365028;

  public static final int tv_light_model_control_status = 2131365029;

  public static final int tv_load_audio_content = 2131365030;

  public static final int tv_load_footer = 2131365031;

  public static final int tv_load_lrc = 2131365032;

  public static final int tv_load_state = 2131365033;

  public static final int tv_loading = 2131365034;

  public static final int tv_loading_tips = 2131365035;

  public static final int tv_local = 2131365036;

  public static final int tv_loginByPhoneTips = 2131365037;

  public static final int tv_login_faq = 2131365038;

  public static final int tv_login_help = 2131365039;

  public static final int tv_manage_audio = 2131365040;

  /**
   * tv_mask (2131365041) and v_mask (2131365229) are separate ids, as are tv_bottom and v_bottom,
   * and tv_refresh_header and v_refresh_header. Keep each name paired with its own literal when
   * editing either one.
   */
  public static final int tv_mask = 2131365041;

  public static final int tv_memory_empty_title = 2131365042;

  public static final int tv_message = 2131365043;

  public static final int tv_model_extra = 2131365044;

  public static final int tv_model_name = 2131365045;

  public static final int tv_modify_help = 2131365046;

  public static final int tv_music = 2131365047;

  public static final int tv_name = 2131365048;

  public static final int tv_network_error_log = 2131365049;

  public static final int tv_new_arrival_desc = 2131365050;

  public static final int tv_new_arrival_msg = 2131365051;

  public static final int tv_new_arrival_title = 2131365052;

  public static final int tv_next_radio = 2131365053;

  public static final int tv_nfc_role_tips = 2131365054;

  public static final int tv_night_model_control_label = 2131365055;

  public static final int tv_night_model_control_status = 2131365056;

  public static final int tv_no_data = 2131365057;

  public static final int tv_no_data_msg = 2131365058;

  public static final int tv_no_more_data_to_switch_age = 2131365059;

  public static final int tv_online = 2131365060;

  public static final int tv_option_item_label = 2131365061;

  public static final int tv_option_label = 2131365062;

  public static final int tv_option_tips = 2131365063;

  public static final int tv_option_title = 2131365064;

  public static final int tv_pager_indicator = 2131365065;

  public static final int tv_paid_desc = 2131365066;

  public static final int tv_paid_price = 2131365067;

  public static final int tv_paid_price_symbol = 2131365068;

  public static final int tv_paid_title = 2131365069;

  public static final int tv_pass_in_debug = 2131365070;

  public static final int tv_pinyin = 2131365071;

  public static final int tv_play_album = 2131365072;

  public static final int tv_play_info = 2131365073;

  public static final int tv_play_label = 2131365074;

  public static final int tv_play_status = 2131365075;

  public static final int tv_player_list_title = 2131365076;

  public static final int tv_player_title = 2131365077;

  public static final int tv_player_title_bg = 2131365078;

  public static final int tv_playlist_child_subtitle = 2131365079;

  public static final int tv_playlist_child_title = 2131365080;

  public static final int tv_poetry_author = 2131365081;

  public static final int tv_poetry_name = 2131365082;

  public static final int tv_popup_label = 2131365083;

  public static final int tv_popup_title = 2131365084;

  public static final int tv_popup_view_title = 2131365085;

  public static final int tv_power = 2131365086;

  public static final int tv_product_name = 2131365087;

  public static final int tv_progress = 2131365088;

  public static final int tv_prompt = 2131365089;

  public static final int tv_purchasing_notice = 2131365090;

  public static final int tv_qrcode_tips = 2131365091;

  public static final int tv_radio_audio_like = 2131365092;

  public static final int tv_radio_des = 2131365093;

  public static final int tv_radio_name = 2131365094;

  public static final int tv_radio_page_name = 2131365095;

  public static final int tv_radio_play_count = 2131365096;

  public static final int tv_rank_album = 2131365097;

  public static final int tv_rank_audio = 2131365098;

  public static final int tv_rank_pos = 2131365099;

  public static final int tv_rec_counts = 2131365100;

  public static final int tv_rec_size = 2131365101;

  public static final int tv_recommend_words = 2131365102;

  public static final int tv_refresh_header = 2131365103;

  public static final int tv_reload_load = 2131365104;

  public static final int tv_req_device_status = 2131365105;

  public static final int tv_req_suc = 2131365106;

  public static final int tv_residue_memory_insufficient_action = 2131365107;

  public static final int tv_retry = 2131365108;

  public static final int tv_route_child_subtitle = 2131365109;

  public static final int tv_route_child_title = 2131365110;

  public static final int tv_save = 2131365111;

  public static final int tv_scan_tips = 2131365112;

  /**
   * Values continue in steps of one through this region. tv_search_cancel is 2131365113, so the
   * field eleven lines below, tv_sub_title, is 2131365138, as the run shows. Only fields before
   * tv_switch_tips follow that count.
   */
  public static final int tv_search_cancel = 2131365113;

  public static final int tv_second = 2131365114;

  public static final int tv_select_all = 2131365115;

  public static final int tv_select_feedback = 2131365116;

  public static final int tv_select_text = 2131365117;

  public static final int tv_select_title = 2131365118;

  public static final int tv_share_subtitle = 2131365119;

  public static final int tv_share_title = 2131365120;

  public static final int tv_share_wechat_circle = 2131365121;

  public static final int tv_size = 2131365122;

  public static final int tv_sliding = 2131365123;

  public static final int tv_song_label = 2131365124;

  public static final int tv_song_label_layout = 2131365125;

  public static final int tv_song_message = 2131365126;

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

  public static final int tv_submit_modify = 2131365139;

  public static final int tv_subtitle_item = 2131365140;

  public static final int tv_success_title = 2131365141;

  /**
   * tv_switch_tips is 2131365143, but the field before it, tv_success_title, is 2131365141. No
   * field in this class uses 2131365142, so from here on a field's value can no longer be counted
   * from its position after tv_age_4_more_theme.
   */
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

  /**
   * tv_text (2131365154) and tv_text_1 (2131365155) are adjacent values. The numeric suffix
   * belongs only to the name; no value in this class is built from a name's number.
   */
  public static final int tv_text = 2131365154;

  public static final int tv_text_1 = 2131365155;

  public static final int tv_third = 2131365156;

  public static final int tv_timer_center = 2131365157;

  public static final int tv_title = 2131365158;

  public static final int tv_title_item = 2131365159;

  public static final int tv_top_tips = 2131365160;

  public static final int tv_total_play = 2131365161;

  public static final int tv_undelegated = 2131365162;

  public static final int tv_user_info_title = 2131365163;

  public static final int tv_user_info_title_edit = 2131365164;

  public static final int tv_user_info_title_under_review = 2131365165;

  public static final int tv_verify = 2131365166;

  public static final int tv_version = 2131365167;

  public static final int tv_vip_buy_protocol = 2131365168;

  public static final int tv_vip_label = 2131365169;

  public static final int tv_vip_toast = 2131365170;

  public static final int tv_vip_top_tips = 2131365171;

  public static final int tv_volume_control_label = 2131365172;

  public static final int tv_volume_control_status = 2131365173;

  public static final int tv_watch_time = 2131365174;

  public static final int tv_wifi_config_tips = 2131365175;

  public static final int tv_wifi_name = 2131365176;

  public static final int tv_wifi_rssi = 2131365177;

  public static final int tv_wifi_ssid = 2131365178;

  public static final int tv_words = 2131365179;

  /**
   * The prefixes vary from field to field, such as tv_, txt_, v_, v2story_, view_ and wrapper_.
   * Nothing in this class groups, checks or treats fields by prefix; each field is only a name for
   * one int.
   */
  public static final int txt_notifyMusicName = 2131365180;

  public static final int txt_notifyNickName = 2131365181;

  public static final int ui_base_flex_pag_uri = 2131365182;

  public static final int unchecked = 2131365183;

  public static final int undisturbing_tips_btn = 2131365184;

  public static final int uniform = 2131365185;

  public static final int unlabeled = 2131365186;

  public static final int up = 2131365187;

  public static final int useLogo = 2131365188;

  public static final int user_avatar_preview = 2131365189;

  /**
   * The v2story_ fields form an unbroken run from 2131365190 to 2131365205, one value per field in
   * listing order.
   */
  public static final int v2story_audio_more_popup_layout = 2131365190;

  public static final int v2story_audio_play_album_layout = 2131365191;

  public static final int v2story_audio_play_list_layout = 2131365192;

  public static final int v2story_audio_play_list_popup_layout = 2131365193;

  public static final int v2story_audio_play_timer_layout = 2131365194;

  public static final int v2story_audio_share_popup_layout = 2131365195;

  public static final int v2story_audio_timer_popup_layout = 2131365196;

  public static final int v2story_common_share_friends_circle_bg = 2131365197;

  public static final int v2story_common_share_friends_circle_text = 2131365198;

  public static final int v2story_common_share_qq_bg = 2131365199;

  public static final int v2story_common_share_qzone_bg = 2131365200;

  public static final int v2story_common_share_qzone_text = 2131365201;

  public static final int v2story_common_share_wechat_bg = 2131365202;

  public static final int v2story_download_popup_layout = 2131365203;

  public static final int v2story_search_activate_item_bg_icon = 2131365204;

  public static final int v2story_search_activate_item_guess_icon = 2131365205;

  public static final int v_accept_click_placeholder = 2131365206;

  public static final int v_accept_protocol_placeholder = 2131365207;

  public static final int v_add_device_placeholder = 2131365208;

  public static final int v_add_nfc_placeholder = 2131365209;

  public static final int v_advance_task = 2131365210;

  public static final int v_audio_album_placeholder = 2131365211;

  public static final int v_bottom = 2131365212;

  public static final int v_cancel_task = 2131365213;

  public static final int v_clear_words_placeholder = 2131365214;

  public static final int v_click_back_btn = 2131365215;

  public static final int v_click_device_btn = 2131365216;

  public static final int v_click_more_btn = 2131365217;

  public static final int v_click_to_edit = 2131365218;

  public static final int v_close = 2131365219;

  public static final int v_close_click = 2131365220;

  public static final int v_delete = 2131365221;

  /**
   * v_dir_1 is 2131365222 and v_dir_2 is 2131365223. As elsewhere, the 1 and 2 in the names are
   * not read by any code here.
   */
  public static final int v_dir_1 = 2131365222;

  public static final int v_dir_2 = 2131365223;

  public static final int v_drag = 2131365224;

  public static final int v_forbidden = 2131365225;

  public static final int v_help = 2131365226;

  public static final int v_like_action = 2131365227;

  public static final int v_like_click_placeholder = 2131365228;

  public static final int v_mask = 2131365229;

  public static final int v_mask_button = 2131365230;

  public static final int v_play_action = 2131365231;

  public static final int v_quit_custom = 2131365232;

  public static final int v_radio_audio_cover_ripper = 2131365233;

  public static final int v_refresh_header = 2131365234;

  public static final int v_replay_task = 2131365235;

  public static final int v_shadow = 2131365236;

  public static final int v_split = 2131365237;

  public static final int v_submit_login = 2131365238;

  public static final int v_switch = 2131365239;

  /**
   * After v_switch at 2131365239, this field jumps to 2131365242, so 2131365240 and 2131365241
   * belong to no field in this class. The nine v_timer_ fields then run without gaps from
   * 2131365242 to 2131365250.
   */
  public static final int v_timer_2_song = 2131365242;

  public static final int v_timer_3_song = 2131365243;

  public static final int v_timer_4_song = 2131365244;

  public static final int v_timer_cur_song = 2131365245;

  public static final int v_timer_custom = 2131365246;

  /**
   * The minute counts in these names are not part of the values. v_timer_min_10, min_20 and min_30
   * are 2131365247, 2131365248 and 2131365249, so v_timer_min_20 is not derived from 20.
   */
  public static final int v_timer_min_10 = 2131365247;

  public static final int v_timer_min_20 = 2131365248;

  public static final int v_timer_min_30 = 2131365249;

  public static final int v_timer_off = 2131365250;

  public static final int v_to_register_click = 2131365251;

  public static final int ver = 2131365252;

  public static final int verify_container = 2131365253;

  public static final int vertical = 2131365254;

  public static final int vertical_only = 2131365255;

  public static final int video_decoder_gl_surface_view = 2131365256;

  public static final int video_iv_video_player_failed_refresh = 2131365257;

  public static final int video_iv_video_player_loading = 2131365258;

  public static final int video_player_failed_option = 2131365259;

  public static final int view_alpha = 2131365260;

  public static final int view_bind_data = 2131365261;

  public static final int view_center = 2131365262;

  public static final int view_offset_helper = 2131365263;

  public static final int view_power = 2131365264;

  public static final int view_transition = 2131365265;

  public static final int view_tree_lifecycle_owner = 2131365266;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365267;

  public static final int view_tree_saved_state_registry_owner = 2131365268;

  public static final int view_tree_view_model_store_owner = 2131365269;

  public static final int vip_banner_icon = 2131365270;

  public static final int vip_info_container = 2131365271;

  public static final int vip_popup_container = 2131365272;

  public static final int visible = 2131365273;

  public static final int visible_removing_fragment_view_tag = 2131365274;

  /**
   * vp, vp_pager2 and vp_viewpager hold 2131365275, 2131365276 and 2131365277, three distinct ids
   * despite their similar names.
   */
  public static final int vp = 2131365275;

  public static final int vp_pager2 = 2131365276;

  public static final int vp_viewpager = 2131365277;

  public static final int west = 2131365278;

  /**
   * Field names are case-sensitive, so wheelView (2131365279) and year_wheelview (2131365301) are
   * unrelated fields. They are not two spellings of one id.
   */
  public static final int wheelView = 2131365279;

  public static final int wheel_custom_timer = 2131365280;

  public static final int wheel_custom_timer_wrapper = 2131365281;

  public static final int when_playing = 2131365282;

  /**
   * withText is 2131365284, while when_playing just before it is 2131365282, so 2131365283 is
   * skipped. This is the last gap; the run then climbs by one to the end of the class.
   */
  public static final int withText = 2131365284;

  public static final int withinBounds = 2131365285;

  public static final int wrap = 2131365286;

  public static final int wrap_content = 2131365287;

  public static final int wrap_content_constrained = 2131365288;

  public static final int wrap_reverse = 2131365289;

  public static final int wrapper_dir = 2131365290;

  /**
   * wrapper_jalrivel_add_icon (2131365291) comes before wrapper_icon_new_arrival (2131365292)
   * because the order follows value. Appending a field by name order alone would break the
   * ascending sequence the listing keeps.
   */
  public static final int wrapper_jalrivel_add_icon = 2131365291;

  public static final int wrapper_icon_new_arrival = 2131365292;

  public static final int wrapper_iv_jalrivel_add = 2131365293;

  public static final int wrapper_layout = 2131365294;

  public static final int wrapper_new_arrivals_desc = 2131365295;

  public static final int wrapper_switch_age = 2131365296;

  public static final int x_left = 2131365297;

  public static final int x_right = 2131365298;

  public static final int xpopup_divider = 2131365299;

  public static final int xpopup_divider_h = 2131365300;

  public static final int year_wheelview = 2131365301;

  public static final int zero_corner_chip = 2131365302;

  public static final int zoom = 2131365303;

  /**
   * zxingview holds the largest value in the class, 2131365304. From tv_age_4_more_theme
   * (2131364874) to here there are 431 numbers. Four of them (2131365142, 2131365240, 2131365241
   * and 2131365283) are unused, which leaves 427 fields in this block and 429 fields in all.
   */
  public static final int zxingview = 2131365304;

  /**
   * Because the only constructor is private and the class is final, no other class can create an
   * instance or extend it. Each field is therefore reached only through the class name, and no
   * code can shadow a constant in a subclass.
   */
  private R$id() {}
}
