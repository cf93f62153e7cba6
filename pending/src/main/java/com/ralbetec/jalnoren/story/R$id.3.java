/*
 * Holds a block of named int identifiers for the Android resource system: one public static final
 * int per name, with no methods, state or behavior to call. Other code refers to these constants
 * by name rather than by number. Because each initializer is a constant expression, the Java
 * compiler copies its value into every class that uses it. The values share the 0x7f0a high half
 * and climb by exactly one per field in declaration order, from 0x7f0a0ab7 to 0x7f0a0c27, so no
 * two fields here hold the same value.
 */
package com.ralbetec.jalnoren.story;

/**
 * Only constants live here, so nothing has to be constructed or initialized in any order before
 * use. Because every initializer is a compile-time constant, a changed value reaches a calling
 * class only when that class is compiled again; a caller compiled earlier keeps the old number.
 */
public final class R$id {
  /**
   * Starts the run. Each later field is this value plus its position, counting this one as zero.
   * Worked: story_audio_item_view_divider comes nineteen fields later, so 0x7f0a0ab7 + 19 =
   * 0x7f0a0ab7 + 0x13 = 0x7f0a0aca, which is what its initializer holds.
   */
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

  /**
   * story_audio_item_tv_sub_name and story_audio_item_tv_subname differ only by an underscore, yet
   * they carry different values, 0x7f0a0ac8 and 0x7f0a0ac9. A comparison made with one will never
   * equal the other, so use the exact name that matches the element meant.
   */
  public static final int story_audio_item_tv_sub_name = 0x7f0a0ac8;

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

  /**
   * Java identifiers are case-sensitive, so this mixed-case recyclerView name and its _footer
   * neighbour are separate constants, 0x7f0a0add and 0x7f0a0ade, that differ by one only because
   * of their declaration order.
   */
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
   * This value places story_jalrivel_item_tv_update_tips between story_common_vp (0x7f0a0af3) and
   * story_global_hw_tips_iv_close (0x7f0a0af5), even though its name would not sort there. Values
   * follow declaration position, not alphabetical order, so a constant's number cannot be worked
   * out from its name.
   */
  public static final int story_jalrivel_item_tv_update_tips = 0x7f0a0af4;

  public static final int story_global_hw_tips_iv_close = 0x7f0a0af5;

  public static final int story_global_rl_hw_tips = 0x7f0a0af6;

  public static final int story_main_bottom_player_fl_layout = 0x7f0a0af7;

  public static final int story_main_custom_tab_item_tv_title = 0x7f0a0af8;

  public static final int story_main_nav_bar_device = 0x7f0a0af9;

  public static final int story_main_nav_bar_iv_device = 0x7f0a0afa;

  public static final int story_main_nav_bar_iv_listen = 0x7f0a0afb;

  public static final int story_main_nav_bar_iv_mall = 0x7f0a0afc;

  public static final int story_main_nav_bar_iv_mine = 0x7f0a0afd;

  public static final int story_main_nav_bar_listen = 0x7f0a0afe;

  public static final int story_main_nav_bar_mall = 0x7f0a0aff;

  /**
   * Here the low byte carries over, from 0x7f0a0aff on the line before to 0x7f0a0b00. The sequence
   * is plain addition on the whole int, so the step is still exactly one even though the third hex
   * digit changes.
   */
  public static final int story_main_nav_bar_mine = 0x7f0a0b00;

  public static final int story_main_nav_bar_rl_device = 0x7f0a0b01;

  public static final int story_main_nav_bar_rl_listen = 0x7f0a0b02;

  public static final int story_main_nav_bar_rl_mall = 0x7f0a0b03;

  public static final int story_main_nav_bar_rl_mine = 0x7f0a0b04;

  public static final int story_main_nav_bar_tv_device = 0x7f0a0b05;

  public static final int story_main_nav_bar_tv_listen = 0x7f0a0b06;

  public static final int story_main_nav_bar_tv_mall = 0x7f0a0b07;

