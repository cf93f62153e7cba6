/*
 * Assigns fixed int identifiers to view and tag names as public static final constants of the
 * final class R$id. The class has no methods, no mutable state and no call order to respect. Each
 * field is a compile-time constant, so Java copies its literal value into every class that reads
 * it when that class is compiled. An edited value here therefore reaches those readers only once
 * they are compiled again. Every value begins with 0x7f0a, and the fields are declared in strictly
 * ascending value order from 0x7f0a0a50 up to 0x7f0a0c09, so no two share a value. All values have
 * a top byte of 0x7f, below 0x80, so each one is a positive int.
 */
package com.ralbetec.jalnoren.story.hybridapp;

/**
 * Being final, the class cannot be subclassed, so no subclass can add ids or hide these ones. With
 * no declared constructor it has Java's implicit public no-argument one, but an instance holds
 * nothing, so every field is read through the class name, as in R$id.toolbar.
 */
public final class R$id {
  /**
   * 0x7f0a0a50 is 2131364432 in decimal, because 0x7f000000 is 2130706432, 0x0a0a50 is 658000, and
   * the two add to that result. A log line or debugger that prints this id as a decimal int shows
   * 2131364432, which maps back to sp_title_lb.
   */
  public static final int sp_title_lb = 0x7f0a0a50;

  /**
   * From here each constant is exactly one above the one before it, so sp_title_top is 0x7f0a0a51
   * (decimal 2131364433). The run stays unbroken through the sp_*, space* and spacer fields up to
   * spherical_gl_surface_view at 0x7f0a0a6a.
   */
  public static final int sp_title_top = 0x7f0a0a51;

  public static final int sp_top = 0x7f0a0a52;

  public static final int sp_top_tips_bottom = 0x7f0a0a53;

  public static final int sp_tv_limit = 0x7f0a0a54;

  public static final int sp_tv_lt = 0x7f0a0a55;

  public static final int sp_tv_rb = 0x7f0a0a56;

  public static final int sp_tv_select_l = 0x7f0a0a57;

  public static final int sp_tv_select_r = 0x7f0a0a58;

  public static final int sp_user_info_left = 0x7f0a0a59;

  public static final int sp_vip_banner_left = 0x7f0a0a5a;

  public static final int sp_vip_banner_right = 0x7f0a0a5b;

  public static final int sp_vip_paid_list_bottom = 0x7f0a0a5c;

  public static final int sp_vip_protocol_bottom = 0x7f0a0a5d;

  public static final int sp_wheel_bottom = 0x7f0a0a5e;

  public static final int sp_wifi_name = 0x7f0a0a5f;

  public static final int sp_wifi_pwd = 0x7f0a0a60;

  public static final int sp_wifi_right = 0x7f0a0a61;

  /**
   * space, space_around and spacer are three separate ids: 0x7f0a0a62, 0x7f0a0a63 and 0x7f0a0a68.
   * A shared name prefix carries no link between values, so each must be referenced by its exact
   * field.
   */
  public static final int space = 0x7f0a0a62;

  public static final int space_around = 0x7f0a0a63;

  public static final int space_between = 0x7f0a0a64;

  public static final int space_bottom = 0x7f0a0a65;

  public static final int space_evenly = 0x7f0a0a66;

  public static final int space_item_dot = 0x7f0a0a67;

  public static final int spacer = 0x7f0a0a68;

  public static final int special_effects_controller_view_tag = 0x7f0a0a69;

  public static final int spherical_gl_surface_view = 0x7f0a0a6a;

  /**
   * The sequence skips here: spherical_gl_surface_view is 0x7f0a0a6a and spline is 0x7f0a0a6f, so
   * no field of this class holds 0x7f0a0a6b through 0x7f0a0a6e. The values are unique and
   * ascending but not contiguous, so one id cannot be derived by adding an offset to another.
   */
  public static final int spline = 0x7f0a0a6f;

  public static final int split_action_bar = 0x7f0a0a70;

  public static final int spread = 0x7f0a0a71;

  public static final int spread_inside = 0x7f0a0a72;

  public static final int spring = 0x7f0a0a73;

  public static final int square = 0x7f0a0a74;

  public static final int src_atop = 0x7f0a0a75;

  public static final int src_in = 0x7f0a0a76;

  public static final int src_over = 0x7f0a0a77;

  public static final int srl_classics_arrow = 0x7f0a0a78;

  public static final int srl_classics_center = 0x7f0a0a79;

  public static final int srl_classics_progress = 0x7f0a0a7a;

  public static final int srl_classics_title = 0x7f0a0a7b;

  public static final int srl_classics_update = 0x7f0a0a7c;

  public static final int srl_tag = 0x7f0a0a7d;

  public static final int standard = 0x7f0a0a7e;

  public static final int standard_quality_checkbox = 0x7f0a0a7f;

  public static final int standard_quality_layout = 0x7f0a0a80;

  public static final int standard_quality_size = 0x7f0a0a81;

  public static final int standard_quality_title = 0x7f0a0a82;

  public static final int start = 0x7f0a0a83;

  /**
   * Declaration order matches ASCII name order in this stretch. startHorizontal and startVertical
   * come before start_space because 'H' (72) and 'V' (86) sort below '_' (95). The values climb in
   * the same order: 0x7f0a0a84, 0x7f0a0a86, 0x7f0a0a87.
   */
  public static final int startHorizontal = 0x7f0a0a84;

  /**
   * startVertical is 0x7f0a0a86, two above startHorizontal at 0x7f0a0a84. The value between them,
   * 0x7f0a0a85, belongs to no field here, so stepping from one id to the next by one would land on
   * nothing in this class.
   */
  public static final int startVertical = 0x7f0a0a86;

  public static final int start_space = 0x7f0a0a87;

  public static final int start_time = 0x7f0a0a88;

  public static final int start_time_content = 0x7f0a0a89;

  public static final int start_time_layout = 0x7f0a0a8a;

  public static final int staticLayout = 0x7f0a0a8b;

  public static final int staticPostLayout = 0x7f0a0a8c;

  public static final int status_bar_latest_event_content = 0x7f0a0a8d;

  public static final int status_bar_placeholder = 0x7f0a0a8e;

  public static final int step_header = 0x7f0a0a8f;

  public static final int stop = 0x7f0a0a90;

  /**
   * This is not the same id as story_album_item_tv_update_tips: this one is 0x7f0a0a91 and that
   * one is 0x7f0a0aa2. A lookup made with one value never matches a view registered under the
   * other, even though the names differ only by the 3.
   */
  public static final int story_album_3_item_tv_update_tips = 0x7f0a0a91;

  public static final int story_album_item_bg_more = 0x7f0a0a92;

  public static final int story_album_item_cl = 0x7f0a0a93;

  public static final int story_album_item_cl_more = 0x7f0a0a94;

  public static final int story_album_item_cl_summary = 0x7f0a0a95;

  public static final int story_album_item_cv_img_bg = 0x7f0a0a96;

  public static final int story_album_item_iv_cover_icon = 0x7f0a0a97;

  public static final int story_album_item_iv_delete = 0x7f0a0a98;

  public static final int story_album_item_iv_img = 0x7f0a0a99;

  public static final int story_album_item_ll_text_container = 0x7f0a0a9a;

  public static final int story_album_item_tag_view = 0x7f0a0a9b;

  public static final int story_album_item_tv_last_play_time = 0x7f0a0a9c;

  public static final int story_album_item_tv_more = 0x7f0a0a9d;

  public static final int story_album_item_tv_name = 0x7f0a0a9e;

  public static final int story_album_item_tv_number = 0x7f0a0a9f;

  public static final int story_album_item_tv_played_count = 0x7f0a0aa0;

  public static final int story_album_item_tv_summary = 0x7f0a0aa1;

  public static final int story_album_item_tv_update_tips = 0x7f0a0aa2;

  public static final int story_album_module_list = 0x7f0a0aa3;

  public static final int story_audio_item_chapter_seat_view = 0x7f0a0aa4;

  public static final int story_audio_item_cl = 0x7f0a0aa5;

  public static final int story_audio_item_cl_guide = 0x7f0a0aa6;

  public static final int story_audio_item_cl_tips_layout = 0x7f0a0aa7;

  public static final int story_audio_item_cv_img = 0x7f0a0aa8;

  public static final int story_audio_item_cv_img_bg = 0x7f0a0aa9;

  public static final int story_audio_item_device_play_layout = 0x7f0a0aaa;

  public static final int story_audio_item_device_playing = 0x7f0a0aab;

  public static final int story_audio_item_device_status = 0x7f0a0aac;

  public static final int story_audio_item_iv_audition_playState = 0x7f0a0aad;

  public static final int story_audio_item_iv_checkbox = 0x7f0a0aae;

  public static final int story_audio_item_iv_cover_icon = 0x7f0a0aaf;

  public static final int story_audio_item_iv_delete = 0x7f0a0ab0;

  public static final int story_audio_item_iv_img = 0x7f0a0ab1;