  public static final int story_main_nav_bar_tv_mine = 0x7f0a0b08;

  /**
   * The red_dot constant follows story_main_nav_bar_tv_mine directly, 0x7f0a0b08 then 0x7f0a0b09,
   * but nothing in the class ties the two together. Their adjacency comes only from declaration
   * order.
   */
  public static final int story_main_nav_bar_tv_mine_red_dot = 0x7f0a0b09;

  public static final int story_main_playlist_fl_layout = 0x7f0a0b0a;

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

  public static final int story_recommend_baby_age_bg = 0x7f0a0b16;

  public static final int story_recommend_bg_head = 0x7f0a0b17;

  public static final int story_recommend_cl_loading = 0x7f0a0b18;

  public static final int story_recommend_toolbar_iv_baby_age_segment = 0x7f0a0b19;

  public static final int story_recommend_toolbar_rl_baby_age_segment = 0x7f0a0b1a;

  public static final int story_recommend_toolbar_tv_baby_age_segment = 0x7f0a0b1b;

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

  /**
   * story_setting_iv_storage_card_selected (0x7f0a0b31) and the story_setting_tv_storage_* fields
   * further down share words but not values; only the name links them.
   */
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

  /**
   * The story_setting_sv_* fields run from 0x7f0a0b42 to 0x7f0a0b47 and are separate from the
   * story_setting_rl_* fields above, even where the suffix matches. For example, rl_allow_flow is
   * 0x7f0a0b37 and sv_allow_flow is 0x7f0a0b42, 11 apart, and no formula maps one to the other.
   */
  public static final int story_setting_sv_allow_flow = 0x7f0a0b42;

  public static final int story_setting_sv_allow_flow_download = 0x7f0a0b43;

  public static final int story_setting_sv_directional_push = 0x7f0a0b44;

  public static final int story_setting_sv_jump_audio_start_tips = 0x7f0a0b45;

  public static final int story_setting_sv_listening_cache = 0x7f0a0b46;

  public static final int story_setting_sv_permission_setting = 0x7f0a0b47;

  public static final int story_setting_tv_about_us = 0x7f0a0b48;

  public static final int story_setting_tv_account_bind = 0x7f0a0b49;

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

  public static final int story_tab_four = 0x7f0a0b59;

  public static final int story_tab_one = 0x7f0a0b5a;

  public static final int story_tab_sv = 0x7f0a0b5b;

  public static final int story_tab_three = 0x7f0a0b5c;

  public static final int story_tab_two = 0x7f0a0b5d;

  public static final int story_theme_fragment = 0x7f0a0b5e;

  public static final int story_tv_date_label = 0x7f0a0b5f;

  /**
   * The story_ prefix ends here, but the numbering does not restart. story_tv_date_label holds
   * 0x7f0a0b5f and this field continues with 0x7f0a0b60, so prefixes group names without affecting
   * values.
   */
  public static final int stretch = 0x7f0a0b60;

  public static final int submenuarrow = 0x7f0a0b61;

  public static final int submit_add_jalrivel = 0x7f0a0b62;

  public static final int submit_area = 0x7f0a0b63;

  public static final int supportScrollUp = 0x7f0a0b64;

  public static final int surface_view = 0x7f0a0b65;

  public static final int svContainer = 0x7f0a0b66;

  public static final int sv_connect_anim = 0x7f0a0b67;

  public static final int sv_connect_arrow = 0x7f0a0b68;

  /**
   * The five svga_* constants take 0x7f0a0b69 through 0x7f0a0b6d in a row. svga_playing and
   * svga_playing_anim are distinct values one apart, so they cannot be used in place of each
   * other.
   */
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
   * The tag_* constants span 0x7f0a0b7c to 0x7f0a0b96, 27 values, and like every field here they
   * are pairwise distinct. Two of them used as keys on the same object therefore never collide.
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
   * text2 is its own constant, 0x7f0a0b9c, one above text. The digit is part of the name, not an
   * index.
   */
  public static final int text2 = 0x7f0a0b9c;