  public static final int story_audio_item_iv_pay_icon = 0x7f0a0ab2;

  public static final int story_audio_item_iv_pay_lock = 0x7f0a0ab3;

  public static final int story_audio_item_iv_playing_gif = 0x7f0a0ab4;

  public static final int story_audio_item_iv_share = 0x7f0a0ab5;

  public static final int story_audio_item_lav_pay = 0x7f0a0ab6;

  public static final int story_audio_item_ll_audition = 0x7f0a0ab7;

  public static final int story_audio_item_ll_lock = 0x7f0a0ab8;

  public static final int story_audio_item_ll_text_container = 0x7f0a0ab9;

  public static final int story_audio_item_pb_progress = 0x7f0a0aba;

  public static final int story_audio_item_right_container = 0x7f0a0abb;

  public static final int story_audio_item_rl_right = 0x7f0a0abc;

  public static final int story_audio_item_tv_audition = 0x7f0a0abd;

  public static final int story_audio_item_tv_comment_count = 0x7f0a0abe;

  public static final int story_audio_item_tv_download_state_tip = 0x7f0a0abf;

  public static final int story_audio_item_tv_duration = 0x7f0a0ac0;

  public static final int story_audio_item_tv_error = 0x7f0a0ac1;

  public static final int story_audio_item_tv_file_size = 0x7f0a0ac2;

  public static final int story_audio_item_tv_last_play_time = 0x7f0a0ac3;

  public static final int story_audio_item_tv_moreMask = 0x7f0a0ac4;

  public static final int story_audio_item_tv_name = 0x7f0a0ac5;

  public static final int story_audio_item_tv_number = 0x7f0a0ac6;

  public static final int story_audio_item_tv_pre_listen = 0x7f0a0ac7;

  public static final int story_audio_item_tv_sub_name = 0x7f0a0ac8;

  /**
   * story_audio_item_tv_sub_name (0x7f0a0ac8) and story_audio_item_tv_subname (0x7f0a0ac9) are two
   * distinct constants whose names differ only by an underscore. Swapping one for the other
   * compiles without error yet selects a different id.
   */
  public static final int story_audio_item_tv_subname = 0x7f0a0ac9;

  public static final int story_audio_item_view_divider = 0x7f0a0aca;

  public static final int story_audio_play_fragment = 0x7f0a0acb;

  public static final int story_audio_play_item_group_download_state = 0x7f0a0acc;

  public static final int story_audio_play_item_iv_download_state = 0x7f0a0acd;

  public static final int story_audio_play_item_iv_download_state_mask = 0x7f0a0ace;

  public static final int story_audio_play_list_fragment = 0x7f0a0acf;

  public static final int story_audio_play_list_header = 0x7f0a0ad0;

  public static final int story_audio_play_rl_rootView = 0x7f0a0ad1;

  public static final int story_audio_play_root = 0x7f0a0ad2;

  public static final int story_audio_play_speed_cl = 0x7f0a0ad3;

  public static final int story_audio_role_iv = 0x7f0a0ad4;

  public static final int story_audio_role_voice_iv = 0x7f0a0ad5;

  public static final int story_bottom_player_fl_layout = 0x7f0a0ad6;

  public static final int story_cl_date_label = 0x7f0a0ad7;

  public static final int story_classify_header_tv_name = 0x7f0a0ad8;

  public static final int story_classify_header_tv_right_btn = 0x7f0a0ad9;

  public static final int story_collection_mine_fragment = 0x7f0a0ada;

  public static final int story_common_activity_fragment = 0x7f0a0adb;

  public static final int story_common_divider = 0x7f0a0adc;

  public static final int story_common_refresh_layout_fragment_recyclerView = 0x7f0a0add;

  public static final int story_common_refresh_layout_fragment_recyclerView_footer = 0x7f0a0ade;

  public static final int story_common_refresh_layout_fragment_refreshLayout = 0x7f0a0adf;

  public static final int story_common_refresh_layout_fragment_toolbar = 0x7f0a0ae0;

  public static final int story_common_share_close = 0x7f0a0ae1;

  public static final int story_common_share_divider = 0x7f0a0ae2;

  public static final int story_common_share_empty_place = 0x7f0a0ae3;

  public static final int story_common_share_head = 0x7f0a0ae4;

  public static final int story_common_share_iv_friends_circle = 0x7f0a0ae5;

  public static final int story_common_share_iv_qq = 0x7f0a0ae6;

  public static final int story_common_share_iv_qzone = 0x7f0a0ae7;

  public static final int story_common_share_iv_wechat = 0x7f0a0ae8;