  public static final int textEnd = 0x7f0a0b9d;

  public static final int textSpacerNoButtons = 0x7f0a0b9e;

  public static final int textSpacerNoTitle = 0x7f0a0b9f;

  public static final int textStart = 0x7f0a0ba0;

  public static final int textTop = 0x7f0a0ba1;

  public static final int textWatcher = 0x7f0a0ba2;

  public static final int text_input_end_icon = 0x7f0a0ba3;

  public static final int text_input_error_icon = 0x7f0a0ba4;

  public static final int text_input_start_icon = 0x7f0a0ba5;

  public static final int text_view_album_name = 0x7f0a0ba6;

  public static final int text_view_error = 0x7f0a0ba7;

  public static final int text_view_request_permission = 0x7f0a0ba8;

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
   * The eight timer_btn constants are consecutive, so in this class timer_btnN equals timer_btn1 +
   * (N - 1). Worked: timer_btn8 = 0x7f0a0bb4 + 7 = 0x7f0a0bbb. That relation holds only while the
   * declaration order stays as it is.
   */
  public static final int timer_btn1 = 0x7f0a0bb4;

  public static final int timer_btn2 = 0x7f0a0bb5;

  public static final int timer_btn3 = 0x7f0a0bb6;

  public static final int timer_btn4 = 0x7f0a0bb7;

  public static final int timer_btn5 = 0x7f0a0bb8;

  public static final int timer_btn6 = 0x7f0a0bb9;

  public static final int timer_btn7 = 0x7f0a0bba;

  public static final int timer_btn8 = 0x7f0a0bbb;

  /**
   * timer_btn_layout takes the next value after timer_btn8, 0x7f0a0bbc. Arithmetic that steps from
   * timer_btn1 must stop at an offset of 7, or it lands on this constant instead of a ninth
   * button.
   */
  public static final int timer_btn_layout = 0x7f0a0bbc;

  public static final int timer_close = 0x7f0a0bbd;

  public static final int timer_container = 0x7f0a0bbe;

  public static final int timer_custom_confirm = 0x7f0a0bbf;

  public static final int timer_popup_container = 0x7f0a0bc0;

  public static final int timer_popup_subtitle = 0x7f0a0bc1;

  public static final int timer_popup_title = 0x7f0a0bc2;

  public static final int timer_popup_title_layout = 0x7f0a0bc3;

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

  public static final int toggle = 0x7f0a0bd3;

  /**
   * The toolbar group runs from 0x7f0a0bd4 to 0x7f0a0bdf, twelve values. Names that extend one
   * another, such as toolbar_back (0x7f0a0bd5) and toolbar_back_imgview (0x7f0a0bd6), are still
   * unrelated numbers.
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

  public static final int transitionToEnd = 0x7f0a0be4;

  public static final int transitionToStart = 0x7f0a0be5;

  public static final int transition_current_scene = 0x7f0a0be6;

  public static final int transition_layout_save = 0x7f0a0be7;

  public static final int transition_position = 0x7f0a0be8;

  public static final int transition_scene_layoutid_cache = 0x7f0a0be9;

  public static final int transition_transform = 0x7f0a0bea;

  public static final int triangle = 0x7f0a0beb;

  public static final int tvDetail = 0x7f0a0bec;

  public static final int tvDlgBtnCancel = 0x7f0a0bed;

  public static final int tvDlgBtnCommit = 0x7f0a0bee;

  public static final int tvDlgContent = 0x7f0a0bef;

  public static final int tvDlgTitle = 0x7f0a0bf0;

  public static final int tvFail = 0x7f0a0bf1;

  public static final int tvFailDetail = 0x7f0a0bf2;

  public static final int tvSubscriptionCancel = 0x7f0a0bf3;

  /**
   * Each tvSubscription* name is followed by its *Value partner, and here the partner is one
   * higher. For example, tvSubscriptionNextDate is 0x7f0a0bf8 and tvSubscriptionNextDateValue is
   * 0x7f0a0bf9. Name each constant rather than adding one, since that spacing exists only because
   * of declaration order.
   */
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