  public static final int story_common_share_ll_platforms = 0x7f0a0ae9;

  public static final int story_common_share_ll_platforms_tips = 0x7f0a0aea;

  public static final int story_common_share_rl = 0x7f0a0aeb;

  public static final int story_common_share_space = 0x7f0a0aec;

  public static final int story_common_share_title = 0x7f0a0aed;

  public static final int story_common_share_tv_circle_tip = 0x7f0a0aee;

  public static final int story_common_share_tv_qq_tip = 0x7f0a0aef;

  public static final int story_common_share_tv_qzone_tip = 0x7f0a0af0;

  public static final int story_common_share_tv_wechat_tip = 0x7f0a0af1;

  public static final int story_common_stl = 0x7f0a0af2;

  public static final int story_common_vp = 0x7f0a0af3;

  /**
   * Declaration order follows the numbers rather than the alphabet here.
   * story_jalrivel_item_tv_update_tips sits at 0x7f0a0af4, between story_common_vp at 0x7f0a0af3
   * and story_global_hw_tips_iv_close at 0x7f0a0af5, although 'j' sorts after 'g'. Ascending value
   * is the one ordering that holds across the whole class.
   */
  public static final int story_jalrivel_item_tv_update_tips = 0x7f0a0af4;

  public static final int story_global_hw_tips_iv_close = 0x7f0a0af5;

  public static final int story_global_rl_hw_tips = 0x7f0a0af6;

  public static final int story_main_custom_tab_item_tv_title = 0x7f0a0af8;

  /**
   * This is the widest step in the class. story_main_custom_tab_item_tv_title is 0x7f0a0af8 and
   * story_mine_download_manager_bottom is 0x7f0a0b0b, a difference of 0x13 (19), so the 18 values
   * from 0x7f0a0af9 through 0x7f0a0b0a belong to no field here.
   */
  public static final int story_mine_download_manager_bottom = 0x7f0a0b0b;

  public static final int story_mine_download_manager_pb_memory = 0x7f0a0b0c;

  public static final int story_mine_download_manager_space = 0x7f0a0b0d;

  public static final int story_mine_download_manager_tv_delete = 0x7f0a0b0e;

  public static final int story_mine_download_manager_tv_memory = 0x7f0a0b0f;

  public static final int story_mine_download_manager_tv_select_all = 0x7f0a0b10;

  public static final int story_mine_download_manager_tv_selected_tips = 0x7f0a0b11;

  public static final int story_mine_download_tv_memory = 0x7f0a0b12;

  public static final int story_mine_root_view = 0x7f0a0b13;

  public static final int story_mine_storage_item = 0x7f0a0b14;

  public static final int story_playlist_item_tv_update_tips = 0x7f0a0b15;

  public static final int story_recommend_bg_head = 0x7f0a0b17;

  public static final int story_recommend_cl_loading = 0x7f0a0b18;

  /**
   * Another step larger than one: story_recommend_cl_loading is 0x7f0a0b18 and this field is
   * 0x7f0a0b1c. That leaves 0x7f0a0b19 to 0x7f0a0b1b without a field in this class.
   */
  public static final int story_relation_album_item_iv_like = 0x7f0a0b1c;

  public static final int story_setting_about_us_iv_app = 0x7f0a0b1d;

  public static final int story_setting_about_us_tv_copyright = 0x7f0a0b1e;

  public static final int story_setting_about_us_tv_name = 0x7f0a0b1f;

  public static final int story_setting_about_us_tv_version = 0x7f0a0b20;

  public static final int story_setting_btn_logout = 0x7f0a0b21;

  public static final int story_setting_cache_data_size = 0x7f0a0b22;

  public static final int story_setting_download_cache = 0x7f0a0b23;

  public static final int story_setting_download_data_size = 0x7f0a0b24;

  public static final int story_setting_download_directory = 0x7f0a0b25;

  public static final int story_setting_feedback_btn_submit = 0x7f0a0b26;

  public static final int story_setting_feedback_cl_container = 0x7f0a0b27;

  public static final int story_setting_feedback_cl_phone_title = 0x7f0a0b28;

  public static final int story_setting_feedback_description_title = 0x7f0a0b29;

  public static final int story_setting_feedback_et_contact = 0x7f0a0b2a;

  public static final int story_setting_feedback_et_content = 0x7f0a0b2b;

  public static final int story_setting_feedback_fragment = 0x7f0a0b2c;

  public static final int story_setting_feedback_select_title = 0x7f0a0b2d;