  /**
   * The carry repeats, from 0x7f0a0bff on the line before to 0x7f0a0c00. Worked: 0x0c00 - 0x0ab7 =
   * 0x149 = 329, the number of fields between the first one and this one.
   */
  public static final int tv_add_to_device = 0x7f0a0c00;

  public static final int tv_age = 0x7f0a0c01;

  /**
   * The age fields form three groups of label, subtitle and theme. Each group is consecutive:
   * 0x7f0a0c02 to 0x7f0a0c04, 0x7f0a0c05 to 0x7f0a0c07, then 0x7f0a0c08 to 0x7f0a0c0a. The groups
   * start three apart only because of how they are declared.
   */
  public static final int tv_age_02_label = 0x7f0a0c02;

  public static final int tv_age_02_subtitle = 0x7f0a0c03;

  public static final int tv_age_02_theme = 0x7f0a0c04;

  public static final int tv_age_24_label = 0x7f0a0c05;

  public static final int tv_age_24_subtitle = 0x7f0a0c06;

  public static final int tv_age_24_theme = 0x7f0a0c07;

  public static final int tv_age_4_more_label = 0x7f0a0c08;

  public static final int tv_age_4_more_subtitle = 0x7f0a0c09;

  public static final int tv_age_4_more_theme = 0x7f0a0c0a;

  public static final int tv_album_3_child_subtitle = 0x7f0a0c0b;

  public static final int tv_album_3_child_title = 0x7f0a0c0c;

  public static final int tv_album_child_subtitle = 0x7f0a0c0d;

  public static final int tv_album_child_title = 0x7f0a0c0e;

  public static final int tv_album_count = 0x7f0a0c0f;

  public static final int tv_album_label = 0x7f0a0c10;

  public static final int tv_album_msg = 0x7f0a0c11;

  public static final int tv_album_size = 0x7f0a0c12;

  public static final int tv_album_title = 0x7f0a0c13;

  public static final int tv_area_name = 0x7f0a0c14;

  public static final int tv_audio_child_subtitle = 0x7f0a0c15;

  /**
   * The _2 constants are separate values placed right after their plain partners, for example
   * tv_audio_child_subtitle 0x7f0a0c15 and tv_audio_child_subtitle_2 0x7f0a0c16. The suffix names
   * a different element, not a second copy of the same id.
   */
  public static final int tv_audio_child_subtitle_2 = 0x7f0a0c16;

  public static final int tv_audio_child_title = 0x7f0a0c17;

  public static final int tv_audio_child_title_2 = 0x7f0a0c18;

  public static final int tv_audio_comment_count = 0x7f0a0c19;

  public static final int tv_audio_content = 0x7f0a0c1a;

  public static final int tv_audio_content_empty = 0x7f0a0c1b;

  public static final int tv_audio_des = 0x7f0a0c1c;

  public static final int tv_audio_duration = 0x7f0a0c1d;

  public static final int tv_audio_label = 0x7f0a0c1e;

  public static final int tv_audio_medal = 0x7f0a0c1f;

  public static final int tv_audio_msg = 0x7f0a0c20;

  public static final int tv_audio_name = 0x7f0a0c21;

  public static final int tv_audio_no_download = 0x7f0a0c22;

  public static final int tv_audio_play_count = 0x7f0a0c23;

  public static final int tv_audio_subtitle = 0x7f0a0c24;

  public static final int tv_audio_summary = 0x7f0a0c25;

  public static final int tv_audio_tag = 0x7f0a0c26;

  /**
   * Ends the run at 0x7f0a0c27, exactly 0x170 = 368 above the first field, which matches 369
   * fields in all. Because the top byte 0x7f is below 0x80, every one of the 369 values is a
   * positive int.
   */
  public static final int tv_audio_time = 0x7f0a0c27;
}