  public static final int story_setting_feedback_tag_background = 0x7f0a0b2e;

  public static final int story_setting_feedback_tag_subtitle = 0x7f0a0b2f;

  public static final int story_setting_feedback_tag_title = 0x7f0a0b30;

  public static final int story_setting_iv_storage_card_selected = 0x7f0a0b31;

  public static final int story_setting_ll_cache_data_clear = 0x7f0a0b32;

  public static final int story_setting_ll_download_data_clear = 0x7f0a0b33;

  public static final int story_setting_ll_download_directory = 0x7f0a0b34;

  public static final int story_setting_main_fragment = 0x7f0a0b35;

  public static final int story_setting_quality_strategy_title = 0x7f0a0b36;

  public static final int story_setting_rl_allow_flow = 0x7f0a0b37;

  public static final int story_setting_rl_allow_flow_download = 0x7f0a0b38;

  public static final int story_setting_rl_appraisal_support = 0x7f0a0b39;

  public static final int story_setting_rl_directional_push = 0x7f0a0b3a;

  public static final int story_setting_rl_jump_audio_start_tips = 0x7f0a0b3b;

  public static final int story_setting_rl_listening_cache = 0x7f0a0b3c;

  public static final int story_setting_rl_permission_setting = 0x7f0a0b3d;

  public static final int story_setting_rl_quality_strategy = 0x7f0a0b3e;

  public static final int story_setting_rl_select = 0x7f0a0b3f;

  public static final int story_setting_rl_version_update = 0x7f0a0b40;

  public static final int story_setting_scrollview = 0x7f0a0b41;

  public static final int story_setting_sv_allow_flow = 0x7f0a0b42;

  public static final int story_setting_sv_allow_flow_download = 0x7f0a0b43;

  public static final int story_setting_sv_directional_push = 0x7f0a0b44;

  public static final int story_setting_sv_jump_audio_start_tips = 0x7f0a0b45;

  public static final int story_setting_sv_listening_cache = 0x7f0a0b46;

  public static final int story_setting_sv_permission_setting = 0x7f0a0b47;

  public static final int story_setting_tv_about_us = 0x7f0a0b48;

  public static final int story_setting_tv_account_bind = 0x7f0a0b49;

  /**
   * The mixed case in delAccount is part of the identifier, and Java names are case-sensitive. A
   * reference written as story_setting_tv_delaccount does not name this 0x7f0a0b4a constant, and
   * no such member exists in this class.
   */
  public static final int story_setting_tv_delAccount = 0x7f0a0b4a;

  public static final int story_setting_tv_privacy = 0x7f0a0b4b;

  public static final int story_setting_tv_privacy_personal_info = 0x7f0a0b4c;

  public static final int story_setting_tv_privacy_personal_info_list = 0x7f0a0b4d;

  public static final int story_setting_tv_privacy_personal_share_info = 0x7f0a0b4e;

  public static final int story_setting_tv_quality_strategy = 0x7f0a0b4f;

  public static final int story_setting_tv_storage_card_name = 0x7f0a0b50;

  public static final int story_setting_tv_storage_card_warning = 0x7f0a0b51;

  public static final int story_setting_tv_storage_path = 0x7f0a0b52;

  public static final int story_setting_tv_storage_size = 0x7f0a0b53;

  public static final int story_setting_tv_timer = 0x7f0a0b54;

  public static final int story_setting_tv_version = 0x7f0a0b55;

  public static final int story_setting_tv_version_title = 0x7f0a0b56;

  public static final int story_share_cl_content = 0x7f0a0b57;

  public static final int story_tab_container = 0x7f0a0b58;

  /**
   * The tab fields are ordered by name, not by tab number. story_tab_four is 0x7f0a0b59,
   * story_tab_one is 0x7f0a0b5a, story_tab_three is 0x7f0a0b5c and story_tab_two is 0x7f0a0b5d,
   * with story_tab_sv at 0x7f0a0b5b in between. Sorting these ids by value yields four, one,
   * three, two, so any mapping from tab position to id has to list the fields by name.
   */
  public static final int story_tab_four = 0x7f0a0b59;

  public static final int story_tab_one = 0x7f0a0b5a;

  public static final int story_tab_sv = 0x7f0a0b5b;

  public static final int story_tab_three = 0x7f0a0b5c;

  public static final int story_tab_two = 0x7f0a0b5d;

  public static final int story_theme_fragment = 0x7f0a0b5e;

  public static final int story_tv_date_label = 0x7f0a0b5f;

  public static final int stretch = 0x7f0a0b60;

  public static final int submenuarrow = 0x7f0a0b61;

  public static final int submit_add_jalrivel = 0x7f0a0b62;

  public static final int submit_area = 0x7f0a0b63;

  public static final int surface_view = 0x7f0a0b65;

  public static final int svContainer = 0x7f0a0b66;

  public static final int sv_connect_anim = 0x7f0a0b67;

  public static final int sv_connect_arrow = 0x7f0a0b68;

  public static final int svga_meteor = 0x7f0a0b69;

  public static final int svga_play = 0x7f0a0b6a;

  public static final int svga_player_bg = 0x7f0a0b6b;

  public static final int svga_playing = 0x7f0a0b6c;

  public static final int svga_playing_anim = 0x7f0a0b6d;

  public static final int swipe_horizontal_cl = 0x7f0a0b6e;

  public static final int swipe_horizontal_ll = 0x7f0a0b6f;

  public static final int swipe_menu_layout = 0x7f0a0b70;

  public static final int switch_auto_play = 0x7f0a0b71;

  public static final int switch_auto_update = 0x7f0a0b72;

  public static final int switch_shout_down = 0x7f0a0b73;

  public static final int switch_single_option = 0x7f0a0b74;

  public static final int switch_sync_option = 0x7f0a0b75;

  public static final int sync_msg = 0x7f0a0b76;

  public static final int sync_title = 0x7f0a0b77;

  public static final int t_good = 0x7f0a0b78;

  public static final int t_song = 0x7f0a0b79;

  public static final int t_tab_layout = 0x7f0a0b7a;

  public static final int tabMode = 0x7f0a0b7b;

  /**
   * The tag_* fields are ordinary int constants like the rest. Android's View.setTag(int, Object)
   * throws IllegalArgumentException for a key whose top byte is below 2. Every value in this class
   * has top byte 0x7f, so each one passes that check when used as such a key, while a small
   * literal such as 1 does not.
   */
  public static final int tag_accessibility_actions = 0x7f0a0b7c;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0b7d;

  public static final int tag_accessibility_heading = 0x7f0a0b7e;

  public static final int tag_accessibility_pane_title = 0x7f0a0b7f;

  public static final int tag_album_3_recommend = 0x7f0a0b80;

  public static final int tag_album_recommend = 0x7f0a0b81;

  public static final int tag_audio = 0x7f0a0b82;

  public static final int tag_audio_recommend = 0x7f0a0b83;

  public static final int tag_audio_recommend_2 = 0x7f0a0b84;

  public static final int tag_collect_item_root = 0x7f0a0b85;

  public static final int tag_collection = 0x7f0a0b86;

  public static final int tag_jalrivel_recommend = 0x7f0a0b87;

  /**
   * tag_miv_layout_h and tag_miv_layout_w are adjacent, at 0x7f0a0b88 and 0x7f0a0b89, yet they
   * remain two independent keys. A value keyed by one is never found by the other.
   */
  public static final int tag_miv_layout_h = 0x7f0a0b88;

  public static final int tag_miv_layout_w = 0x7f0a0b89;

  public static final int tag_new_arrival = 0x7f0a0b8a;

  public static final int tag_on_apply_window_listener = 0x7f0a0b8b;

  public static final int tag_on_receive_content_listener = 0x7f0a0b8c;

  public static final int tag_on_receive_content_mime_types = 0x7f0a0b8d;

  public static final int tag_playlist_recommend = 0x7f0a0b8e;

  public static final int tag_route = 0x7f0a0b8f;

  public static final int tag_screen_reader_focusable = 0x7f0a0b90;

  public static final int tag_state_description = 0x7f0a0b91;

  public static final int tag_transition_group = 0x7f0a0b92;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0b93;

  public static final int tag_unhandled_key_listeners = 0x7f0a0b94;

  public static final int tag_vip = 0x7f0a0b95;

  public static final int tag_window_insets_animation_callback = 0x7f0a0b96;

  public static final int test_checkbox_android_button_tint = 0x7f0a0b97;

  public static final int test_checkbox_app_button_tint = 0x7f0a0b98;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0b99;

  public static final int test_radiobutton_app_button_tint = 0x7f0a0b9a;

  public static final int text = 0x7f0a0b9b;

  /**
   * text and text2 are consecutive, at 0x7f0a0b9b and 0x7f0a0b9c. The next field,
   * textSpacerNoButtons, is 0x7f0a0b9e, so the run breaks again after text2.
   */
  public static final int text2 = 0x7f0a0b9c;

  public static final int textSpacerNoButtons = 0x7f0a0b9e;

  public static final int textSpacerNoTitle = 0x7f0a0b9f;

  /**
   * textWatcher is 0x7f0a0ba2, three above textSpacerNoTitle at 0x7f0a0b9f, so 0x7f0a0ba0 and
   * 0x7f0a0ba1 have no field here.
   */
  public static final int textWatcher = 0x7f0a0ba2;

  public static final int text_input_end_icon = 0x7f0a0ba3;

  public static final int text_input_start_icon = 0x7f0a0ba5;

  public static final int text_view_album_name = 0x7f0a0ba6;

  public static final int text_view_error = 0x7f0a0ba7;

  public static final int text_view_request_permission = 0x7f0a0ba8;

  /**
   * textinput_* and the earlier text_input_* fields are separate families with separate values,
   * for example textinput_error at 0x7f0a0baa versus text_input_end_icon at 0x7f0a0ba3. The
   * underscore in the name is all that tells the two families apart.
   */
  public static final int textinput_counter = 0x7f0a0ba9;

  public static final int textinput_error = 0x7f0a0baa;

  public static final int textinput_helper_text = 0x7f0a0bab;

  public static final int textinput_placeholder = 0x7f0a0bac;

  public static final int textinput_prefix_text = 0x7f0a0bad;

  public static final int textinput_suffix_text = 0x7f0a0bae;

  public static final int texture_view = 0x7f0a0baf;

  public static final int time = 0x7f0a0bb0;

  public static final int time_icon = 0x7f0a0bb1;

  public static final int time_tips = 0x7f0a0bb2;

  public static final int time_value = 0x7f0a0bb3;

  /**
   * timer_btn1 through timer_btn8 take eight consecutive values, 0x7f0a0bb4 to 0x7f0a0bbb, so
   * timer_btn8 minus timer_btn1 is 7. An array written out as {timer_btn1, ..., timer_btn8} keeps
   * working whatever the values are. Computing timer_btn1 + i for the i-th button instead depends
   * on this exact spacing, and at i = 8 it reaches timer_btn_layout (0x7f0a0bbc).
   */
  public static final int timer_btn1 = 0x7f0a0bb4;

  public static final int timer_btn2 = 0x7f0a0bb5;

  public static final int timer_btn3 = 0x7f0a0bb6;

  public static final int timer_btn4 = 0x7f0a0bb7;

  public static final int timer_btn5 = 0x7f0a0bb8;

  public static final int timer_btn6 = 0x7f0a0bb9;

  public static final int timer_btn7 = 0x7f0a0bba;

  public static final int timer_btn8 = 0x7f0a0bbb;

  public static final int timer_btn_layout = 0x7f0a0bbc;

  public static final int timer_close = 0x7f0a0bbd;

  public static final int timer_container = 0x7f0a0bbe;

  public static final int timer_custom_confirm = 0x7f0a0bbf;

  public static final int timer_popup_container = 0x7f0a0bc0;

  public static final int timer_popup_subtitle = 0x7f0a0bc1;

  public static final int timer_popup_title = 0x7f0a0bc2;

  public static final int timer_popup_title_layout = 0x7f0a0bc3;

  /**
   * Short generic names such as title, text, time and top are members of this R$id only. Another
   * class with the same simple name in a different package can declare its own title field with
   * another value, and the import or qualified name decides which one a reference reads.
   */
  public static final int title = 0x7f0a0bc4;

  public static final int titleDividerNoCustom = 0x7f0a0bc5;

  public static final int title_container = 0x7f0a0bc6;

  public static final int title_email_phone = 0x7f0a0bc7;

  public static final int title_item_bottom_line = 0x7f0a0bc8;

  public static final int title_item_dot = 0x7f0a0bc9;

  public static final int title_item_more_btn = 0x7f0a0bca;

  public static final int title_item_right_text = 0x7f0a0bcb;

  public static final int title_item_time = 0x7f0a0bcc;

  public static final int title_item_title = 0x7f0a0bcd;

  public static final int title_item_top_line = 0x7f0a0bce;

  public static final int title_login_phone = 0x7f0a0bcf;

  public static final int title_login_scan = 0x7f0a0bd0;

  public static final int title_login_to_register = 0x7f0a0bd1;

  public static final int title_template = 0x7f0a0bd2;

  /**
   * toolbar is 0x7f0a0bd4, decimal 2131364820 (2130706432 plus 0x0a0bd4, which is 658388). It
   * follows title_template at 0x7f0a0bd2, and 0x7f0a0bd3 is held by no field here.
   */
  public static final int toolbar = 0x7f0a0bd4;

  public static final int toolbar_back = 0x7f0a0bd5;

  public static final int toolbar_back_imgview = 0x7f0a0bd6;

  public static final int toolbar_back_textview = 0x7f0a0bd7;

  public static final int toolbar_bg = 0x7f0a0bd8;

  public static final int toolbar_close = 0x7f0a0bd9;

  public static final int toolbar_close_imgview = 0x7f0a0bda;

  public static final int toolbar_layout = 0x7f0a0bdb;

  public static final int toolbar_more = 0x7f0a0bdc;

  public static final int toolbar_more_imgview = 0x7f0a0bdd;

  public static final int toolbar_more_textview = 0x7f0a0bde;

  public static final int toolbar_title = 0x7f0a0bdf;

  public static final int top = 0x7f0a0be0;

  public static final int topPanel = 0x7f0a0be1;

  public static final int top_space = 0x7f0a0be2;

  public static final int touch_outside = 0x7f0a0be3;

  /**
   * transition_current_scene is 0x7f0a0be6, three above touch_outside at 0x7f0a0be3, so 0x7f0a0be4
   * and 0x7f0a0be5 have no field here.
   */
  public static final int transition_current_scene = 0x7f0a0be6;

  public static final int transition_layout_save = 0x7f0a0be7;

  public static final int transition_position = 0x7f0a0be8;

  public static final int transition_scene_layoutid_cache = 0x7f0a0be9;

  public static final int transition_transform = 0x7f0a0bea;

  public static final int triangle = 0x7f0a0beb;

  /**
   * The camelCase tv fields, tvDetail through tvTitle, come before tv_action_bar_name in both name
   * and value. Every uppercase ASCII letter (65 to 90) sorts below '_' (95). tvTitle is 0x7f0a0bfe
   * and tv_action_bar_name follows at 0x7f0a0bff.
   */
  public static final int tvDetail = 0x7f0a0bec;

  public static final int tvDlgBtnCancel = 0x7f0a0bed;

  public static final int tvDlgBtnCommit = 0x7f0a0bee;

  public static final int tvDlgContent = 0x7f0a0bef;

  public static final int tvDlgTitle = 0x7f0a0bf0;

  public static final int tvFail = 0x7f0a0bf1;

  public static final int tvFailDetail = 0x7f0a0bf2;

  public static final int tvSubscriptionCancel = 0x7f0a0bf3;

  public static final int tvSubscriptionName = 0x7f0a0bf4;

  public static final int tvSubscriptionNameValue = 0x7f0a0bf5;

  public static final int tvSubscriptionNextAmount = 0x7f0a0bf6;

  public static final int tvSubscriptionNextAmountValue = 0x7f0a0bf7;

  public static final int tvSubscriptionNextDate = 0x7f0a0bf8;

  public static final int tvSubscriptionNextDateValue = 0x7f0a0bf9;

  public static final int tvSubscriptionPayType = 0x7f0a0bfa;

  public static final int tvSubscriptionPayTypeValue = 0x7f0a0bfb;

  public static final int tvSuccessSubTips = 0x7f0a0bfc;

  public static final int tvSuccessTips = 0x7f0a0bfd;

  public static final int tvTitle = 0x7f0a0bfe;

  public static final int tv_action_bar_name = 0x7f0a0bff;

  public static final int tv_add_to_device = 0x7f0a0c00;

  public static final int tv_age = 0x7f0a0c01;

  /**
   * tv_age_02_label, tv_age_02_subtitle and tv_age_02_theme are consecutive from 0x7f0a0c02. The
   * tv_age_24_* trio repeats the label, subtitle, theme order from 0x7f0a0c05. Only the shared
   * name pattern groups them; the class enforces no relation between their values.
   */
  public static final int tv_age_02_label = 0x7f0a0c02;

  public static final int tv_age_02_subtitle = 0x7f0a0c03;

  public static final int tv_age_02_theme = 0x7f0a0c04;

  public static final int tv_age_24_label = 0x7f0a0c05;

  public static final int tv_age_24_subtitle = 0x7f0a0c06;

  public static final int tv_age_24_theme = 0x7f0a0c07;

  public static final int tv_age_4_more_label = 0x7f0a0c08;

  /**
   * This is the last and highest constant, 0x7f0a0c09, decimal 2131364873 (2130706432 plus
   * 658441). The range from 0x7f0a0a50 to here holds 442 values. The 406 fields of this class take
   * 406 of them, and the other 36 belong to no field.
   */
  public static final int tv_age_4_more_subtitle = 0x7f0a0c09;
}
